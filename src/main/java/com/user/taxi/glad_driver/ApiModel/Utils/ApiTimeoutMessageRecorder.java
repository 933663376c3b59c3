/*
 * Writes API timeout reports to the Firestore collection driver_app_api_timeout_messages. Each
 * report holds the API name and message, the driver's team code and call number from local
 * storage, and the current time, but no response code. The static record call forwards to the
 * instance built by initApiTimeoutMessageRecorder and is skipped silently while that instance is
 * null. Each call adds a new document, and a failed write is ignored.
 */
package com.user.taxi.glad_driver.ApiModel.Utils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApiTimeoutMessageRecorder {

    private static ApiTimeoutMessageRecorder instance;
    /**
     * Calling this again swaps in a new instance, and later reports then read driver details
     * through the new storage object.
     */
    public static void initApiTimeoutMessageRecorder(SaveDriverInfoInApp saveDriverInfoInApp) {
        instance = new ApiTimeoutMessageRecorder(saveDriverInfoInApp);
    }
    public static void record(String api, String errorMessage) {
        if(instance != null){
            instance.recordApiTimeoutMessage(api, errorMessage);
        }
    }

    private FirebaseFirestore db = FirebaseFirestore.getInstance();;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private ApiTimeoutMessageRecorder(SaveDriverInfoInApp saveDriverInfoInApp) {
        this.saveDriverInfoInApp = saveDriverInfoInApp;
    }

    private String getTeamCode(){
        // A team code that is not stored is written as an empty string instead of null.
        return saveDriverInfoInApp.getDriverInfo("teamCode") != null ? saveDriverInfoInApp.getDriverInfo("teamCode") : "";
    }

    private String getDriverCallNumber(){
        return saveDriverInfoInApp.getDriverInfo("callNumber") != null ? saveDriverInfoInApp.getDriverInfo("callNumber") : "";
    }

    public void recordApiTimeoutMessage(String api, String errorMessage) {
        Map<String, Object> errorData = new HashMap<>();
        errorData.put("api", api);
        errorData.put("errorMessage", errorMessage);
        errorData.put("teamCode", getTeamCode());
        errorData.put("callNumber", getDriverCallNumber());
        errorData.put("time", new Timestamp(new Date()));

        // Every report becomes its own auto-ID document, and the empty failure listener means a
        // lost write produces no log or retry.
        db.collection("driver_app_api_timeout_messages")
                .add(errorData)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }
}
