/*
 * Bridges a paged signing list request from the model to the view. requestSigningList shows the
 * loading indicator, then hands token, role and page to SigningListModel.takeSigningList with an
 * anonymous SigningListListener. Each of its five outcomes stops the loading indicator before
 * forwarding the payload unchanged to GetSigningListView. The model and view are fixed at
 * construction, and no other state is kept.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo;

import com.user.taxi.glad_driver.ApiModel.DriverInfo.SigningListListener;
import com.user.taxi.glad_driver.ApiModel.DriverInfo.SigningListModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.SigningListClass;

import java.util.ArrayList;

public class GetSigningListPresenter {

    private SigningListModel signingListModel;
    private GetSigningListView getSigningListView;

    /**
     * Argument order is model then view, the reverse of GetMobilePayListPresenter's constructor.
     */
    public GetSigningListPresenter(SigningListModel signingListModel , GetSigningListView getSigningListView){
        this.signingListModel = signingListModel;
        this.getSigningListView = getSigningListView;
    }

    public void requestSigningList(String token , String role , int page){
        getSigningListView.showLoading();
        this.signingListModel.takeSigningList(token, role, page, new SigningListListener() {

            // The listener's error, server error and failure methods carry "List" in their names
            // while the view's do not; each is mapped one to one, for example onSigningListError
            // to onSigningError.
            @Override
            public void onSigningListError(ResponseErrorData responseErrorData) {
                getSigningListView.stopLoading();
                getSigningListView.onSigningError(responseErrorData);
            }

            @Override
            public void onSigningListServerError(String serverErrorMessage) {
                getSigningListView.stopLoading();
                getSigningListView.onSigningServerError(serverErrorMessage);
            }

            @Override
            public void onSigningListFailure() {
                getSigningListView.stopLoading();
                getSigningListView.onSigningFailure();
            }

            @Override
            public void onSigningSuccess(ArrayList<SigningListClass> signingListClassArrayList) {
                getSigningListView.stopLoading();
                getSigningListView.onSigningSuccess(signingListClassArrayList);
            }

            @Override
            public void onSigningTokenExpired() {
                getSigningListView.stopLoading();
                getSigningListView.onSigningTokenExpired();
            }


        });
    }
}
