/*
 * Serves IAbstractedAppInformationUtil by passing its stored Context to the static
 * AppInformationUtil.getAppVersion.
 */
package com.user.taxi.glad_driver.Tool;

import android.content.Context;

public class AbstractedAppInformationUtil implements IAbstractedAppInformationUtil{
    private Context context;

    public AbstractedAppInformationUtil(Context context){
        this.context=context;
    }

    @Override
    public String getAppVersion() {
        return AppInformationUtil.getAppVersion(context);
    }
}
