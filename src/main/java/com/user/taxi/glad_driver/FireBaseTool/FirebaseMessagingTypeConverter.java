package com.user.taxi.glad_driver.FireBaseTool;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Tells FCM data messages apart by their "topic" value, the same label the server uses as the
 * notification title:
 * 預約排單通知 scheduled order, 預約單鬧鐘 reservation alarm, 預約單派單 designated reservation,
 * 預約單已被乘客取消 / 預約單已被司機取消 reservation cancelled by the passenger / driver,
 * 預約單已被分單 reservation matched, 手機捷招單已取消接單 instant order cancelled,
 * 客服訊息 service message, 最新消息 latest news.
 * A service message may carry its own subject as topic, so any message with a "serviceMessage"
 * text also counts as one. Notification-only messages (no data) match nothing.
 */
public class FirebaseMessagingTypeConverter {

    public static final String SCHEDULED_ORDER_ALARM = "預約排單通知";
    public static final String APPOINTMENT_ALARM = "預約單鬧鐘";
    public static final String DESIGNATED_APPOINTMENT = "預約單派單";
    public static final String APPOINTMENT_PASSENGER_CANCELLED = "預約單已被乘客取消";
    public static final String APPOINTMENT_DRIVER_CANCELLED = "預約單已被司機取消";
    public static final String APPOINTMENT_MATCHED = "預約單已被分單";
    public static final String INSTANT_ORDER_CANCELLED = "手機捷招單已取消接單";
    public static final String SERVICE_MESSAGE = "客服訊息";
    public static final String LATEST_NEWS = "最新消息";

    private static final String TYPE_KEY = "topic";
    private static final String SERVICE_MESSAGE_KEY = "serviceMessage";

    public FirebaseMessagingTypeConverter() {
    }

    public boolean CheckIsScheduledOrderAlarm(RemoteMessage remoteMessage) {
        return isType(remoteMessage, SCHEDULED_ORDER_ALARM);
    }

    public boolean CheckIsAppointmentAlarm(RemoteMessage remoteMessage) {
        return isType(remoteMessage, APPOINTMENT_ALARM);
    }

    public boolean CheckIsDesignatedAppointment(RemoteMessage remoteMessage) {
        return isType(remoteMessage, DESIGNATED_APPOINTMENT);
    }

    public boolean CheckIsAppointmentPassengerCancelled(RemoteMessage remoteMessage) {
        return isType(remoteMessage, APPOINTMENT_PASSENGER_CANCELLED);
    }

    public boolean CheckIsAppointmentDriverCancelled(RemoteMessage remoteMessage) {
        return isType(remoteMessage, APPOINTMENT_DRIVER_CANCELLED);
    }

    public boolean CheckIsAppointmentMatched(RemoteMessage remoteMessage) {
        return isType(remoteMessage, APPOINTMENT_MATCHED);
    }

    public boolean CheckIsInstantOrderCancelled(RemoteMessage remoteMessage) {
        return isType(remoteMessage, INSTANT_ORDER_CANCELLED);
    }

    public boolean CheckIsReceiveServiceMessage(RemoteMessage remoteMessage) {
        if (isType(remoteMessage, SERVICE_MESSAGE)) {
            return true;
        }
        Map<String, String> data = getData(remoteMessage);
        return data != null && data.get(SERVICE_MESSAGE_KEY) != null;
    }

    public boolean CheckIsReceiveLatestNews(RemoteMessage remoteMessage) {
        return isType(remoteMessage, LATEST_NEWS);
    }

    private boolean isType(RemoteMessage remoteMessage, String type) {
        Map<String, String> data = getData(remoteMessage);
        if (data == null) {
            return false;
        }
        String topic = data.get(TYPE_KEY);
        return topic != null && topic.trim().equals(type);
    }

    private Map<String, String> getData(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return null;
        }
        try {
            return remoteMessage.getData();
        } catch (Exception e) {
            return null;
        }
    }
}
