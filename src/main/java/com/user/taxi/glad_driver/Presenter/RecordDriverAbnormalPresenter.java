/*
 * Records a driver abnormality through RecordDriverAbnormalModel. Only a success message or token
 * expiry reaches the view supplied with each call. The error, server-error and timeout callbacks
 * make no view call. The view comes with each call instead of being stored, so one presenter can
 * report to different views.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior.RecordDriverAbnormalListener;
import com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior.RecordDriverAbnormalModel;
import com.user.taxi.glad_driver.View.SaveDriverBehavior.RecordDriverAbnormalView;

public class RecordDriverAbnormalPresenter implements IRecordDriverAbnormalPresenter {
    private RecordDriverAbnormalModel recordDriverAbnormalModel;

    public RecordDriverAbnormalPresenter(RecordDriverAbnormalModel recordDriverAbnormalModel) {
        this.recordDriverAbnormalModel = recordDriverAbnormalModel;
    }

    @Override
    public void recordDriverAbnormal(String driverPhone, String token, final RecordDriverAbnormalView callback) {
        recordDriverAbnormalModel.triggerRecordDriverAbnormal(driverPhone, token, new RecordDriverAbnormalListener() {
            @Override
            public void onSuccess(String message) {
                // The model's message is passed on unchanged.
                callback.onSuccess(message);
            }
            @Override
            public void onError(ResponseErrorData error) {
            }

            @Override
            public void onServerError(String errorMessage) {

            }

            @Override
            public void onTokenExpired() {
                callback.onTokenExpired();
            }

            @Override
            public void onTimeOut() {
            }
        });
    }
}
