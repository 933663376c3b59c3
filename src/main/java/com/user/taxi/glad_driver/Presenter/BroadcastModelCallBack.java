/*
 * Collects the callback interfaces that broadcast and socket models use to report events back to
 * presenters, with one nested interface for each kind of event. The kinds are socket state, orders
 * and grab progress, GPS, scheduled and reserved orders, shift availability, notifications,
 * cancellations, and designated reservations. Presenters implement these as anonymous classes.
 * ArrivingLocationPresenter, for example, implements TakeOrderInArriving and
 * GetGrabResultCallBack.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.Bean.ServiceMessage;

import java.util.HashMap;
import java.util.Map;

public interface BroadcastModelCallBack {
    interface SocketConnect{
        void OnConnect();
        void OnDisconnect();
    }

    interface CloseSocket{
        void onConnectFailure();
        void onTokenExpired();
    }

    interface GetOrderCallBack{
        /**
         * Takes a raw Map, so keys and values are not type-checked here.
         */
        void getOrderInfor(Map OrderInfo);
    }

    interface GrabOrderProgressListener {
        void receiveGrabOrderProgress(String ID, String Imageurl, String startlocation);
    }

    interface SendGPS{
        void takeGps(HashMap<String , String > gpsInfor);
    }


    interface ScheduledOrder{
        void receivedScheduledOrder(HashMap<String, String> orderInfo);
    }

    interface ReservationTimeOut{
        void timeOut();
    }

    /**
     * Each method reports one shift state. An available shift comes with its start and end times;
     * the other two get one shift-time string.
     */
    interface Scheduled{
        void onAvailableShift(String startTime, String endTime);
        void onNonAvailableShift(String shiftTime);
        void onNonInShift(String shiftTime);
    }

    interface TakeOrderInArriving{
        void getOrderInfo(HashMap<String, String> orderInfo);
    }

    interface GetGrabResultCallBack {
        /**
         * The implementation in ArrivingLocationPresenter gives these parameters other names (ID,
         * Imageurl, overtime). Java binds arguments by position, so the names are not what
         * matters.
         */
        void grabOrderDialog(String orderId, String passengerName, String startlocation, String endlocation, String bonus, int protect_minutes);
        void onHideProgress();
        void onShowGrabSuccess();
        void onShowGrabFailure(String ID, String Imageurl);
    }

    interface NotificationCallBack{
        void notificaitonMessage(ServiceMessage serviceMessage);
    }

    interface OrderCancel {
        void onCancelOrderNotify(String orderId, String reason, int minutes);
    }

    interface FirebaseInstantOrderCancelled {
        void receivedFirebaseInstantOrderCancelled(String orderId, String passengerPhone, String cancelReason);
    }

    interface FirebaseScheduledOrder {
        void receivedFirebaseScheduledOrder(HashMap<String, String> orderInfo);
    }

    interface DesignatedReservationReceiveListener {
        void receivedDesignatedReservation(String orderId, String passengerPhone, String reservationId);
    }
}
