/*
 * Answers launch-state questions by reading flags from SaveDriverInfoInApp and the page data
 * manager, and checks whether the last recorded open time is more than ten minutes old. The only
 * method that writes state is resetOrderCancellationStatus, which clears the stored cancel flag.
 */
package com.user.taxi.glad_driver.UILogic.Model.PageState;

import com.user.taxi.glad_driver.PageDataManager.IOrderReceivePageDataManger;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;

import java.util.Date;

public class OrderReceivePageLaunchStateModel implements IOrderReceivePageLaunchStateModel {
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private IOrderReceivePageDataManger pageDataManager;
    private DateOperateUtils dateOperateUtils = new DateOperateUtils();

    public OrderReceivePageLaunchStateModel(SaveDriverInfoInApp saveDriverInfoInApp, IOrderReceivePageDataManger pageDataManager){
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.pageDataManager = pageDataManager;
    }

    @Override
    public Boolean getIsExceptionCloseOutTime() {
        try{
            String openTime = this.pageDataManager.getLastOpenTime();
            Date compareDate = dateOperateUtils.parseStringToDate(openTime);
            // 10 * 60 * 1000 ms is ten minutes: an open time of 12:00 gives maxDate 12:10, so the
            // check returns true from just after 12:10:00.000 and false at exactly that instant.
            Date maxDate = new Date(compareDate.getTime() + (10 * 60 * 1000));
            return new Date().after(maxDate);

        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void resetOrderCancellationStatus() {
        saveDriverInfoInApp.putIsCancel(false); // 改回未取消單
    }

    @Override
    public Boolean getIsOrderCancelledForOnline() {
        return saveDriverInfoInApp.getIsCancel();
    }

    @Override
    public Boolean getIsExceptionClose() {
        // Inverts the stored flag, so this returns true whenever that flag is false.
        return !saveDriverInfoInApp.getIsCLickLineOut(); // ->正常關閉APP（點選下班後的關閉） != 不正常關閉APP
    }

    @Override
    public Boolean getIsFinishRideForOnline() {
        return pageDataManager.getIsCloseOutline();
    }
}
