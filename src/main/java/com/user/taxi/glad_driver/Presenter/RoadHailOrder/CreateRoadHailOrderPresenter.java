/*
 * Sends a road-hail order's data through the fare-upload model and reports the outcome to a view.
 * The model is fixed at construction, while the view is passed with each call, so one presenter
 * can serve different screens. Each of the five callback outcomes maps to exactly one view method,
 * and no state is kept between calls.
 */
package com.user.taxi.glad_driver.Presenter.RoadHailOrder;

import com.user.taxi.glad_driver.ApiModel.Fare.IUploadCurrentTakePassengerFareModel;
import com.user.taxi.glad_driver.ApiModel.Fare.UploadCurrentTakePassengerFareRecordCallback;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.RoadHailData.RoadHailOrderCreateData;
import com.user.taxi.glad_driver.View.RoadHailOrder.CreateRoadHailOrderView;

public class CreateRoadHailOrderPresenter {
    private IUploadCurrentTakePassengerFareModel uploadCurrentTakePassengerFareModel;

    public CreateRoadHailOrderPresenter(IUploadCurrentTakePassengerFareModel uploadCurrentTakePassengerFareModel) {
        this.uploadCurrentTakePassengerFareModel = uploadCurrentTakePassengerFareModel;
    }

    /**
     * Nothing is returned here; the result reaches the view only through the callback below.
     */
    public void createRoadHailOrder(RoadHailOrderCreateData roadHailOrderCreateData, CreateRoadHailOrderView view) {
        uploadCurrentTakePassengerFareModel.uploadFareRecord(roadHailOrderCreateData, new UploadCurrentTakePassengerFareRecordCallback() {
            @Override
            public void onUploadSuccess(int orderID) {
                // The new order's ID from the upload is handed straight to the view.
                view.showSuccess(orderID);
            }

            @Override
            public void onUploadError(ResponseErrorData data) {
                view.showError(data);
            }

            @Override
            public void onUploadServerError(String message) {
                view.showServerError(message);
            }

            @Override
            public void onUploadFailure(String message) {
                view.showFailure(message);
            }

            @Override
            public void onUploadTokenExpired() {
                view.showTokenExpired();
            }
        });
    }
}
