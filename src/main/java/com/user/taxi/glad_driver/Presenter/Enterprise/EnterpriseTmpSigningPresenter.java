/*
 * Asks the model for temporary enterprise info by company ID and passes whichever of the five
 * listener outcomes the model reports on to the signing QR code view, unchanged.
 */
package com.user.taxi.glad_driver.Presenter.Enterprise;

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterpriseTmpSigningModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.View.ISigningQrcodeView;

import java.util.HashMap;

public class EnterpriseTmpSigningPresenter {

    private EnterpriseTmpSigningModel enterpriseTmpSigningModel;
    private ISigningQrcodeView iSigningQrcodeView;

    /**
     * Both collaborators come from the caller and are kept for the presenter's lifetime; neither
     * is null-checked, so a null one only throws once a request is made.
     */
    public EnterpriseTmpSigningPresenter(EnterpriseTmpSigningModel enterpriseTmpSigningModel
            , ISigningQrcodeView iSigningQrcodeView) {
        this.enterpriseTmpSigningModel = enterpriseTmpSigningModel;
        this.iSigningQrcodeView = iSigningQrcodeView;
    }

    public void requestTmpEnterpriseInfo(String companyId) {
        // Each call builds a fresh anonymous listener, so overlapping requests report back
        // independently, and the view gets results on whatever thread the model invokes the
        // listener from.
        enterpriseTmpSigningModel.requestTmpEnterpriseInfo(companyId, new EnterpriseTmpSigningListener() {
            @Override
            public void onTmpEnterpriseSuccess(HashMap hashMap) {
                iSigningQrcodeView.onSuccess(hashMap);
            }

            @Override
            public void onTmpEnterpriseFailure() {
                iSigningQrcodeView.onFailure();
            }

            @Override
            public void onTmpEnterpriseError(ResponseErrorData errorData) {
                iSigningQrcodeView.onError(errorData);
            }

            @Override
            public void onTmpEnterpriseServerError(String errorCode) {
                iSigningQrcodeView.onServerError(errorCode);
            }

            @Override
            public void onTmpEnterpriseTokenExpired() {
                iSigningQrcodeView.onTokenExpired();
            }
        });
    }
}
