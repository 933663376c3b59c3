/*
 * Shows a count of people for each shift area, with an optional queue position next to the area
 * name. The list passed to the constructor is held by reference, so update, clear and setScheduled
 * also change the caller's list. Tapping a row sends that area's name to the listener given to
 * setOnItemClickListener. setScheduled writes a sort value into the matching areas and then
 * triggers a full redraw.
 */
package com.user.taxi.glad_driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Bean.ShiftAreaCountPara;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

import java.util.ArrayList;

public class ScheduledAllCountAdapter extends RecyclerView.Adapter<ScheduledAllCountAdapter.ViewHolder> {

    private Context context;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private ArrayList<ShiftAreaCountPara> shiftAreaCountArrayList =new ArrayList<>();
    private OnClickItemListener mOnItemClickListener;

    public interface OnClickItemListener{
        void onItemClick(String s);
    }

    public void setOnItemClickListener(OnClickItemListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ScheduledAllCountAdapter(Context context, ArrayList<ShiftAreaCountPara> shiftAreaCountArrayList) {
        this.context = context;
        // Stores the reference without copying, so the adapter and the caller share one list.
        this.shiftAreaCountArrayList=shiftAreaCountArrayList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.scheduled_count_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // An area named "North" with a count of 5 shows as "North-" and "5人".
        holder.name.setText(shiftAreaCountArrayList.get(position).getShiftAreaName()+"-");
        holder.count.setText(shiftAreaCountArrayList.get(position).getCount()+"人");

        holder.itemViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the area at the position captured when the row was bound; a tap before any
                // listener is set throws here.
                mOnItemClickListener.onItemClick(shiftAreaCountArrayList.get(position).getShiftAreaName());
            }
        });
        // An empty sort string hides the field with GONE, taking it out of the layout. Any other
        // value, such as one set by setScheduled, is shown. Both visibilities are set so a
        // recycled row never keeps the wrong state, and a null sort would throw on equals.
        if(shiftAreaCountArrayList.get(position).getShiftsort().equals("")) {
            holder.sortTxt.setVisibility(View.GONE);
        }else {
            holder.sortTxt.setVisibility(View.VISIBLE);
            holder.sortTxt.setText(shiftAreaCountArrayList.get(position).getShiftsort());
        }
    }

    @Override
    public int getItemCount() {
        return shiftAreaCountArrayList.size();
    }

    public void update(ArrayList<ShiftAreaCountPara> shiftAreaCountArrayList){
        // Appends to the existing rows, so callers call clear first when they want a replacement.
        this.shiftAreaCountArrayList.addAll(shiftAreaCountArrayList);
        notifyDataSetChanged();
    }

    public void clear() {
        this.shiftAreaCountArrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by exact area name, so every entry with that name gets the new sort and nothing
     * changes when none match. The full redraw happens either way.
     */
    public void setScheduled(String sort, String name) {
        for (ShiftAreaCountPara shiftAreaCountPara : shiftAreaCountArrayList){
            if(shiftAreaCountPara.getShiftAreaName().equals(name))
                shiftAreaCountPara.setShiftsort(sort);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemViewItem;
        public TextView name;
        public TextView count;
        public TextView sortTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            itemViewItem=itemView;
            name=itemView.findViewById(R.id.name);
            count=itemView.findViewById(R.id.count);
            sortTxt=itemView.findViewById(R.id.sort);
        }
    }
}
