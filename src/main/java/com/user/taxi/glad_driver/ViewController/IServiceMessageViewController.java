/*
 * View operations for a service-message screen: general and important tabs, a RecyclerView
 * adapter, and list, empty-list and load-error states.
 */
package com.user.taxi.glad_driver.ViewController;

import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.ViewController.UIListeners.TabSelectedListener;

public interface IServiceMessageViewController {

    void showGeneralMessageTabSelected();

    void showImportantMessageTabSelected();

    void setGeneralMessageTabAction(TabSelectedListener listener);

    void setImportantMessageTabAction(TabSelectedListener listener);

    /**
     * Takes a raw RecyclerView.Adapter, so any adapter subtype fits.
     */
    void setAdapter(RecyclerView.Adapter adapter);

    void showMessageList();

    void showEmptyMessageList();

    void showGetMessageListError(String errorMessage);

}
