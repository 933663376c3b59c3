/*
 * Keeps one process-wide ServiceMessageDataManager in a static field so every screen reads the
 * same instance. The first non-null value set wins and later calls are ignored. The getter returns
 * null until a value has been set.
 */
package com.user.taxi.glad_driver.Application.AppStaticInstant;

/**
 * App 中路由的頁面或狀態都可能無法在不同頁面中得到相同值
 *
 */

public class AppInstantManager {
    private static ServiceMessageDataManager serviceMessageDataManager;

    /**
     *  設定 ServiceMessageDataManager（只在尚未設定時生效）
     */
    public static void setServiceMessageDataManager(ServiceMessageDataManager serviceMessageDataManager){
        if(AppInstantManager.serviceMessageDataManager == null){
            AppInstantManager.serviceMessageDataManager = serviceMessageDataManager;
        }
    }

    /**
     * 取得 ServiceMessageDataManager
     */
    public static ServiceMessageDataManager getServiceMessageDataManager(){
        return serviceMessageDataManager;
    }
}
