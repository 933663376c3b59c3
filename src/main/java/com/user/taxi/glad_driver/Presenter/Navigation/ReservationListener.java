/*
 * Groups the callback contracts for reservation requests as nested interfaces: updating state,
 * grabbing, cancelling an application, getting the list, getting a detail and getting an
 * unassigned detail. Each has one success callback plus separate callbacks for token expiry, a
 * server error and an error response. Five of the six also report a plain failure. The cancel
 * contract reports a timeout instead, and the grab contract has both.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.UnassignedReservationDetail;

import java.util.ArrayList;

public interface ReservationListener {
    interface ReservationState {
        /**
         * Success carries the new state as a string.
         */
        void onUpdateStateSuccess(String newState);

        void onUpdateStateFailure();

        void onUpdateStateTokenExpired();

        void onUpdateStateServerError(String error);

        void onUpdateStateError(ResponseErrorData errData);
    }

    interface ReservationGrab {
        void onGrabSuccess();
        /**
         * Grab failure carries a message and the grab timeout carries a code, whereas the list and
         * detail failures carry nothing.
         */
        void onGrabFailure(String message);
        void onGrabTokenExpired();
        void onGrabTimeout(String code);
        void onGrabServerError(String error);
        void onGrabError(ResponseErrorData errData);
    }

    interface CancelApplyReservation {
        void onSuccess();
        void onTokenExpired();
        /**
         * The cancel timeout passes along error content text.
         */
        void timeOut(String errorContent);
        void serverError(String error);
        void onError(ResponseErrorData errData);
    }

    interface ReservationGetList {
        /**
         * Success delivers the whole reservation list as a single ArrayList.
         */
        void onGetListSuccess(ArrayList<ReserveDataClass> reserveList);
        void onGetListFailure();
        void onGetListTokenExpired();
        void onGetListServerError(String error);
        void onGetListError(ResponseErrorData errData);
    }

    interface ReservationGetDetail {
        /**
         * The detail success carries a ReserveGetDataClass, a different type from the list's
         * ReserveDataClass.
         */
        void onGetDetailSuccess(ReserveGetDataClass reserveDetail);
        void onGetDetailFailure();
        void onGetDetailTokenExpired();
        void onGetDetailServerError(String error);
        void onGetDetailError(ResponseErrorData errData);
    }

    interface ReservationUngrabDetail {
        void onUngrabDetailSuccess(UnassignedReservationDetail unassignedReservationDetail);
        void onUngrabDetailFailure();
        void onUngrabDetailTokenExpired () ;
        void onUngrabDetailServerError (String error) ;
        void onUngrabDetailError (ResponseErrorData errData) ;
        /**
         * Only this group has a dedicated hide-loading callback, declared apart from its outcome
         * callbacks.
         */
        void onUngrabHideLoading ();
    }
}
