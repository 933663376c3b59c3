/*
 * Forwards a transaction refresh for one order to RefreshTransactionModel and routes the
 * listener's outcome back to a RefreshTransactionView. Each listener method maps one to one onto a
 * view method, so the view owns all display and error handling. A successful result reaches the
 * view as an untyped HashMap. The presenter keeps no state between calls, so concurrent refreshes
 * each get their own listener and view.
 */
package com.user.taxi.glad_driver.Presenter.TakePassenger;

import com.user.taxi.glad_driver.ApiModel.RefreshTransactionModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Presenter.RefreshTransactionListener;
import com.user.taxi.glad_driver.View.TakePassenger.RefreshTransactionView;

import java.util.HashMap;

import timber.log.Timber;

public class RefreshTransactionPresenter implements IRefreshTransactionPresenter {

    /**
     * Model that performs the request; it is supplied once and reused by every RefreshTransaction
     * call.
     */
    private RefreshTransactionModel refreshTransactionModel;

    public RefreshTransactionPresenter(RefreshTransactionModel refreshTransactionModel) {
        this.refreshTransactionModel = refreshTransactionModel;
    }

    @Override
    public void RefreshTransaction(int drivingStatus, int distanceToCustomerValue, String oderNumber, RefreshTransactionView refreshTransactionView) {
        Timber.d(String.valueOf(drivingStatus + distanceToCustomerValue) + oderNumber);
        // The driving status, distance and order number are passed to the model unchanged, and the
        // anonymous listener captures refreshTransactionView so results go to the view of this
        // call.
        refreshTransactionModel.getRefreshTransaction(drivingStatus, distanceToCustomerValue, oderNumber, new RefreshTransactionListener() {

            @Override
            public void getTransactionRefreshInfo(HashMap resultHashMap) {
                // The view is updated before the map is logged, so the logging never delays the
                // view update.
                refreshTransactionView.showServiceMessage(resultHashMap);
                Timber.d(String.valueOf(resultHashMap));
            }

            @Override
            public void showError(ResponseErrorData responseErrorData) {
                refreshTransactionView.showGetServiceMessageError(responseErrorData);
            }

            @Override
            public void showFailure(String errorMessage) {
                refreshTransactionView.showGetServiceMessageFailure(errorMessage);
            }

            @Override
            public void showServerError(String errorMessage) {
                refreshTransactionView.showGetServiceMessageServerError(errorMessage);
            }

            @Override
            public void showTokenExpired() {
                refreshTransactionView.showTokenExpired();
            }
        });
    }
}
