/*
 * Shows mobile payment records as rows in a RecyclerView, each row giving the creation time, the
 * payment type with a settled or refund label, and the amount. The adapter keeps its own list.
 * update replaces that list's contents and clear empties it. Both redraw the whole list, and the
 * RecyclerView then reads rows through getItemCount and onBindViewHolder.
 */
package com.user.taxi.glad_driver.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Bean.MobilePayClass;
import com.user.taxi.glad_driver.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MobilePayAdapter extends RecyclerView.Adapter<MobilePayAdapter.ViewHolder> {
    private Context context;

    /**
     * Starts empty, so the list shows no rows until update is called.
     */
    private ArrayList<MobilePayClass> mobilePayClassList = new ArrayList<>();
    public MobilePayAdapter(Context context) {
        this.context = context;

    }
    @NonNull
    @Override
    public MobilePayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mobile_pay_list, parent, false);
        return new MobilePayAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MobilePayAdapter.ViewHolder holder, int position) {
        holder.createdAt.setText(String.valueOf(mobilePayClassList.get(position).getCreatedAt()));
        Timber.i(String.valueOf(mobilePayClassList.get(position).getRefunDate().equals("null")));
        Timber.i(String.valueOf(mobilePayClassList.get(position).getRefunDate().equals(null)));
        // A refund date of the text "null" means the payment was settled, not refunded
        if (mobilePayClassList.get(position).getRefunDate().equals("null")){
            holder.condition.setText(mobilePayClassList.get(position).getType()+"-結完帳");
        }else {
            holder.condition.setText(mobilePayClassList.get(position).getType()+"-退款");
        }
        holder.amount.setText("金額: "+mobilePayClassList.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return mobilePayClassList.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not shown until update is called again.
     */
    public void update(List<MobilePayClass> list) {
        Timber.i("RoadPay=====");
        mobilePayClassList.clear();
        mobilePayClassList.addAll(list);
        // Every row is rebound, because no per-item change is reported.
        notifyDataSetChanged();
    }
    public void clear(){
        mobilePayClassList.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the three TextViews once per inflated row, so rebinding a recycled row only sets
     * their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView createdAt,condition,amount;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            createdAt = this.itemView.findViewById(R.id.create_time);
            condition = this.itemView.findViewById(R.id.condition);
            amount = this.itemView.findViewById(R.id.amount);

        }
    }
}
