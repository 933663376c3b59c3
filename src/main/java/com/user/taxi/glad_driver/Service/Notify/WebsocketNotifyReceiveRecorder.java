/*
 * Writes a debug trail entry when a reservation notice arrives, taking the reservation id from
 * result.reservationData.info.id.
 */
package com.user.taxi.glad_driver.Service.Notify;

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import org.json.JSONObject;

public class WebsocketNotifyReceiveRecorder {
    private SaveDriverRecordUtils saveDriverRecordUtils;

    public WebsocketNotifyReceiveRecorder(SaveDriverRecordUtils saveDriverRecordUtils) {
        this.saveDriverRecordUtils = saveDriverRecordUtils;
    }

    public void recordReservationNotifyReceived(JSONObject jsonObject) {
        String reservationId = "";
        // If any level of that path is missing or is not an object, the exception is swallowed and
        // the entry is still saved with an empty id.
        try {
            reservationId = jsonObject.getJSONObject("result")
                    .getJSONObject("reservationData")
                    .getJSONObject("info").getString("id");
        } catch (Exception ignored) {
        }
        saveDriverRecordUtils.saveDebugBehavior("收到預約單通知 - 單號：" + reservationId);
    }
}
