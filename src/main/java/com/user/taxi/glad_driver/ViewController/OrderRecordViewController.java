/*
 * Drives a three-tab record screen in which order records, reserve records and long-term-care
 * records each have a container, a list and an empty-or-error text, all bound in initView. Each
 * switchTo method shows one container and hides the other two, so exactly one tab is visible after
 * any of them. Within a tab, the show methods choose between the list and the placeholder by item
 * count, the error methods reuse the placeholder for a message, and the scroll methods move the
 * list by a fixed distance.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.R;

public class OrderRecordViewController extends ActivityViewController<OrderRecordAcitvity> implements IOrderRecordViewController {

    /**
     * Each tab's three views are package-visible and stay null until initView runs.
     */
    RecyclerView orderRecordRecyclerview;
    ConstraintLayout orderRecordContainer;
    TextView orderRecordEmptyText;

    RecyclerView reserveRecordRecyclerview;
    ConstraintLayout reserveRecordContainer;
    TextView reserveRecordEmptyText;

    RecyclerView longTermCareRecordRecyclerview;
    ConstraintLayout longTermCareRecordContainer;
    TextView longTermCareRecordEmptyText;

    public OrderRecordViewController(OrderRecordAcitvity activity){
        super(activity);
    }

    @Override
    protected void initView() {
        orderRecordContainer = getView(R.id.record_container);
        orderRecordEmptyText = getView(R.id.record_empty_text);
        orderRecordRecyclerview = getView(R.id.record_listview);
        // Each list needs a layout manager before adapters from the set…Adapter methods can show
        // any rows; all three lists stack their rows vertically.
        orderRecordRecyclerview.setLayoutManager(new LinearLayoutManager(activity));


        reserveRecordContainer = getView(R.id.reserve_record_container);
        reserveRecordEmptyText = getView(R.id.reserve_record_empty_text);
        reserveRecordRecyclerview = getView(R.id.reserveGetListRV);
        reserveRecordRecyclerview.setLayoutManager(new LinearLayoutManager(activity));


        longTermCareRecordContainer = getView(R.id.long_term_care_record_container);
        longTermCareRecordEmptyText = getView(R.id.long_term_care_record_empty_text);
        longTermCareRecordRecyclerview = getView(R.id.long_term_care_listview);
        longTermCareRecordRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void setOrderRecordAdapter(RecyclerView.Adapter adapter) {
        orderRecordRecyclerview.setAdapter(adapter);
    }

    @Override
    public void setOrderRecordScrollListener(RecyclerView.OnScrollListener listener) {
        // addOnScrollListener adds rather than replaces, so calling this twice leaves both
        // listeners active; the same holds for the other two scroll setters.
        orderRecordRecyclerview.addOnScrollListener(listener);
    }

    @Override
    public void setReserveOrderRecordAdapter(RecyclerView.Adapter adapter) {
        reserveRecordRecyclerview.setAdapter(adapter);
    }

    @Override
    public void setReserveOrderRecordScrollListener(RecyclerView.OnScrollListener listener) {
        reserveRecordRecyclerview.addOnScrollListener(listener);
    }

    @Override
    public void setLongTermCareOrderRecordAdapter(RecyclerView.Adapter adapter) {
        longTermCareRecordRecyclerview.setAdapter(adapter);
    }

    @Override
    public void setLongTermCareOrderRecordScrollListener(RecyclerView.OnScrollListener listener) {
        longTermCareRecordRecyclerview.addOnScrollListener(listener);
    }

    @Override
    public void switchToOrderRecordPage() {
        reserveRecordContainer.setVisibility(View.GONE);
        longTermCareRecordContainer.setVisibility(View.GONE);
        orderRecordContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderRecordList(int amount) {
        // A count above zero shows the list and clears the placeholder, while zero or a negative
        // count hides the list and shows the fixed no-data text. Example: amount 0 gives the
        // placeholder, and amount 1 gives the list.
        if (amount > 0) {
            orderRecordEmptyText.setVisibility(View.GONE);
            orderRecordEmptyText.setText("");
            orderRecordRecyclerview.setVisibility(View.VISIBLE);
        } else {
            orderRecordEmptyText.setVisibility(View.VISIBLE);
            orderRecordEmptyText.setText("目前無資料");
            orderRecordRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGetOrderRecordError(String message) {
        // The error shares the placeholder view and hides the list, so it stays until the next
        // showOrderRecordList call overwrites it.
        orderRecordEmptyText.setVisibility(View.VISIBLE);
        orderRecordEmptyText.setText(message);
        orderRecordRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void scrollToNextOrderRecordPage() {
        // Scrolls 400 pixels down with animation, a fixed distance rather than one page of rows;
        // the reserve and long-term-care variants use the same 400.
        orderRecordRecyclerview.smoothScrollBy(0, 400);
    }

    @Override
    public void switchToReserveOrderPage() {
        orderRecordContainer.setVisibility(View.GONE);
        longTermCareRecordContainer.setVisibility(View.GONE);
        reserveRecordContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReserveOrder(int amount) {
        // Follows the same rule as showOrderRecordList: a count above zero shows the list,
        // anything else shows the no-data text.
        if (amount > 0) {
            reserveRecordEmptyText.setVisibility(View.GONE);
            reserveRecordEmptyText.setText("");
            reserveRecordRecyclerview.setVisibility(View.VISIBLE);
        } else {
            reserveRecordEmptyText.setVisibility(View.VISIBLE);
            reserveRecordEmptyText.setText("目前無資料");
            reserveRecordRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGetReserveOrderError(String message) {
        // Replaces the reserve tab's placeholder with the message until showReserveOrder is called
        // again.
        reserveRecordEmptyText.setVisibility(View.VISIBLE);
        reserveRecordEmptyText.setText(message);
        reserveRecordRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void scrollToNextReserveOrderPage() {
        reserveRecordRecyclerview.smoothScrollBy(0, 400);
    }

    @Override
    public void switchToLongTermCareOrderPage() {
        orderRecordContainer.setVisibility(View.GONE);
        reserveRecordContainer.setVisibility(View.GONE);
        longTermCareRecordContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLongTermCareOrder(int amount) {
        // Follows the same count rule as the other two tabs, with zero or a negative count showing
        // the no-data text.
        if (amount > 0) {
            longTermCareRecordEmptyText.setVisibility(View.GONE);
            longTermCareRecordEmptyText.setText("");
            longTermCareRecordRecyclerview.setVisibility(View.VISIBLE);
        } else {
            longTermCareRecordEmptyText.setVisibility(View.VISIBLE);
            longTermCareRecordEmptyText.setText("目前無資料");
            longTermCareRecordRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGetLongTermCareOrderError(String message) {
        // Replaces the long-term-care tab's placeholder with the message until
        // showLongTermCareOrder is called again.
        longTermCareRecordEmptyText.setVisibility(View.VISIBLE);
        longTermCareRecordEmptyText.setText(message);
        longTermCareRecordRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void scrollToNextLongTermCareOrderPage() {
        longTermCareRecordRecyclerview.smoothScrollBy(0, 400);
    }
}
