/*
 * Fetches the long-term care order records for a time range and routes the model's asynchronous
 * reply to the view. The single request method hands the model an anonymous listener, and
 * whichever of its five callbacks the model invokes decides which view method runs. The presenter
 * keeps no state beyond the view and model given to its constructor, so calls can repeat freely.
 */
package com.user.taxi.glad_driver.Presenter.OrderRecord;

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareRecordModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorder;
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareRecorderListener;
import com.user.taxi.glad_driver.View.OrderRecord.LongTermOrderRecordView;

import java.util.ArrayList;

public class LongTermCareOrderReceordPresenter {
    private LongTermOrderRecordView longTermOrderRecordView;
    private LongTermCareRecordModel longTermCareRecordModel;

    public LongTermCareOrderReceordPresenter(LongTermOrderRecordView longTermOrderRecordView, LongTermCareRecordModel longTermCareRecordModel) {
        this.longTermOrderRecordView = longTermOrderRecordView;
        this.longTermCareRecordModel = longTermCareRecordModel;
    }

    /**
     * firstTime and lastTime are passed to the model unchanged; no format or ordering check
     * happens here, and the result arrives only through the listener.
     */
    public void takeLongtermReservationRecordList(String firstTime, String lastTime) {
        longTermCareRecordModel.getlongTermCareRecorders(firstTime, lastTime, new LoadLongTermCareRecorderListener() {
            @Override
            public void onLoadRecorderSuccess(ArrayList<LongTermCareRecorder> recorders, boolean haveNextPage) {
                // A non-empty result is shown as a new list and an empty one switches the view to
                // its empty state, e.g. zero recorders shows the empty screen rather than an empty
                // list.
                if (recorders.size() > 0) {
                    longTermOrderRecordView.ShowNewLongtermRecordList(recorders);
                } else {
                    longTermOrderRecordView.showEmptyLongtermRecordList();
                }
            }

            // Token expiry, failure, response error and server error each map to their own view
            // method, so the view can react to each separately.
            @Override
            public void onLoadRecordTokenExpired() {
                longTermOrderRecordView.getLongtermRecordListTokenExpired();
            }

            @Override
            public void onLoadRecorderFail(String error) {
                longTermOrderRecordView.getLongtermRecordListFaliure(error);
            }

            @Override
            public void onLoadRecorderError(ResponseErrorData responseErrorData) {
                longTermOrderRecordView.getLongtermRecordListError(responseErrorData);
            }

            @Override
            public void onLoadRecordServerError(String serverError) {
                longTermOrderRecordView.getLongtermRecordListServerError(serverError);
            }
        });
    }
}
