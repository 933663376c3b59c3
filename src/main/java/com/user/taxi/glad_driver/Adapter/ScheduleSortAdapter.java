/*
 * Lists shift queue entries as single text lines, each showing a call number and its sort
 * position, and highlights the entry that belongs to the current driver. The highlight decision is
 * left to subclasses through checkIsCurrentDriverSort, which ViewHolder.setView calls for each
 * bound row. updateScheduleSort replaces the data and clearScheduleSort empties it, each followed
 * by a full redraw.
 */
package com.user.taxi.glad_driver.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.R;

import java.util.ArrayList;

public abstract class ScheduleSortAdapter extends RecyclerView.Adapter<ScheduleSortAdapter.ViewHolder> {

    private ArrayList<ShiftSortPara> innerList;
    private Context context;

    public ScheduleSortAdapter(Context c) {
        innerList = new ArrayList<ShiftSortPara>();
        context = c;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.schedule_sort_item_view, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setView(innerList.get(position));
    }

    @Override
    public int getItemCount() {
        return innerList.size();
    }

    public void updateScheduleSort(ArrayList<ShiftSortPara> shiftSortParas) {
        innerList.clear();
        innerList.addAll(shiftSortParas);
        notifyDataSetChanged();
    }

    public void clearScheduleSort() {
        innerList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView scheduleSortTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            scheduleSortTextView = itemView.findViewById(R.id.schedule_sort_textview);
        }

        /**
         * A call number "A12" with sort number 3 gives the line "A12, 順位:3".
         */
        public void setView(ShiftSortPara callInfo) {
            String displayText = callInfo.getCallNumber() + ", " +
                    "順位:" + callInfo.getSortNumber();

            scheduleSortTextView.setText(displayText);

            // The colour is set on both branches because a recycled holder may still carry the
            // yellow from an earlier row.
            if (checkIsCurrentDriverSort(callInfo))
                scheduleSortTextView.setTextColor(Color.parseColor("#FFD306")); // 黃色
            else
                scheduleSortTextView.setTextColor(Color.parseColor("#FFFFFF")); // 白色
        }
    }

    /**
     * Called once per bind. Return true to paint that row yellow, or false for white.
     */
    public abstract boolean checkIsCurrentDriverSort(ShiftSortPara shiftSortPara);
}
