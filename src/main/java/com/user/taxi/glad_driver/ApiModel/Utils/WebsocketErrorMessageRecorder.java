/*
 * Writes websocket error reports to the Firestore collection driver_app_websocket_error_messages.
 * Each report holds the event name and message, the driver's team code and call number from local
 * storage, and the current time. The static record call goes through the instance created by
 * initWebsocketErrorMessageRecorder and does nothing before that init. Each report is added as a
 * new document, and a failed write is dropped without notice.
 */
package com.user.taxi.glad_driver.ApiModel.Utils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebsocketErrorMessageRecorder {

    private static WebsocketErrorMessageRecorder instance;
    public static void initWebsocketErrorMessageRecorder(SaveDriverInfoInApp saveDriverInfoInApp) {
        // Reinitializing replaces the instance, so reports sent afterwards use the newer storage
        // object.
        instance = new WebsocketErrorMessageRecorder(saveDriverInfoInApp);
    }
    public static void record(String event, String errorMessage) {
        if(instance != null){
            instance.recordWebsocketErrorMessage(event, errorMessage);
        }
    }

    private FirebaseFirestore db = FirebaseFirestore.getInstance();;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private WebsocketErrorMessageRecorder(SaveDriverInfoInApp saveDriverInfoInApp) {
        this.saveDriverInfoInApp = saveDriverInfoInApp;
    }

    private String getTeamCode(){
        // Unstored values fall back to an empty string, so the document field never holds a null
        // from this lookup.
        return saveDriverInfoInApp.getDriverInfo("teamCode") != null ? saveDriverInfoInApp.getDriverInfo("teamCode") : "";
    }

    private String getDriverCallNumber(){
        return saveDriverInfoInApp.getDriverInfo("callNumber") != null ? saveDriverInfoInApp.getDriverInfo("callNumber") : "";
    }

    public void recordWebsocketErrorMessage(String event, String errorMessage) {
        Map<String, Object> errorData = new HashMap<>();
        errorData.put("event", event);
        errorData.put("errorMessage", errorMessage);
        errorData.put("teamCode", getTeamCode());
        errorData.put("callNumber", getDriverCallNumber());
        errorData.put("time", new Timestamp(new Date()));

        // The collection name differs from the API error and timeout recorders, which keeps
        // websocket events in separate documents.
        db.collection("driver_app_websocket_error_messages")
                .add(errorData)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }
}
