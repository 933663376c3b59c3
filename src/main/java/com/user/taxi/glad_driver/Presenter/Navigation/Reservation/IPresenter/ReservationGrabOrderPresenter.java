/*
 * Decides whether a driver may grab a reservation and, if allowed, sends the grab request and
 * relays its outcome to the view. The option, service and blacklist strings are first turned into
 * arrays through TextOperateUtils. They are then checked in a fixed order. A blacklist hit ends
 * the call with showReservationDontGrab, and a failed service check ends it with
 * grabServiceListDiff. Only when both checks pass does putReservationGrab run, and its listener
 * maps each of its six results onto a matching view method.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IPresenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;
import com.user.taxi.glad_driver.Tool.TextOperateUtils;
import com.user.taxi.glad_driver.View.Reservation.ReservationGrabOrderView;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;

import timber.log.Timber;

public class ReservationGrabOrderPresenter implements IReservationGrabOrderPresenter {

    private ReservationApiService reservationApiService;
    /**
     * Created once in the constructor and reused for every conversion and array check in
     * grabReservaiton.
     */
    private TextOperateUtils textOperateUtils;

    public ReservationGrabOrderPresenter(ReservationApiService reservationApiService) {
        this.reservationApiService = reservationApiService;
        textOperateUtils = new TextOperateUtils();
    }

    @Override
    public void grabReservaiton(int orderId, String countryCode, String requireOption,
                                String blacklist, String driverPhone, String serviceList, ReservationGrabOrderView reservationGrabOrderView) {

        // 司機手機號碼為從指定司機接單的條件，因此需要比對訂單黑名單
        // blacklist:訂單的黑名單, driverPhone:司機手機號碼
        Timber.i("callNumber:" + driverPhone);
        Timber.i("blacklist:" + blacklist);


        // All three strings go through the same getServiceList conversion, so the blacklist is
        // compared in the same array form as the service options.
        String[] reqOption = textOperateUtils.getServiceList(requireOption);
        String[] sList = textOperateUtils.getServiceList(serviceList);
        String[] bList = textOperateUtils.getServiceList(blacklist);


        // Runs before any network call and returns at the first equal element. For example, with
        // bList {"A","B"} and driverPhone "B", the second pass matches, the view shows the
        // don't-grab state and putReservationGrab is never called. A null driverPhone matches
        // nothing, because equals returns false for null.
        for (int i = 0; i < bList.length; i++) {
            if (bList[i].equals(driverPhone)) {
                reservationGrabOrderView.showReservationDontGrab();
                return;
            }
        }

        // The grab request is sent only when checkArrayIncludeElement returns true for the
        // driver's service list against the order's required options.
        if (textOperateUtils.checkArrayIncludeElement(sList, reqOption)) {
            // The view is captured by this anonymous listener, so every result the service reports
            // reaches the same view that started the grab.
            reservationApiService.putReservationGrab(orderId, countryCode, new ReservationListener.ReservationGrab() {
                        @Override
                        public void onGrabSuccess() {
                            reservationGrabOrderView.grabSuccess();
                        }

                        @Override
                        public void onGrabError(ResponseErrorData responseErrorData) {
                            reservationGrabOrderView.grabError(responseErrorData);
                        }

                        @Override
                        public void onGrabServerError(String message) {
                            reservationGrabOrderView.grabServerError(message);
                        }

                        @Override
                        public void onGrabTokenExpired() {
                            reservationGrabOrderView.grabTokenExpired();
                        }

                        @Override
                        public void onGrabTimeout(String message) {
                            reservationGrabOrderView.grabTimeout(message);
                        }

                        @Override
                        public void onGrabFailure(String message) {
                            reservationGrabOrderView.grabFailure(message);
                        }
                    }
            );
        } else {
            reservationGrabOrderView.grabServiceListDiff();
        }
    }
}
