/*
 * Builds the listeners that shift requests report back to: one for assigning a shift, one for
 * refreshing the schedule position, and two for removing a shift. Each listener turns a result
 * into calls on the shared view handler, which controls what the screen shows. It also calls the
 * function provider, which holds the scheduled state (0 or 1), the sort number and the area check.
 * Because all four listeners write the same scheduled state, they keep it in step with the screen.
 * The two removal listeners are wrapped in RemoveDriverShiftViewImp together with the failure
 * handler, and they restore the driver status from the page state manager.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.PageDataManager.IOrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.IOrderReceiveStateManager;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler;
import com.user.taxi.glad_driver.View.AssignShiftView;
import com.user.taxi.glad_driver.View.RemoveDriverShiftView;
import com.user.taxi.glad_driver.View.RemoveDriverShiftViewImp;
import com.user.taxi.glad_driver.View.Schedule.UpdateScheduleInformationView;

import java.util.ArrayList;

import timber.log.Timber;

public class ShiftViewCallbackFactory {

    /**
     * Assignment listener: a success with an accepted message sets state 1 and refreshes the queue
     * position, while an error or a timeout drops the state back to 0.
     */
    public static AssignShiftView buildAssignCallBack(SaveDriverRecordUtils saveDriverRecordUtils, IOrderReceiveShiftViewHandler viewHandler, IOrderReceiveShiftFunctionProvider functionProvider)
    {
        return new AssignShiftView() {
            @Override
            public void getAssignSuccess(String message,String openId,String shiftName)
            {
                // The shift name is logged on every success callback, even when the message turns
                // out not to be one of the accepted ones below.
                saveDriverRecordUtils.saveShowBehavior("顯示排班成功"+"("+shiftName+")");
                // Only these four exact strings count as an assignment; any other message leaves
                // the scheduled state and the shown shift name unchanged. The comparison is exact,
                // and message must be non-null because equals is called on it.
                if (message.equals("排班成功")||message.equals("插班成功")||message.equals("排班成功(非原本排班區-2)")||message.equals("排班成功(非原本排班區-1)"))
                {


                    functionProvider.shceduledState(1);
                    saveDriverRecordUtils.saveDebugBehavior("排班成功，提取排班順位");

                    functionProvider.updateScheduleInformation();
                    viewHandler.updateScheduledName(shiftName);

                }
            }




            @Override
            public void showAssignServerError(String errorMessage)
            {
                // The server's error text is not passed on; the handler shows its own server-error
                // message, and the scheduled state is left as it was.
                viewHandler.showAssignShiftServerError();
            }

            @Override
            public void getAssignError(ResponseErrorData error) {
                // Unlike a timeout, an assignment error also rewrites the status text and hides
                // the assign button before it resets the state to 0 and shows the error.
                saveDriverRecordUtils.saveShowBehavior("顯示排班失敗(" + error.getMessage() + ")");

                viewHandler.setScheduledStatus("目前沒有在排班區");
                viewHandler.hideAssignScheduleButton();
                functionProvider.shceduledState(0);
                viewHandler.showAssignShiftError(error);
            }

            @Override
            public void closeScheduleWaitingDialog() {
                viewHandler.closeScheduleWaiting();
            }

            @Override
            public void getAssignTokenExpired() {
                viewHandler.performTokenExpiredAction();
            }

            @Override
            public void getAssignTimeOut() {
                // A timeout resets the state to 0 but, unlike getAssignError, keeps the status
                // text and the assign button as they are.
                functionProvider.shceduledState(0);
                viewHandler.showAssignShiftTimeout();
            }
        };

    }

    /**
     * Schedule refresh listener, in which every method only forwards. The queue number has two
     * routes: showShiftSortNumber changes only what is shown, while UpdateShiftSortNumber hands
     * the number to the function provider.
     */
    public static UpdateScheduleInformationView buildUpdateScheduleInformationCallback(IOrderReceiveShiftViewHandler viewHandler,IOrderReceiveShiftFunctionProvider functionProvider)
    {
        return new UpdateScheduleInformationView(){
            @Override
            public void changeViewScheduledState(int state)
            {
                functionProvider.shceduledState(state);
            }


            @Override
            public void showShiftSortNumber(int number) {
                viewHandler.setScheduleSortNumber(number);
            }

            @Override
            public void UpdateScheduledSort(ArrayList<ShiftSortPara> shiftSortParaArrayList) {
                viewHandler.updateScheduleSort(shiftSortParaArrayList);
            }

            @Override
            public void performTokenExpiredAction() {
                viewHandler.performTokenExpiredAction();
            }

            @Override
            public void UpdateShiftSortNumber(int ShiftSortNumber)
            {
                functionProvider.ChangeSortNumber(ShiftSortNumber);
            }
        };

    }

    /**
     * Foreground removal listener, wrapped with flags false,true. Compared with the background
     * version, it also shows a dialog on a server error and on a timeout.
     */
    public static RemoveDriverShiftView buildRemoveShiftInForegroundCallback(RemoveShiftFailureHandler removeShiftFailureHandler, SaveDriverInfoInApp saveDriverInfoInApp, DriverStatusManager driverStatusManager, IOrderReceivePageDataManger pageDataManger, IOrderReceiveStateManager stateManager, IOrderReceiveShiftViewHandler viewHandler, IOrderReceiveShiftFunctionProvider functionProvider)
    {

        return new RemoveDriverShiftViewImp(false,true,removeShiftFailureHandler, new RemoveDriverShiftView() {
            @Override
            public void getRemoveShiftSuccess() {
                viewHandler.hideLoading();
                // The shift name is cleared before the state goes to 0, and getShiftName() is read
                // after that, so the area check receives the name as it stands after clearing.
                pageDataManger.setShiftName(null);
                functionProvider.shceduledState(0);

                // The area check runs on the last stored GPS coordinates, passed as strings,
                // rather than on a fresh location fix.
                String lat = saveDriverInfoInApp.getDriverLat("gps_lat");
                String lng = saveDriverInfoInApp.getDriverLng("gps_lng");

                functionProvider.checkInScheduledArea(lat,lng,"移除排班區在偵測是否在排班區",pageDataManger.getShiftName());
                viewHandler.showRemoveShiftSuccess();
            }

            @Override
            public void getRemoveShiftError(String error) {
                viewHandler.hideLoading();
                // A removal error hides the loading indicator and resets the state to 0 without
                // showing anything to the driver.
                functionProvider.shceduledState(0);

            }


            @Override
            public void getRemoveShiftServerError(String error) {
                viewHandler.hideLoading();
                viewHandler.showForegroundRemoveShiftServerError();
            }

            @Override
            public void getRemoveTimeOut() {
                viewHandler.hideLoading();
                viewHandler.showForegroundRemoveShiftTimeout();

            }

            @Override
            public void getRemoveShiftTokenExpired() {

                // Removal calls performTokenExpiredLock, whereas the assign and schedule listeners
                // call performTokenExpiredAction.
                viewHandler.performTokenExpiredLock();

            }

            // Nothing is done when removal ends; loading is already hidden in the success, error,
            // server-error and timeout callbacks.
            @Override
            public void getRemoveShiftEnd() {

            }

            @Override
            public void OnRestoreOnline() {
                Timber.d("Driver Status OnRestoreOnline() ======>  islineOut  " + stateManager.getIsLineOut() + ";");
                // The saved line-out flag decides the restored status: true gives OutLine and
                // false gives Online, so a driver marked line-out is not put back online.
                if(stateManager.getIsLineOut()){
                    Timber.d("Driver Status OnRestoreOnline  Put OutLine ===================");
                    driverStatusManager.putDriverStatus(DriverStatusParameter.OutLine);
                }else{
                    Timber.d("Driver Status OnRestoreOnline  Put Online ===================");
                    driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                }
            }
            @Override
            public void onShiftNameNotFound() {

            }
        });

    }

    /**
     * Background removal listener, wrapped with flags true,false. It matches the foreground one,
     * except that server errors and timeouts only hide the loading indicator and show no dialog.
     */
    public static RemoveDriverShiftView buildRemoveShiftInBackgroundCallback(RemoveShiftFailureHandler removeShiftFailureHandler,SaveDriverInfoInApp saveDriverInfoInApp, DriverStatusManager driverStatusManager, IOrderReceivePageDataManger pageDataManger, IOrderReceiveStateManager stateManager, IOrderReceiveShiftViewHandler viewHandler, IOrderReceiveShiftFunctionProvider functionProvider)
    {

        return new RemoveDriverShiftViewImp(true,false,removeShiftFailureHandler,new RemoveDriverShiftView() {
            @Override
            public void getRemoveShiftSuccess() {
                viewHandler.hideLoading();
                pageDataManger.setShiftName(null);
                functionProvider.shceduledState(0);

                String lat = saveDriverInfoInApp.getDriverLat("gps_lat");
                String lng = saveDriverInfoInApp.getDriverLng("gps_lng");

                functionProvider.checkInScheduledArea(lat,lng,"移除排班區在偵測是否在排班區",pageDataManger.getShiftName());
                viewHandler.showRemoveShiftSuccess();
            }

            @Override
            public void getRemoveShiftError(String error) {
                viewHandler.hideLoading();
                functionProvider.shceduledState(0);

            }


            @Override
            public void getRemoveShiftServerError(String error) {
                viewHandler.hideLoading();
            }

            @Override
            public void getRemoveTimeOut() {
                viewHandler.hideLoading();

            }

            @Override
            public void getRemoveShiftTokenExpired() {

                viewHandler.performTokenExpiredLock();

            }

            @Override
            public void getRemoveShiftEnd() {

            }

            @Override
            public void OnRestoreOnline() {
                Timber.d("Driver Status OnRestoreOnline() ======>  islineOut  " + stateManager.getIsLineOut() + ";");
                // Same restore rule as the foreground listener: line-out true gives OutLine,
                // otherwise Online.
                if(stateManager.getIsLineOut()){
                    Timber.d("Driver Status OnRestoreOnline  Put OutLine ===================");
                    driverStatusManager.putDriverStatus(DriverStatusParameter.OutLine);
                }else{
                    Timber.d("Driver Status OnRestoreOnline  Put Online ===================");
                    driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                }
            }

            @Override
            public void onShiftNameNotFound() {

            }
        });

    }



}
