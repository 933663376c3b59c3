/*
 * Connects the driver app's order-related event sources to presenter callbacks. Some receivers
 * subscribe to the in-app ServiceBroadcastSubject under a channel key, and others go through
 * Android broadcast registration with an IntentFilter via BroadcastRegister and the stored
 * context. Each register method creates a receiver, keeps it in a field and attaches a listener
 * that forwards events to the given callback. The matching unregister method detaches that
 * receiver and clears the field. The grab-success handler does most of the work: it reads the
 * order map, picks one of four dialog codes, and for codes 1 and 4 writes the driver status and
 * passenger info to the injected stores.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import android.content.Context;
import android.content.IntentFilter;
import android.view.WindowManager;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastReceive.FirebaseReceive.FirebaseInstantOrderCancelledReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.FirebaseReceive.ReceiveCancelledInstantOrderListener;
import com.user.taxi.glad_driver.BroadcastReceive.GrabOrder.GrabOrderProgressListener;
import com.user.taxi.glad_driver.BroadcastReceive.GrabOrder.GrabOrderProgressReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.GrabOrder.OnGrabOrderListener;
import com.user.taxi.glad_driver.BroadcastReceive.GrabOrder.ServicetoGrabReceive;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.MessageReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.OrderReceive.OnOrderReceiveListener;
import com.user.taxi.glad_driver.BroadcastReceive.OrderReceive.ReceiveGeneralOrder;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.DesignatedReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.DesignatedReservationReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.FirebaseServiceReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.TimeConvert;

import java.util.Date;
import java.util.HashMap;

import timber.log.Timber;

public class OrderBroadcastModel implements IBroadcastMode {
    /**
     * Used only by the receivers registered through BroadcastRegister, for both registering and
     * unregistering them.
     */
    private Context context;

    /**
     * Each receiver field holds only the instance from the latest call to its register method. The
     * matching unregister removes that one instance and sets the field to null, so calling
     * register twice in a row leaves the earlier receiver attached.
     */
    private ReceiveGeneralOrder receiveGeneralOrder;

    private ServicetoGrabReceive servicetoGrabReceive;
    private GrabOrderProgressReceiver grabOrderProgressReceiver;

    private FirebaseServiceReceiver firebaseServiceReceiver;
    private MessageReceiver messageReceiver;
    private FirebaseInstantOrderCancelledReceiver firebaseInstantOrderCancelledReceiver;
    private DesignatedReservationReceiver designatedReservationReceiver;

    /**
     * These injected stores are written only through the helpers below, and the grab-success
     * handler is their only caller in this class.
     */
    private DriverStatusManager driverStatusManager;
    private SavePassengerInfoInApp savePassengerInfoInApp;
    private SaveDriverInfoInApp saveDriverInfoInApp;


    public OrderBroadcastModel(Context context, DriverStatusManager driverStatusManager, SavePassengerInfoInApp savePassengerInfoInApp,SaveDriverInfoInApp saveDriverInfoInApp) {
        this.context = context;
        this.driverStatusManager = driverStatusManager;
        this.savePassengerInfoInApp = savePassengerInfoInApp;
        this.saveDriverInfoInApp=saveDriverInfoInApp;
    }

    /**
     * The grab-success handler calls this just before savePassengerInfo, on the code 1 and code 4
     * paths only.
     */
    public void saveDriverStatus() {
        driverStatusManager.putDriverStatus(DriverStatusParameter.TakePassenger);
    }

    /**
     * Forwards all arguments in order to putData, with a fixed 0 inserted between strategyName and
     * orderTime. payType is already an int here, so callers must parse the string from the payload
     * first.
     */
    public void savePassengerInfo(String on_Location, String passengerPhone, String offGPS, String orderID, String on_GPS, String off_Location,
                                  String note, String contactPhone, String remark, String strategyName, String orderTime, String time, int payType,
                                  String temporaryEnterpriseSigningId,String voucherName, String voucherFare, String voucherUsageRecordId) {

        savePassengerInfoInApp.putData(on_Location, passengerPhone, offGPS, orderID, on_GPS, off_Location, note, contactPhone, remark, strategyName
                , 0, orderTime, time, payType, temporaryEnterpriseSigningId,voucherName,voucherFare,voucherUsageRecordId);
    }

    public void putDriverTeamCode(String driverTeamCode) {
        savePassengerInfoInApp.putDriverTeamCode(driverTeamCode);
    }

    public int getDriverStatus() {
        return driverStatusManager.getDriverStatus();
    }

    /**
     * Removes only the "shiftName" entry from the stored driver info; nothing else is reset.
     */
    public void resetShiftAreaName() {
        saveDriverInfoInApp.removeValue("shiftName");
    }

    @Override
    public void sendConfirmReceivedGeneralOrder(String orderID) {
        // The key here is "orderId", while the incoming grab payload uses "orderID". The map goes
        // to the in-app subject on the Confirmed_GeneralOrder channel, not out as an Android
        // broadcast.
        HashMap hashMap = new HashMap();
        hashMap.put("orderId", orderID);

        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.Confirmed_GeneralOrder, hashMap);
    }

    @Override
    public void registerServicetoGrabReceive(BroadcastModelCallBack.GetGrabResultCallBack broadcastModelCallBack) {
        // Subscribed to the in-app subject rather than registered with Android, so
        // unregisterServicetoGrabReceive must use the same SERVICE_TO_GRAB_RECEIVE key.
        servicetoGrabReceive = new ServicetoGrabReceive();

        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.SERVICE_TO_GRAB_RECEIVE, servicetoGrabReceive);

        servicetoGrabReceive.setOnGrabOrderListener(new OnGrabOrderListener() {
            @Override
            public void OnSuccessListener(HashMap<String, String> hashMap) {

                // Grab success is shown before the payload is parsed. Exceptions in the outer try
                // and inside the reservation branch both hide the progress.
                broadcastModelCallBack.onShowGrabSuccess();
                try {
                    Timber.i("registerServicetoGrabReceive-hashMap:" + hashMap);

                    // Every field is a plain lookup, so a missing key gives null. A null note or
                    // strategyName throws in the branch tests below, and a null or non-numeric
                    // payType makes Integer.valueOf throw. Either way the outer catch prints the
                    // trace and hides the progress, and no dialog is shown.
                    String on_Location = hashMap.get("onLocation");
                    String passengerPhone = hashMap.get("passengerPhone");
                    String offGPS = hashMap.get("offGPS");
                    String orderID = hashMap.get("orderID");
                    String on_GPS = hashMap.get("onGPS");
                    String driveTeamCode = hashMap.get("driverTeamCode");
                    String off_Location = hashMap.get("offLocation");
                    String note = hashMap.get("passengerNote");
                    String contactPhone = hashMap.get("contactPhone");
                    String strategyName = hashMap.get("strategyName");
                    String time = hashMap.get("time");
                    String orderTime = hashMap.get("orderTime");
                    String payType = hashMap.get("payType");
                    String remark = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(hashMap, "remark", "");

                    // The team code is stored before any branching, so it is saved even on the
                    // code 2 and code 3 paths, which save no passenger info.
                    putDriverTeamCode(driveTeamCode);
                    String temporaryEnterpriseSigningId = "";
                    // HashMap.get returns null for an absent key instead of throwing, so a missing
                    // key leaves this variable null rather than the empty default.
                    try {
                        temporaryEnterpriseSigningId =
                                hashMap.get("temporaryEnterpriseSigningId");
                    }catch (Exception e){}

                    String voucherUsageRecordId = "";
                    String voucherFare = "";
                    String voucherName = "";
                    // The same applies here: each missing voucher key yields null, and the catch
                    // branch, if ever taken, resets only voucherName.
                    try {
                        voucherUsageRecordId =hashMap.get("voucherUsageRecordId");
                        voucherFare =hashMap.get("voucherFare");
                        voucherName=hashMap.get("voucherName");
                    } catch (Exception e){
                        voucherName = "";
                    }

                    Timber.i("temporaryEnterpriseSigningId:"+temporaryEnterpriseSigningId);


                    if (note.contains("||預約時間")) {
                        // Reservation orders carry the booking time after the marker in the note
                        String[] descriptionSplit = note.replace(",||預約時間:", "==").split("==");

                        TimeConvert timeConvert = new TimeConvert();
                        Date d = null;
                        try {
                            // For example, "Gate A,||預約時間:<time>" becomes "Gate A==<time>", so
                            // index 1 holds the time text. Without the leading comma or the colon,
                            // index 1 is missing and the catch below logs the error and hides the progress.
                            d = timeConvert.convertData(descriptionSplit[1]);
                            // If convertData returns null, this branch shows no dialog and does
                            // not hide the progress.
                            if (d != null) {
                                // The decision rests on the Boolean that compare returns for this
                                // shifted time against the parsed booking time. The driver status
                                // then splits the result into code 1 or code 2.
                                Date twelveHoursFromNow = timeConvert.operateAddTime(new Date(), 12, 20);
                                Boolean orderIsTwelveOrMore = timeConvert.compare(twelveHoursFromNow.getTime(), d);


                                // Code 1 needs the flag to be true and the driver status to be 1
                                // or 4. Only then are status and passenger info saved before the
                                // dialog. For example, a true flag with status 3, or a false flag
                                // with any status, gives code 2, and nothing is saved.
                                if ((orderIsTwelveOrMore && getDriverStatus() == 1) ||
                                        (orderIsTwelveOrMore && getDriverStatus() == 4)) {
                                    saveDriverStatus();
                                    savePassengerInfo(on_Location, passengerPhone, offGPS, orderID, on_GPS, off_Location, note, contactPhone, remark, strategyName, orderTime, time, Integer.valueOf(payType)
                                            , temporaryEnterpriseSigningId,voucherName,voucherFare,voucherUsageRecordId);
                                    broadcastModelCallBack.onHideProgress();
                                    broadcastModelCallBack.grabOrderDialog(on_Location, off_Location, note, remark, orderID, 1);
                                } else {
                                    broadcastModelCallBack.onHideProgress();
                                    broadcastModelCallBack.grabOrderDialog(on_Location, off_Location, note, remark, orderID, 2);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            broadcastModelCallBack.onHideProgress();
                        }

                    } else if (strategyName.equals("預載詢") && getDriverStatus() == 3) {
                        Timber.i("預載詢");
                        broadcastModelCallBack.onHideProgress();
                        broadcastModelCallBack.grabOrderDialog(on_Location, off_Location, note, remark, orderID, 3);
                    } else {
                        Timber.i("一般");
                        // In the general branch the status and passenger info are always saved
                        // before dialog code 4 is shown.
                        saveDriverStatus();
                        savePassengerInfo(on_Location, passengerPhone, offGPS, orderID, on_GPS, off_Location, note, contactPhone, remark, strategyName, orderTime, time, Integer.valueOf(payType)
                                , temporaryEnterpriseSigningId,voucherName,voucherFare,voucherUsageRecordId);
                        // For strategy "排班" the progress is left showing while the code 4 dialog
                        // opens.
                        if (!strategyName.equals("排班")){
                            broadcastModelCallBack.onHideProgress();
                        }
                        broadcastModelCallBack.grabOrderDialog(on_Location, off_Location, note, remark, orderID,4);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    broadcastModelCallBack.onHideProgress();
                }
            }

            // A failure only passes the message and order id through; no status or stored info
            // changes.
            @Override
            public void OnFailureListener(String message, String orderId) {
                broadcastModelCallBack.onShowGrabFailure(message, orderId);
            }
        });
    }


    @Override
    public void registerOrderReceiver(BroadcastModelCallBack.GetOrderCallBack broadcastModelCallBack) {
        // This is an Android broadcast receiver for the SERVICE_TO_RECEIVE action, registered with
        // the stored context. The listener hands over the whole map unparsed, so the callback must
        // do any key handling.
        receiveGeneralOrder = new ReceiveGeneralOrder();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastParameter.SERVICE_TO_RECEIVE);

        BroadcastRegister.registerReceiver(context, receiveGeneralOrder, intentFilter);

        receiveGeneralOrder.setOnOrderReceiveListener(new OnOrderReceiveListener() {
            @Override
            public void orderListener(HashMap hashMap) {
                Timber.i("<========>orderListener" + hashMap);
                broadcastModelCallBack.getOrderInfor(hashMap);
            }
        });
    }

    @Override
    public void registerFirebaseMessageReceiver(BroadcastModelCallBack.NotificationCallBack broadcastModelCallBack) {
        // This one also uses Android registration, for the Firebase_Token_IN_ORDER action, so
        // unregisterFirebaseMessageReceive removes it through BroadcastRegister with the same
        // context.
        firebaseServiceReceiver = new FirebaseServiceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastParameter.Firebase_Token_IN_ORDER);
        BroadcastRegister.registerReceiver(context, firebaseServiceReceiver, intentFilter);

        firebaseServiceReceiver.setOnServiceFirebaseListener(new OnServiceFirebaseListener() {
            @Override
            public void setNotificationDialog(ServiceMessage message) {
                // WindowManager throws BadTokenException when a window is added with a token that
                // is no longer valid. Here it is printed and that message is dropped instead of
                // crashing the receiver.
                try {
                    broadcastModelCallBack.notificaitonMessage(message);
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void registerOrderCancelFirebaseReceiver(BroadcastModelCallBack.FirebaseInstantOrderCancelled broadcastModelCallBack) {
        // Subscribed on the Cancel_Order channel. The order id, driver id and reason reach the
        // callback unchanged and in the same order.
        firebaseInstantOrderCancelledReceiver = new FirebaseInstantOrderCancelledReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.Cancel_Order, firebaseInstantOrderCancelledReceiver);
        firebaseInstantOrderCancelledReceiver.setListener(new ReceiveCancelledInstantOrderListener() {
            @Override
            public void onReceiveCancelledInstantOrder(String orderID, String driverId, String reason) {
                broadcastModelCallBack.receivedFirebaseInstantOrderCancelled(orderID, driverId, reason);
            }
        });
    }

    @Override
    public void unregisterOrderCancelFirebaseReceiver() {
        // The null check makes a call before registering, or a repeated call, do nothing.
        if (firebaseInstantOrderCancelledReceiver != null) {
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.Cancel_Order, firebaseInstantOrderCancelledReceiver);
            firebaseInstantOrderCancelledReceiver = null;
        }
    }

    @Override
    public void registerDesignatedReservationReceiver(BroadcastModelCallBack.DesignatedReservationReceiveListener designatedReservationReceiveListener) {
        // The listener's three strings are passed to the callback in the order they arrive, with
        // no checks.
        designatedReservationReceiver=new DesignatedReservationReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.DESIGNATED_RESERVATION_RECEIVED,designatedReservationReceiver);

        designatedReservationReceiver.setDesignatedReservationReceiver(new DesignatedReservationListener() {
            @Override
            public void onReceiveDesignatedReservation(String driverId, String driverId1, String message) {
                designatedReservationReceiveListener.receivedDesignatedReservation(driverId,driverId1,message);
            }
        });
    }

    @Override
    public void unregisterDesignatedReservationReceiver() {
        if (designatedReservationReceiver!=null){
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.DESIGNATED_RESERVATION_RECEIVED,designatedReservationReceiver);
            designatedReservationReceiver=null;
        }
    }

    @Override
    public void registerOrderCancelSocketReceiver(BroadcastModelCallBack.OrderCancel broadcastModelCallBack) {

        messageReceiver = new MessageReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.PASSENGER_MESSAGE, messageReceiver);

        // Of the three message events, only order cancellation is forwarded. Passenger and
        // take-taxi events are received and ignored here.
        messageReceiver.setOnMessageListener(new OnMessageListener() {
            @Override
            public void OnPassengerLisener(String passengerPhone) {
            }

            @Override
            public void OnCancelOrderLisener(String orderID, String reason, int code) {
                Timber.i("OnCancelOrderLisener" + orderID);
                broadcastModelCallBack.onCancelOrderNotify(orderID, reason, code);
            }

            @Override
            public void OnPassengerTakeTaxiListener() {
            }
        });
    }

    @Override
    public void registerGetOrderProgressReceiver(BroadcastModelCallBack.GrabOrderProgressListener listener) {
        // Status, reason and time strings are relayed to the listener as received.
        grabOrderProgressReceiver=new GrabOrderProgressReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.GET_ORDER_GRAB_PROCESS_RECEIVED,grabOrderProgressReceiver);
        grabOrderProgressReceiver.setGrabOrderProgressListener(new GrabOrderProgressListener() {
            @Override
            public void onReceivedGrabOrderProgress(String status, String reason, String time) {
                listener.receiveGrabOrderProgress(status,reason,time);
            }
        });
    }

    @Override
    public void unRegisterGetOrderProgressReceiver() {
        if (grabOrderProgressReceiver!=null) {
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.GET_ORDER_GRAB_PROCESS_RECEIVED, grabOrderProgressReceiver);
            grabOrderProgressReceiver = null;
        }
    }

    @Override
    public void unregisterServicetoGrabReceive() {
        if (servicetoGrabReceive != null) {
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.SERVICE_TO_GRAB_RECEIVE, servicetoGrabReceive);
            servicetoGrabReceive = null;
        }
    }

    @Override
    public void unregisterOderReceive() {
        // Android-registered receivers are removed through BroadcastRegister with the context.
        // Subject-registered ones go through unRegister with the same channel key used at
        // registration.
        if (receiveGeneralOrder != null) {
            BroadcastRegister.unregisterReceiver(context, receiveGeneralOrder);
            receiveGeneralOrder = null;
        }
    }

    @Override
    public void unregisterFirebaseMessageReceive() {
        if (firebaseServiceReceiver != null) {
            BroadcastRegister.unregisterReceiver(context, firebaseServiceReceiver);
            firebaseServiceReceiver = null;
        }
    }

    @Override
    public void unregisterOrderCancelSocketReceive() {
        if (messageReceiver != null) {
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.PASSENGER_MESSAGE, messageReceiver);
            messageReceiver = null;
        }
    }
}
