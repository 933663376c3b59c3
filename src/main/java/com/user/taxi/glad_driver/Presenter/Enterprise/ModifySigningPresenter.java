/*
 * Sends edited signing details (company code and ID, contact name, phone number and address)
 * through the model and maps each of its five callbacks onto the matching method of the
 * signing-info view. The presenter holds no state beyond its two collaborators, so every call is
 * an independent request.
 */
package com.user.taxi.glad_driver.Presenter.Enterprise;

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.ModifySIgningInfoCallback;
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.ModifySigningInfoModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningInfoView;

public class ModifySigningPresenter {

    private ModifySigningInfoModel modifySigningInfoModel;
    private ModifySigningInfoView modifySigningInfoView;

    public ModifySigningPresenter(ModifySigningInfoModel modifySigningInfoModel
    ,ModifySigningInfoView modifySigningInfoView){
        this.modifySigningInfoModel = modifySigningInfoModel;
        this.modifySigningInfoView = modifySigningInfoView;
    }


    /**
     * Arguments go to the model in the same order the model method takes them; nothing is
     * validated here, so empty or null fields reach the model as given.
     */
    public void modifySigningInfo(String companyCode,String companyId,String contactName,String phoneNumber,
                                  String companyAddress){
        modifySigningInfoModel.modifySingingInfo(companyCode, companyId, contactName, phoneNumber,
                companyAddress, new ModifySIgningInfoCallback() {
                    @Override
                    public void onModifySigningFinish() {
                        modifySigningInfoView.onModifySigningFinish();
                    }

                    @Override
                    public void onModifySigningError(ResponseErrorData errorData) {
                        modifySigningInfoView.onModifySigningError(errorData);
                    }

                    @Override
                    public void onModifySigningServerError(String serverError) {
                        modifySigningInfoView.onModifySigningServerError(serverError);
                    }

                    @Override
                    public void onModifySigningFailure() {
                        modifySigningInfoView.onModifySigningFailure();
                    }

                    // The token-expired outcome goes to onModifyTokenExpired, the one view method
                    // whose name does not mirror its callback.
                    @Override
                    public void onModifySigningTokenExpired() {
                        modifySigningInfoView.onModifyTokenExpired();
                    }
                });
    }
}
