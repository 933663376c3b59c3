/*
 * Builds a SaveDriverInfoInApp from the Context passed to the constructor and keeps it.
 */
package com.user.taxi.glad_driver.Tool.featureModel;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

public class LoignFeature {

    private SaveDriverInfoInApp saveDriverInfoInApp;

    public LoignFeature(Context context) {
        this.saveDriverInfoInApp = new SaveDriverInfoInApp(context);
    }

}
