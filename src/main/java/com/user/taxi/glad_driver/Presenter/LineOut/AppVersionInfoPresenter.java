/*
 * Requests a version check, forwards each result to a view and records whether an update is
 * forced. The force flag has three values: null means no definitive answer yet, true means forced
 * and false means not forced. getForceUpdateStatus turns that flag into an AppUpdateStatus.
 */
package com.user.taxi.glad_driver.Presenter.LineOut;

import com.user.taxi.glad_driver.ApiModel.ICheckVersionModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Presenter.CheckVersionCallBack;
import com.user.taxi.glad_driver.View.Lineout.CheckVersionView;
import com.user.taxi.glad_driver.View.ViewData.AppUpdateStatus;

import timber.log.Timber;

public class AppVersionInfoPresenter {
    private CheckVersionView checkVersionView;
    private ICheckVersionModel iCheckVersionModel;
    /**
     * Starts as null, so getForceUpdateStatus reports isWaitingForResult until a callback sets it.
     */
    private Boolean isForceUpdate;

    public AppVersionInfoPresenter(CheckVersionView checkVersionView, ICheckVersionModel iCheckVersionModel){
        this.checkVersionView = checkVersionView;
        this.iCheckVersionModel = iCheckVersionModel;
    }

    public void requestNewVersion(){
        iCheckVersionModel.requestVersion(new CheckVersionCallBack() {
            @Override
            public void showNeedToUpdate(String title, String message, String needToUpdate) {
                // Only the exact string "1" forces an update; "0" or any other text counts as not
                // forced.
                if (needToUpdate.equals("1"))
                    setForeceUpdate(true);
                else
                    setForeceUpdate(false);
                checkVersionView.showNeedToUpdate(title,message,needToUpdate);
            }

            @Override
            public void checkVersionError() {
                setForeceUpdate(null);
                checkVersionView.checkVersionError();
            }

            @Override
            public void checkVersionSame() {
                setForeceUpdate(false);
                checkVersionView.checkVersionSame();
            }

            // Records not forced but does not notify the view.
            @Override
            public void NotHaveInformation() {
                setForeceUpdate(false);
            }

            @Override
            public void getVersionError(ResponseErrorData data) {
                setForeceUpdate(null);
                checkVersionView.getVersionError(data);
            }

            // This callback and the two below leave the flag at its previous value, so a server
            // error before any other result leaves the status waiting.
            @Override
            public void getVersionServerError(String debugMessage) {
                checkVersionView.getVersionServerError(debugMessage);
            }

            @Override
            public void internetTimeOut() {
                setForeceUpdate(null);
                checkVersionView.getVersionTimeOut();
            }

            @Override
            public void RequstVersionProcessEnd() {
                checkVersionView.checkVersionRequestEnd();
            }

            @Override
            public void getVersionTokenExpired() {
                checkVersionView.checkVersionTokenExpired();
            }
        });
    }

    private void setForeceUpdate(Boolean isForceUpdate) {
        Timber.d("setForceUpdateStatus()  " + isForceUpdate);
        this.isForceUpdate = isForceUpdate;
    }

    /**
     * Example: after checkVersionSame the flag is false and this returns isNotForceUpdate; after a
     * timeout it is null and this returns isWaitingForResult.
     */
    public AppUpdateStatus getForceUpdateStatus() {
        if (isForceUpdate == null)
            return AppUpdateStatus.isWaitingForResult;
        else
            return isForceUpdate ? AppUpdateStatus.isForceUpdate : AppUpdateStatus.isNotForceUpdate;
    }
}
