/*
 * Fetches service-message data for the logged-in driver and pushes the counts to registered
 * listeners. updateServiceMessageData reads account, teamCode and token from SaveDriverInfoInApp
 * and calls model.getServiceMessageList with the literal argument 1. The callback publishes the
 * unchecked and no-reply counts under fixed keys. When a news list arrives, it clears the
 * need-update flag. Callers raise that flag with setNeedUpdate and poll it with getIsNeedUpdate;
 * the callbacks and the flag share this one instance's state.
 */
package com.user.taxi.glad_driver.Application.AppStaticInstant;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessage.GetServiceMessagesListener;
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 取得服務訊息的資訊
 *
 */

public class ServiceMessageDataManager{

    private ServiceMessageModel model;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Duplicates are allowed, so a listener registered twice is notified twice. ArrayList.remove
     * drops only the first matching entry per call.
     */
    private ArrayList<ServiceMessageDataChangeListener> serviceMessageDataChangeListeners = new ArrayList<>();

    /**
     * Starts false. setNeedUpdate sets it and only a successful news-list callback clears it, so
     * after token expiry, failure or error it stays true.
     */
    private boolean isNeedUpdate = false;
    public ServiceMessageDataManager(ServiceMessageModel model , SaveDriverInfoInApp saveDriverInfoInApp){
        this.model = model;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
    }

    /**
     * 及時更新服務訊息的資料
     */
    public void updateServiceMessageData(){
        String account = saveDriverInfoInApp.getDriverInfo("account");
        String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
        String token = saveDriverInfoInApp.getDriverInfo("token");
        // The expiry, failure, error and hide-progress callbacks do nothing. On those paths
        // listeners get no notification and the flag is left unchanged.
        model.getServiceMessageList(account , teamCode , token , 1 , new GetServiceMessagesListener() {
            @Override
            public void onGetUncheckedCount(Integer uncheckedServiceMessageCount) {
                // Listeners must match on these exact key strings, including the casing of
                // "unCheckedServiceMessageCount".
                notifyServiceMessageChange("unCheckedServiceMessageCount" , uncheckedServiceMessageCount);
            }

            @Override
            public void onGetNoReplyCount(int noReplyServiceMessageCount) {
                notifyServiceMessageChange("noReplyServiceMessageCount" , noReplyServiceMessageCount);
            }

            @Override
            public void onGetNewsList(List<Map<String, Object>> newsList) {
                setHaveUpdated();
            }

            @Override
            public void onGetMessagesTokenExpired() {

            }

            @Override
            public void onGetMessagesFailure(String message) {

            }

            @Override
            public void onGetMessagesError(ResponseErrorData data) {

            }

            @Override
            public void onGetMessagesServerError(String message) {

            }

            @Override
            public void setHideProgress() {

            }
        });
    }

    /**
     * 透過註冊資訊變化的監聽器發佈變化
     * @param dataName 要更新資料的 KEY
     * @param object 要更新的資料
     */
    private void notifyServiceMessageChange(String dataName , Object object){
            // Listeners must not register or unregister from inside onDataChanged.
            // ArrayList.forEach throws ConcurrentModificationException when the list changes
            // during iteration.
            serviceMessageDataChangeListeners.forEach((listener) -> {
                listener.onDataChanged(dataName , object);
            });
        }

    /**
     * 設定更新狀態為真
     */
    public void setNeedUpdate(){
        isNeedUpdate = true;
    }

    /**
     * 取得是否需要更新
     */
    public boolean getIsNeedUpdate(){
        return isNeedUpdate;
    }

    /**
     * 設定更新狀態為已更新
     */
    private void setHaveUpdated(){
        isNeedUpdate = false;
    }

    /**
     * 註冊資訊變化的監聽器
     */
    public void registerServiceMessageChange(ServiceMessageDataChangeListener listener){
        serviceMessageDataChangeListeners.add(listener);
    }

    /**
     * 取消註冊資訊變化的監聽器
     */
    public void unRegisterServiceMessageChange(ServiceMessageDataChangeListener listener){
        serviceMessageDataChangeListeners.remove(listener);
    }
}
