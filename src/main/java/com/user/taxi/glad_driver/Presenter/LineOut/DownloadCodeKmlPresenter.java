package com.user.taxi.glad_driver.Presenter.LineOut;

import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel;
import com.user.taxi.glad_driver.View.Schedule.DownloadScheduleStationKmlView;

/**
 * Keeps the local shift-area codes and KML up to date. The model fetches the code list and
 * downloads the area KML only when the codes changed; every outcome goes to the view.
 */
public class DownloadCodeKmlPresenter {
    private IScheduleModel.ScheduleKmlAndCode scheduleKmlAndCode;
    private DownloadScheduleStationKmlView downloadScheduleStationKmlView;

    public DownloadCodeKmlPresenter(IScheduleModel.ScheduleKmlAndCode scheduleKmlAndCode,
                                    DownloadScheduleStationKmlView downloadScheduleStationKmlView) {
        this.scheduleKmlAndCode = scheduleKmlAndCode;
        this.downloadScheduleStationKmlView = downloadScheduleStationKmlView;
    }

    /**
     * Safe to call again from a retry dialog; each call starts a new code request.
     */
    public void requestScheduleCode() {
        scheduleKmlAndCode.downloadCodeKmlTrigger(downloadScheduleStationKmlView);
    }
}
