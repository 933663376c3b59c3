/*
 * Shows a driver's past orders in a RecyclerView, one row per map of field name to value.
 * addNewItem appends rows and clean empties them. onBindViewHolder reads each map to fill the
 * fare, order number, pickup place, drop-off place and time, picks a number colour and status
 * icon, and wires a row tap to the listener given to setOnItemClickListener. That listener field
 * stays null until it is set, and the same list serves both binding and the position lookup on a
 * tap.
 */
package com.user.taxi.glad_driver.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.ViewHolder>{

    /**
     * Each map holds one order with its values read back as strings. Empty fields may carry the
     * text "null", which the binding code compares against.
     */
    private List<Map<String,Object>> OrderData = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClickListener clickListener;

    public OrderRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }
    public interface OnItemClickListener {
        /**
         * Receives the adapter position and the very map object held in the list, not a copy of
         * it.
         */
        void onItemClick(int position,Map<String,Object> orderDetail);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
    @Override
    public int getItemCount() {
        return OrderData.size();
    }

    @NonNull
    @Override
    public OrderRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderRecordAdapter.ViewHolder holder, int position){
        Map<String, Object> map = OrderData.get(position);
        // The value is cast to String before concatenation, so an actualPrice of "250" shows as
        // "NTD $250" and a missing key shows "NTD $null".
        holder.fare.setText("NTD $"+(String) map.get("actualPrice"));

        holder.orderNumber.setText((String) map.get("id"));
        holder.onLocation.setText((String) map.get("onLocation"));
        String orderTime=(String) map.get("orderTime");
        // Keeps characters 5 to 18 of orderTime, so a "yyyy-MM-dd HH:mm:ss" value loses its year
        // and dash and leaves "MM-dd HH:mm:ss". This runs outside the try, so a missing key or a
        // value shorter than 19 characters throws out of onBindViewHolder.
        holder.orderTime.setText(orderTime.substring(5,19));
        Timber.i((String) map.get("reservationTime")+"hu"+(String) map.get("passengerCancel")+"hu"+(String) map.get("driverCancel"));
        try {
            // A reservationTime that is absent or holds the text "null" gets a red order number and the orange
            // person icon. Any other value gets a grey number and a cancel or check icon.
            if (map.get("reservationTime") == null || map.get("reservationTime").equals("null")) {
                Timber.i("=======orderRecord" + (String) map.get("id"));
                holder.orderNumber.setTextColor(Color.parseColor("#ff0000"));
                holder.situation.setImageResource(R.drawable.ic_person_orange);
            } else {
                holder.orderNumber.setTextColor(Color.parseColor("#716F6F"));
                // Passenger cancellation is tested before driver cancellation, and both show the
                // same red close icon. The green check appears only when both hold the text
                // "null". A missing key makes equals throw; the catch below absorbs it and skips
                // the drop-off text for this row.
                if (!map.get("passengerCancel").equals("null")) {
                    holder.situation.setImageResource(R.drawable.ic_red_close);
                    Timber.i("passengerCancel");
                } else if (!map.get("driverCancel").equals("null")) {
                    holder.situation.setImageResource(R.drawable.ic_red_close);
                } else {
                    holder.situation.setImageResource(R.drawable.ic_green_check);
                }
            }
            // The lookup uses the key spelled offLocaiton exactly as written. Both the text "null"
            // and an empty string fall back to the fixed placeholder.
            if(!map.get("offLocaiton").equals("null") && !map.get("offLocaiton").equals("")) {
                holder.offLocation.setText((String) map.get("offLocaiton"));
            }else {
                holder.offLocation.setText("乘客無提供");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A new listener is attached on every bind and captures this bind's position. A tap before
        // any listener is set throws inside the try, and the exception is only printed.
        holder.orderRecorderlayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try{
                    clickListener.onItemClick(position,OrderData.get(position));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView fare ,orderNumber,onLocation,offLocation,orderTime;
        ImageView situation;
        LinearLayout orderRecorderlayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fare = itemView.findViewById(R.id.annouuncer);
            orderNumber = itemView.findViewById(R.id.orderNumber);
            onLocation =  itemView.findViewById(R.id.num);
            offLocation = itemView.findViewById(R.id.offLocation);
            orderTime = itemView.findViewById(R.id.finishTime);
            situation = itemView.findViewById(R.id.situation);
            orderRecorderlayout = itemView.findViewById(R.id.orderRecorderlayout);
        }
    }

    public void addNewItem(List<Map<String,Object>> data){
        // Appends to the rows already shown rather than replacing them, then redraws the whole
        // list.
        OrderData.addAll(data);
        notifyDataSetChanged();
    }

    public void clean(){
        // Returns early on an empty list, so no redraw is requested when nothing would change.
        if(OrderData.size() == 0)
            return;

        OrderData.clear();

        notifyDataSetChanged();
    }

    /**
     * Gives the same count as getItemCount.
     */
    public int getDataCount(){
        return OrderData.size();
    }
}
