/*
 * Drives the reservation-list screen of ReserveListActivity. The screen has two pages, unfinished
 * and finished reservations, and each page is a container holding a RecyclerView and an
 * empty-state TextView. initView looks up every widget and must run before any other method,
 * because all fields start out null. The caller supplies adapters, switches pages by toggling
 * container visibility, reports item counts or load errors, and wires the two tab buttons, whose
 * backgrounds mark the selected tab. Only the unfinished tab button ever shows a count in its
 * label.
 */
package com.user.taxi.glad_driver.ViewController;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.R;

public class ReserveListViewController extends ActivityViewController<ReserveListActivity> implements IReserveListViewController {
    /**
     * When pages switch, each page's container is hidden as a whole, so its RecyclerView and empty
     * text go with it.
     */
    ConstraintLayout
            unfinishedReserveListContainer,
            finishedReserveListContainer;
    TextView
            unfinishedReserveListEmptyText,
            finishedReserveListEmptyText;
    RecyclerView
            unfinishedReserveListRecyclerview,
            finishedReserveListRecyclerview;
    /**
     * nonreservation_btn serves as the unfinished-page tab and get_reservation_btn as the
     * finished-page tab, as the listener and background methods below show.
     */
    Button nonreservation_btn, get_reservation_btn;

    public ReserveListViewController(ReserveListActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        unfinishedReserveListContainer = getView(R.id.unfinished_reservation_list_container);
        unfinishedReserveListEmptyText = getView(R.id.unfinished_reservation_list_empty_text);
        unfinishedReserveListRecyclerview = getView(R.id.unfinished_reserveOrderList_RV);
        // A vertical LinearLayoutManager is attached here because a RecyclerView lays out no rows
        // without a layout manager; adapters arrive later through the setters.
        unfinishedReserveListRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        finishedReserveListContainer = getView(R.id.finished_reservation_list_container);
        finishedReserveListEmptyText = getView(R.id.finished_reservation_list_empty_text);
        finishedReserveListRecyclerview = getView(R.id.finished_reserveOrderList_RV);
        finishedReserveListRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        //未接與已接的選單
        nonreservation_btn = getView(R.id.nonreservation_btn);
        get_reservation_btn = getView(R.id.get_reservation_btn);
    }

    @Override
    public void setUnfinishedReserveListAdapter(RecyclerView.Adapter adapter) {
        unfinishedReserveListRecyclerview.setAdapter(adapter);
    }

    @Override
    public void setFinishedReserveListAdapter(RecyclerView.Adapter adapter) {
        finishedReserveListRecyclerview.setAdapter(adapter);
    }

    /**
     * Only the two containers change here. Tab backgrounds are set separately through
     * setNonReservationStatus and setgetReservationStatus, so callers pair the calls to keep the
     * tab and the page in step.
     */
    @Override
    public void switchToUnfinishedReserveListPage() {
        finishedReserveListContainer.setVisibility(View.GONE);
        unfinishedReserveListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchToFinishedReserveListPage() {
        unfinishedReserveListContainer.setVisibility(View.GONE);
        finishedReserveListContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between the list and the empty text by count. For orderCount 3, the list shows and
     * the tab label ends in (3). For 0 or any negative value, the empty text shows the no-data
     * message and the label ends in (0). The count drives only visibility and the label; the
     * adapter's data is untouched.
     */
    @Override
    public void showUnfinishedReserveList(int orderCount) {
        if (orderCount > 0) {
            unfinishedReserveListEmptyText.setVisibility(View.GONE);
            unfinishedReserveListEmptyText.setText("");
            unfinishedReserveListRecyclerview.setVisibility(View.VISIBLE);
            nonreservation_btn.setText("未接預約(" + orderCount + ")");
        }
        else {
            unfinishedReserveListEmptyText.setVisibility(View.VISIBLE);
            unfinishedReserveListEmptyText.setText("目前無資料");
            unfinishedReserveListRecyclerview.setVisibility(View.GONE);
            nonreservation_btn.setText("未接預約(0)");
        }
    }

    /**
     * On a load error, the empty-text view doubles as the error display. The tab label also drops
     * its count entirely, so no stale number stays on the button.
     */
    @Override
    public void showGetUnfinishedOrderError(String errorMessage) {
        unfinishedReserveListEmptyText.setVisibility(View.VISIBLE);
        unfinishedReserveListEmptyText.setText(errorMessage);
        unfinishedReserveListRecyclerview.setVisibility(View.GONE);
        nonreservation_btn.setText("未接預約");
    }

    /**
     * Follows the same rule as the unfinished page, except that the finished tab's label is never
     * changed.
     */
    @Override
    public void showFinishedReserveList(int orderCount) {
        if (orderCount > 0) {
            finishedReserveListEmptyText.setVisibility(View.GONE);
            finishedReserveListEmptyText.setText("");
            finishedReserveListRecyclerview.setVisibility(View.VISIBLE);
        }
        else {
            finishedReserveListEmptyText.setVisibility(View.VISIBLE);
            finishedReserveListEmptyText.setText("目前無資料");
            finishedReserveListRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGetFinishedOrderError(String errorMessage) {
        finishedReserveListEmptyText.setVisibility(View.VISIBLE);
        finishedReserveListEmptyText.setText(errorMessage);
        finishedReserveListRecyclerview.setVisibility(View.GONE);
    }
    //未接與已接的選單
    @Override
    public void setgetReservationStatus(){
        // Both drawables are loaded with the activity theme on each call. The finished tab gets
        // the clicked background and the unfinished tab the white one, which is the reverse of
        // setNonReservationStatus.
        Resources mResources = activity.getResources();
        Drawable clickedDrawable = mResources.getDrawable(R.drawable.rectangle_clicked_button, activity.getTheme());
        Drawable whiteDrawable = mResources.getDrawable(R.drawable.rectangle_white_button, activity.getTheme());
        nonreservation_btn.setBackground(whiteDrawable);
        get_reservation_btn.setBackground(clickedDrawable);
    }

    @Override
    public void setNonReservationStatus(){
        Resources mResources = activity.getResources();
        Drawable clickedDrawable = mResources.getDrawable(R.drawable.rectangle_clicked_button, activity.getTheme());
        Drawable whiteDrawable = mResources.getDrawable(R.drawable.rectangle_white_button, activity.getTheme());
        nonreservation_btn.setBackground(clickedDrawable);
        get_reservation_btn.setBackground(whiteDrawable);
    }

    /**
     * These methods only register listeners; any page switch or background change is left to the
     * listener itself.
     */
    @Override
    public void setUnfinishedOrderTabClickListener(View.OnClickListener listener) {
        nonreservation_btn.setOnClickListener(listener);
    }

    @Override
    public void setFinishedOrderTabClickListener(View.OnClickListener listener) {
        get_reservation_btn.setOnClickListener(listener);
    }
}
