/*
 * Writes API failure reports to the Firestore collection driver_app_api_error_messages. Each
 * report carries the API name, message and response code, the driver's team code and call number
 * read from local storage, and the current time. The static record call forwards to a single
 * instance set by initApiErrorMessageRecorder and does nothing until that init has run. Each call
 * adds a new document, and a failed write is ignored.
 */
package com.user.taxi.glad_driver.ApiModel.Utils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApiErrorMessageRecorder {

    private static ApiErrorMessageRecorder instance;
    /**
     * Each call replaces the previous instance, so the storage object passed most recently is the
     * one that later reports read from.
     */
    public static void initApiErrorMessageRecorder(SaveDriverInfoInApp saveDriverInfoInApp) {
        instance = new ApiErrorMessageRecorder(saveDriverInfoInApp);
    }
    public static void record(String api, String errorMessage, int responseCode) {
        if(instance != null){
            instance.recordApiErrorMessage(api, errorMessage, responseCode);
        }
    }

    private FirebaseFirestore db = FirebaseFirestore.getInstance();;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private ApiErrorMessageRecorder(SaveDriverInfoInApp saveDriverInfoInApp) {
        this.saveDriverInfoInApp = saveDriverInfoInApp;
    }

    private String getTeamCode(){
        // A missing stored value becomes an empty string, so the teamCode field is written with a
        // string value rather than null.
        return saveDriverInfoInApp.getDriverInfo("teamCode") != null ? saveDriverInfoInApp.getDriverInfo("teamCode") : "";
    }

    private String getDriverCallNumber(){
        return saveDriverInfoInApp.getDriverInfo("callNumber") != null ? saveDriverInfoInApp.getDriverInfo("callNumber") : "";
    }

    public void recordApiErrorMessage(String api, String errorMessage, int responseCode) {
        Map<String, Object> errorData = new HashMap<>();
        errorData.put("api", api);
        errorData.put("errorMessage", errorMessage);
        errorData.put("responseCode", responseCode);
        errorData.put("teamCode", getTeamCode());
        errorData.put("callNumber", getDriverCallNumber());
        errorData.put("time", new Timestamp(new Date()));

        // add creates a new document with a Firestore-generated ID, so repeated reports of the
        // same error are stored as separate documents rather than overwriting each other.
        db.collection("driver_app_api_error_messages")
                .add(errorData)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }
}
