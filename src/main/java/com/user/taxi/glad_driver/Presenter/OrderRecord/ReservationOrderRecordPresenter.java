/*
 * Requests one page of reservation order records within a time range and relays the model's reply
 * to the reservation record view. The choice between a filled and an empty list is made by the
 * model, which calls either setNewReservationList or setEmptyReservationList. The presenter maps
 * each of the six callbacks one-to-one onto a view method and keeps no state of its own.
 */
package com.user.taxi.glad_driver.Presenter.OrderRecord;

import com.user.taxi.glad_driver.ApiModel.OrderRecord.ReservationOrderRecordListener;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.View.OrderRecord.ReservationOrderRecordView;

import java.util.ArrayList;

public class ReservationOrderRecordPresenter {
    private ReservationOrderRecordView reservationOrderRecordView;
    private TakeOrderModel takeOrderModel;

    public ReservationOrderRecordPresenter(ReservationOrderRecordView reservationOrderRecordView, TakeOrderModel takeOrderModel) {
        this.reservationOrderRecordView = reservationOrderRecordView;
        this.takeOrderModel = takeOrderModel;
    }


    /**
     * page and pageSize go to the model together with the time range; this presenter keeps no page
     * counter, so each call fetches exactly the page it is given.
     */
    public void takeReservationOrderList(String firstTime, String lastTime, int page, int pageSize) {
        takeOrderModel.triggerReservaiton(firstTime, lastTime, page, pageSize, new ReservationOrderRecordListener() {
            @Override
            public void setNewReservationList(ArrayList<ReserveDataClass> reservationRecorder) {
                reservationOrderRecordView.ShowNewReserveList(reservationRecorder);
            }

            @Override
            public void getReservationListFaliure(String error) {
                reservationOrderRecordView.getReserveListFaliure(error);
            }

            @Override
            public void getReservationListError(ResponseErrorData responseErrorData) {
                reservationOrderRecordView.getReserveListError(responseErrorData);
            }

            @Override
            public void getReservationListServerError(String serverError) {
                reservationOrderRecordView.getReserveListServerError(serverError);
            }

            // The empty state has its own callback and leads to showEmptyReserveList instead of
            // ShowNewReserveList.
            @Override
            public void setEmptyReservationList() {
                reservationOrderRecordView.showEmptyReserveList();
            }

            // Token expiry carries no payload, unlike the failure and server-error paths that pass
            // a message.
            @Override
            public void getReservationListTokenExpired() {
                reservationOrderRecordView.getReserveListTokenExpired();
            }
        });



    }

}
