package com.user.taxi.glad_driver.ViewController;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reservation list screen with two tabs: unfinished (not yet grabbed) and finished (grabbed).
 */
public interface IReserveListViewController {
    void setUnfinishedReserveListAdapter(RecyclerView.Adapter adapter);

    void setFinishedReserveListAdapter(RecyclerView.Adapter adapter);

    void switchToUnfinishedReserveListPage();

    void switchToFinishedReserveListPage();

    /**
     * A count of zero or less shows the empty text instead of the list.
     */
    void showUnfinishedReserveList(int orderCount);

    void showGetUnfinishedOrderError(String errorMessage);

    void showFinishedReserveList(int orderCount);

    void showGetFinishedOrderError(String errorMessage);

    /**
     * Highlights the grabbed tab; setNonReservationStatus highlights the other one. Only the tab
     * backgrounds change.
     */
    void setgetReservationStatus();

    void setNonReservationStatus();

    void setUnfinishedOrderTabClickListener(View.OnClickListener listener);

    void setFinishedOrderTabClickListener(View.OnClickListener listener);
}
