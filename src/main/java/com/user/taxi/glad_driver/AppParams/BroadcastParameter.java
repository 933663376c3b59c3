/*
 * Defines the broadcast action strings and keys the app uses to pass messages between its
 * components, as public static String fields. Some fields are plain literals, while others hold
 * the result of AppUniqueBroadcastActionConverter.INSTANCE.convert. For those, senders and
 * receivers must both use the field rather than its literal text. Only the first four fields are
 * final; the rest can be reassigned at run time, which changes the action for every later reader.
 */
package com.user.taxi.glad_driver.AppParams;

import com.user.taxi.glad_driver.Tool.AppUniqueBroadcastActionConverter;

public class BroadcastParameter {

    public static final String AVAILABLE_SHIFT =  "available_shift";

    /**
     * Evaluated once during class initialization, so the converter instance must be usable the
     * first time any field of this class is read, or initialization fails.
     */
    public static final String SCHEDUAL_ORDER = AppUniqueBroadcastActionConverter.INSTANCE.convert("schedual_order");

    public static final String CANCEL_REMOVE_SHIFT_PREPARATIVE = "cancelRemoveShiftPreparative";

    public static final String ORDER_TO_TAKEPASSENGER_DRIVER = AppUniqueBroadcastActionConverter.INSTANCE.convert("Receive_Order_From_TakePassenger");

    /**
     * From here on the fields are not final; reassigning one changes the action only for code that
     * reads the field afterwards.
     */
    public static String DISCONNECT = "DISCONNECT.RECEIVER";

    public static String ORDER_RECEIVE_TO_SERVICE = "OrderReceivetoService.RECEIVER";

    public static String SEND_LINEUP_ORDER_RESULT = "SendLineUpOrderResult.RECEIVER";

    /**
     * Converted, unlike the neighbouring SERVICE_TO_GRAB_RECEIVE literal, so listeners must match
     * the converted value rather than this source text.
     */
    public static String SERVICE_TO_RECEIVE = AppUniqueBroadcastActionConverter.INSTANCE.convert("ServicetoReceive.RECEIVER");

    public static String SERVICE_TO_GRAB_RECEIVE = "ServicetoGrabReceive.RECEIVER";

    public static String SERVICE_CONNECT_STATUS = AppUniqueBroadcastActionConverter.INSTANCE.convert("ServiceConnectStatus.RECEIVER");

    public static String CLOSE_SERVICE = AppUniqueBroadcastActionConverter.INSTANCE.convert("closeSocketService");

    public static String MAP_SERVICE = AppUniqueBroadcastActionConverter.INSTANCE.convert("MapstoService.RECEIVER");

    public static String PASSENGER_MESSAGE = "PassengerMessage.RECEIVER";

    public static String ARRIVE_SERVICE = "Map2stoService.RECEIVER";

    public static String ARRIVE_SERVICE_RESULT = "Map2stoService.RESULTRECEIVER";

    public static String SendFareResult = "SendFareResult.RECEIVER";

    public static String FaretoService = "FaretoService.RECEIVER";

    public static String ServicetoRejectReceive = AppUniqueBroadcastActionConverter.INSTANCE.convert("ServicetoRejectReceive.RECEIVER");

    //Token
    public static String Firebase_Token_IN_TAKE_PASSENGER = AppUniqueBroadcastActionConverter.INSTANCE.convert("FirebaseToken.Receiver");
    /**
     * Separate from Firebase_Token_IN_TAKE_PASSENGER above, so a receiver registered for one of
     * these actions does not get broadcasts sent with the other.
     */
    public static String Firebase_Token_IN_ORDER = AppUniqueBroadcastActionConverter.INSTANCE.convert("FirebaseToken.OrderReceive.Receiver");

    //one_time Order
    public static String Cancel_Order = "Cancel_Order.Receiver";

    public static String Cancel_Reserve_Order = "Cancel_Reservation.Receiver";

    public static String Confirmed_Scheduled = "Confirmed_Scheduled.Receiver";

    public static String Confirmed_GeneralOrder = "Confirmed_GeneralOrder.Receiver";

    public static String FireBase_Scheduled_Order = "FireBase_Scheduled_Order.Receiver";

    public static String Send_gps = "SEND_GPS_RECEIVER";

    //bill message
    public static String NonFinish = AppUniqueBroadcastActionConverter.INSTANCE.convert("NON_FINISH_BILL_RECEIVER");

    //enterprise message
    public static String Enterprise_message = AppUniqueBroadcastActionConverter.INSTANCE.convert("Enterprise.Receiver");


    /**
     * Matched character for character, including the two consecutive dots in the literal.
     */
    public static String Suspend_message = "Suspend..Receiver";

    //shift
    public static String SHIFT_SORT_NUMBER  = "shift_driver_sort";

    public static String SHIFT_SORT_ARRAYLIST = "shift_arrayList_sort";

    //line up order receive
    public static String LINEUP_ORDER_NOTIFY_RECEIVE = AppUniqueBroadcastActionConverter.INSTANCE.convert("LineUpOrderNotify-receive");

    public static String GENERAL_ORDER_NOTIFY_RECEIVE = AppUniqueBroadcastActionConverter.INSTANCE.convert("GeneralOrder-receive");

    public static String CLICK_TAKE_PASSEN_RECEIVE = AppUniqueBroadcastActionConverter.INSTANCE.convert("ClickTakePassen-receive");

    public static String DATABASE_TIMEOUT = AppUniqueBroadcastActionConverter.INSTANCE.convert("DataBase-Timeout-receive");

    /**
     * Plain literal, while the surrounding notify and timeout actions are converted.
     */
    public static String  RECONNECT_SOCKET = "Reconnect_Socket";

    // 定位權限授權通知
    public static String LOCATION_PERMISSION_GRANTED = AppUniqueBroadcastActionConverter.INSTANCE.convert("LocationPermissionGranted");

    // 訂位時間到,非上線都彈出且將system alert全隱藏起來
    public static String ReservationTimeOut = AppUniqueBroadcastActionConverter.INSTANCE.convert("GET_OUT_IN_ON_LINE");

    // 預約搶單指定單通知
    public static String DESIGNATED_RESERVATION_RECEIVED = "Designated_Reservation_Received";

    // 取得搶單進度
    public static String GET_ORDER_GRAB_PROCESS_RECEIVED = "GetOrderGrabProgressReceived";
}
