/*
 * Reservation list screen backed by a RecyclerView whose adapter and scroll listener the caller
 * supplies. The today, tomorrow and total fetch buttons each take a click listener. Matching
 * show...TabClicked calls mark which tab is active, and showNoneTabClicked marks none. It also has
 * a date picker hook, a loading display and an error message display.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ILongTermCareReserveListViewController {
    void setNavigationListener(View.OnClickListener listener);
    void setDateText(String date);
    void setChooseDateListener(View.OnClickListener listener);
    void hideLoading();
    void showLoading();

    void setLongTermCareReserveListAdapter(RecyclerView.Adapter adapter);
    void setLongTermCareReserveListScrollListener(RecyclerView.OnScrollListener listener);
    void ShowLongTermCareReserveList(int viewType);
    void ShowGetLongTermCareReserveListError(String errorString);
    void showTodayTabClicked();
    void showTomorrowTabClicked();
    void showTotalTabClicked();
    void showNoneTabClicked();
    void setFetchTodayReserveButtonListener(View.OnClickListener listener);
    void setFetchTomorrowReserveButtonListener(View.OnClickListener listener);
    void setFetchTotalReserveButtonListener(View.OnClickListener listener);
}
