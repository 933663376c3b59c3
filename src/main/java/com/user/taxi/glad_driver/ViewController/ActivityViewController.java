/*
 * Base for activity-bound controllers. The constructor stores the activity and then calls
 * initView, where subclasses fetch views through getView, an unchecked cast of findViewById.
 */
package com.user.taxi.glad_driver.ViewController;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ActivityViewController<T extends AppCompatActivity> {
    protected T activity;
    public ActivityViewController(T activty){
        this.activity = activty;
        initView();
    }

    protected abstract void initView();

    protected <ViewType> ViewType getView(int viewID){
        return (ViewType) activity.findViewById(viewID);
    }
}
