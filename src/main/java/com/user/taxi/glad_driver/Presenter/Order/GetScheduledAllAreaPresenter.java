/*
 * Fetches per-area counts of drivers on schedule from ISchedualAllAreaModel and forwards the
 * result to a GetScheduledAllAreaView. getScheduledAllArea is the single request. Its callback
 * tells apart a timeout, a list of ShiftAreaCountPara entries, the no-scheduled-data case, a
 * server error message, an error body and an expired token, and maps each to one view method.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftAreaCountPara;
import com.user.taxi.glad_driver.Scheduled.APIModel.ISchedualAllAreaModel;
import com.user.taxi.glad_driver.Scheduled.Tool.ScheduledAllAreaCallBack;
import com.user.taxi.glad_driver.View.Order.GetScheduledAllAreaView;

import java.util.ArrayList;

public class GetScheduledAllAreaPresenter {
    private ISchedualAllAreaModel iSchedualAllAreaModel;
    private GetScheduledAllAreaView getScheduledAllArea;

    public GetScheduledAllAreaPresenter(ISchedualAllAreaModel iSchedualAllAreaModel, GetScheduledAllAreaView getScheduledAllArea) {
        this.iSchedualAllAreaModel = iSchedualAllAreaModel;
        this.getScheduledAllArea = getScheduledAllArea;
    }

    public void getScheduledAllArea() {
        iSchedualAllAreaModel.takeDriverInScheduleAmount(new ScheduledAllAreaCallBack() {
            @Override
            public void setSchedualAllAreaTimeOut() {
                getScheduledAllArea.showScheduledAllAreaTimeOut();
            }

            @Override
            public void setSuccessTakeData(ArrayList<ShiftAreaCountPara> scheduledAreaCountData) {
                // The same list reference received from the model is handed to setScheduledCount.
                getScheduledAllArea.setScheduledCount(scheduledAreaCountData);
            }

            @Override
            public void setNonScheduledData() {
                // The no-data case is reported through its own callback and view method, separate
                // from the success path.
                getScheduledAllArea.setNonSheduledData();
            }

            @Override
            public void setServerError(String message) {
                getScheduledAllArea.showServerError(message);
            }

            @Override
            public void setError(ResponseErrorData data) {
                getScheduledAllArea.showError(data);
            }

            @Override
            public void setTokenExpired() {
                getScheduledAllArea.showTokenExpired();
            }
        });
    }
}
