/*
 * Base for view controllers: keeps a root view, runs subclass view binding, and offers typed
 * lookup.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

/**
 * ViewController 父類別
 */
public abstract class ViewController {

    protected View view;

    public ViewController(View view) {
        this.view = view;
        // initView runs inside this constructor, so subclass fields it sets must have no
        // initialisers, or those would overwrite the bound views afterwards.
        initView();
    }

    protected abstract void initView();

    protected <ViewType>ViewType getView(int resId) {
        return (ViewType) this.view.findViewById(resId);
    }
}
