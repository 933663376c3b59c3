/*
 * Shows long-term-care ride records as a paged list in a RecyclerView. Rows come only from
 * addNewItem pages and leave only through clean. Each row view gets one view controller, and
 * onBindViewHolder pushes a record's date, places, passenger, dispatch tag and either its fares or
 * the cancelled state into it. A tap hands the registered listener the row's current adapter
 * position, which the caller turns into an order id with getLonTermCareRecordId.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorder;
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil;
import com.user.taxi.glad_driver.ViewController.ILongTermCareRecordListViewController;
import com.user.taxi.glad_driver.ViewController.LongTermCareRecordListViewController;

import java.util.ArrayList;

/**
 * 長照訂單紀錄列表 Adapter
 *
 * One row per long-term-care record (LongTermCareRecordListViewController). Rows are only appended
 * through addNewItem and only emptied through clean. A cancelled record (orderStatus 5, as in
 * LongTermCareRecordModel) shows the cancellation text instead of its fares.
 */
public class LongTermCareRecordAdapter extends RecyclerView.Adapter<LongTermCareRecordAdapter.ViewHolder> {

    private static final int ORDER_STATUS_CANCELLED = 5;

    /**
     * Owned by the adapter: addNewItem copies a page's elements in with addAll, so later changes
     * to the caller's list do not change the rows.
     */
    private final ArrayList<LongTermCareRecorder> recordList = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * One DateUtil serves every row, since it builds a new formatter on each call.
     */
    private final DateUtil dateUtil = new DateUtil();
    private OnClickItemListener clickListener;

    public LongTermCareRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public interface OnClickItemListener {
        /**
         * Receives a position, not an id; pass it to getLonTermCareRecordId to get the order id.
         */
        void onItenClick(Integer position);
    }

    public void setOnItemClickListener(OnClickItemListener listener) {
        this.clickListener = listener;
    }

    /**
     * The order id of the row at position, used to open its detail page.
     */
    public String getLonTermCareRecordId(int position) {
        // Throws IndexOutOfBoundsException when position is outside 0 to getDataCount() - 1, for
        // example after clean.
        return recordList.get(position).getOrderId();
    }

    public int getDataCount() {
        return recordList.size();
    }

    /**
     * Appends one page after the rows already shown.
     */
    public void addNewItem(ArrayList<LongTermCareRecorder> newItems) {
        // Read before addAll: with 10 rows and a page of 5, the insert is reported at positions 10
        // to 14, and an empty page reports a range of length zero.
        int start = recordList.size();
        recordList.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clean() {
        recordList.clear();
        // Every row is gone, so the whole list is redrawn instead of notifying a range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.long_term_care_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LongTermCareRecorder record = recordList.get(position);
        ILongTermCareRecordListViewController viewController = holder.viewController;

        // With Locale.TAIWAN from DateUtil this gives text like "2024/05/01 10:00 (週三)".
        viewController.setDateText(dateUtil.dateToString(record.getEstimateGetOnTime(), "yyyy/MM/dd HH:mm (EEE)"));
        viewController.setOnLocationText(record.getOnLocation());
        viewController.setOffLocationText(record.getOffLocation());
        viewController.setPassengerNameText(record.getPassengerName());
        // deliveryMethod uses the tag codes: 0 medical, 1 community, 2 ride sharing.
        viewController.setDispatchView(record.getDeliveryMethod());

        // Every status other than 5 takes the fare branch.
        if (record.getOrderStatus() == ORDER_STATUS_CANCELLED) {
            viewController.setCancelledView();
        } else {
            // The fare value is joined as it is, so a fare of 250 shows "NT$ 250".
            viewController.setFareMileageText("NT$ " + record.getMetreFare());
            viewController.setPaymentAmountText("NT$ " + record.getActualFare());
            // Both branches set the cancelled state explicitly because holders are recycled; a
            // holder that last showed a cancelled record must be switched back.
            viewController.setNotCancelledView();
        }

        // A new listener is set on every bind, replacing the one from the record this holder
        // showed before.
        viewController.setOrderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so rows inserted above do not shift it.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (clickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    clickListener.onItenClick(adapterPosition);
                }
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ILongTermCareRecordListViewController viewController;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The controller is created once per inflated row view and reused for each record
            // bound to it.
            viewController = new LongTermCareRecordListViewController(itemView);
        }
    }
}
