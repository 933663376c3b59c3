/*
 * Uploads a finished trip's fare and reports the outcome to a view, within one loading cycle.
 * uploadFare shows loading and then takes one of two paths. With no price given, it sends the
 * order update record directly. With a real price, it first sends a Firebase fare record and sends
 * the order update only if that succeeds. Every terminal callback of either request stops loading
 * before showing its result; on final success the view receives the uploaded price, the record id
 * returned by the model and the input type.
 */
package com.user.taxi.glad_driver.Presenter.Fare;

import com.user.taxi.glad_driver.ApiModel.Fare.IUploadCurrentTakePassengerFareModel;
import com.user.taxi.glad_driver.ApiModel.Fare.UploadCurrentTakePassengerFareRecordCallback;
import com.user.taxi.glad_driver.ApiModel.Fare.UploadCurrentTakePassengerFirebaseFareRecordCallback;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.RoadHailData.RoadHailOrderUpdateData;
import com.user.taxi.glad_driver.View.InputeFare.UploadCurrentTakePassengerFareView;

public class UploadCurrentTakePassengerFarePresenter {
    /**
     * Both collaborators are set once by the constructor and shared by every callback below.
     */
    private IUploadCurrentTakePassengerFareModel uploadCurrentTakePassengerFareModel;
    private UploadCurrentTakePassengerFareView uploadCurrentTakePassengerFareView;

    public UploadCurrentTakePassengerFarePresenter(IUploadCurrentTakePassengerFareModel model, UploadCurrentTakePassengerFareView uploadCurrentTakePassengerFareView) {
        this.uploadCurrentTakePassengerFareModel = model;
        this.uploadCurrentTakePassengerFareView = uploadCurrentTakePassengerFareView;
    }

    public void uploadFare(
            int orderId,
            int actualPrice,
            int roundUpDistance,
            int surcharge,
            double meterDistance,
            String cityName,
            String district,
            int fareBuildType,
            String payway,
            String carKind,
            String createDate,
            String passengerToken,
            String driverToken,
            String inputType) {
        uploadCurrentTakePassengerFareView.showStartLoading();
        // -1 marks a price that was not supplied; any other value, including 0, takes the
        // two-request path. Example: actualPrice 250 sends the Firebase record and then the order
        // update, while actualPrice -1 sends only the order update and later hands -1 to
        // performNextAction.
        if (actualPrice != -1) {
            uploadFirebaseRecord(
                    orderId, actualPrice, roundUpDistance, surcharge,
                    meterDistance, cityName, district, fareBuildType,
                    payway, carKind, createDate, passengerToken,
                    driverToken, inputType);
            return; // 若是自行輸入計費金額則會打兩次Api
        }
        // Only the seven trip fields go into the order update; fareBuildType, payway, carKind,
        // createDate and both tokens are used only by the Firebase record.
        RoadHailOrderUpdateData recordData = new RoadHailOrderUpdateData(
                orderId,
                actualPrice,
                roundUpDistance,
                surcharge,
                meterDistance,
                cityName,
                district);
        uploadRecord(recordData, inputType);
    }

    /**
     * The order update is chained from the success callback, so it starts only after the Firebase
     * record has been accepted; any other outcome ends the flow without sending it.
     */
    private void uploadFirebaseRecord(
            int orderId,
            int actualPrice,
            int roundUpDistance,
            int surcharge,
            double meterDistance,
            String cityName,
            String district,
            int fareBuildType,
            String payway,
            String carKind,
            String createDate,
            String passengerToken,
            String driverToken,
            String inputType) {
        uploadCurrentTakePassengerFareModel.uploadFirebaseFareRecord(
                actualPrice, fareBuildType, payway, carKind,
                createDate, passengerToken, driverToken,
                new UploadCurrentTakePassengerFirebaseFareRecordCallback() {
                    @Override
                    public void onUploadFailure(String debugMessage) {
                        uploadCurrentTakePassengerFareView.showStopLoading();
                        uploadCurrentTakePassengerFareView.showSendFailure(debugMessage);
                    }

                    @Override
                    public void onUploadServerError(String debugMessage) {
                        uploadCurrentTakePassengerFareView.showStopLoading();
                        uploadCurrentTakePassengerFareView.showSendServerError(debugMessage);
                    }

                    @Override
                    public void onUploadError(ResponseErrorData errorData) {
                        uploadCurrentTakePassengerFareView.showStopLoading();
                        uploadCurrentTakePassengerFareView.showSendError(errorData);
                    }

                    // Loading is not stopped here, because the callbacks of uploadRecord stop it,
                    // so one loading state covers both requests.
                    @Override
                    public void onUploadSuccess(String msg) {
                        // Rebuilt from the captured parameters, so the record matches the one the
                        // direct path in uploadFare would send.
                        RoadHailOrderUpdateData orderUpdateData = new RoadHailOrderUpdateData(
                                orderId, actualPrice, roundUpDistance,
                                surcharge, meterDistance, cityName, district);
                        uploadRecord(orderUpdateData, inputType);
                    }
                });
    }

    /**
     * Sends the order update record and maps each of its five outcomes to the view; unlike the
     * Firebase callback, this one also handles an expired token.
     */
    private void uploadRecord(RoadHailOrderUpdateData uploadData, String inputType) {
        uploadCurrentTakePassengerFareModel.uploadFareRecord(uploadData, new UploadCurrentTakePassengerFareRecordCallback() {
            @Override
            public void onUploadServerError(String debugMessage) {
                uploadCurrentTakePassengerFareView.showStopLoading();
                // The debug message is not forwarded here; the view receives an empty string.
                uploadCurrentTakePassengerFareView.showSendServerError("");
            }

            @Override
            public void onUploadError(ResponseErrorData errorData) {
                uploadCurrentTakePassengerFareView.showStopLoading();
                uploadCurrentTakePassengerFareView.showSendError(errorData);
            }

            @Override
            public void onUploadSuccess(int recordId) {
                uploadCurrentTakePassengerFareView.showStopLoading();
                uploadCurrentTakePassengerFareView.showSendSuccess("");
                // The price is read back from the uploaded record, so on the direct path it is -1.
                uploadCurrentTakePassengerFareView.performNextAction(uploadData.actualPrice, recordId, inputType);
            }

            @Override
            public void onUploadFailure(String debugMessage) {
                uploadCurrentTakePassengerFareView.showStopLoading();
                uploadCurrentTakePassengerFareView.showSendFailure(debugMessage);
            }

            @Override
            public void onUploadTokenExpired() {
                uploadCurrentTakePassengerFareView.showStopLoading();
                uploadCurrentTakePassengerFareView.showSendTokenExpired();
            }
        });
    }
}
