/*
 * Reads the launch extras of a ServiceMessageActivity into a map that holds only the tab index.
 */
package com.user.taxi.glad_driver.Navigation;

import android.content.Intent;

import com.user.taxi.glad_driver.Navigation.Message.ServiceMessageActivity;

import java.util.HashMap;

public class NavigationDataConverter {

    //取得服務訊息頁面數據
    public static HashMap<String,Object> getServiceMessagePageData(ServiceMessageActivity serviceMessageActivity)
    {
        Intent intent= serviceMessageActivity.getIntent();
        HashMap<String,Object> result = new HashMap<>();
        // A missing tab extra gives 0, which is the same tab that AppPageNavigationManager opens
        // for important messages.
        result.put("tab",intent.getIntExtra("tab",0));
        return result;
    }
}
