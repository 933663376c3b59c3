/*
 * Fills a ListView with passenger ratings, where each map gives a star value, an advice text and a
 * finish time. getView reuses recycled rows by keeping the ViewHolder in the view's tag.
 * updateRemarkList replaces the whole data set and then asks the list to redraw.
 */
package com.user.taxi.glad_driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

import java.util.ArrayList;
import java.util.Map;

import timber.log.Timber;

public class RemardAdapter extends BaseAdapter{
    private ArrayList<Map<String,Object>> OrderData = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * This holder is shared across calls and reassigned in each getView, so it only ever refers to
     * the row currently being bound.
     */
    private ViewHolder holder;

    public RemardAdapter (Context context){
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return OrderData.size();
    }

    @Override
    public Object getItem(int position) {
        Timber.i("position: "+String.valueOf(position));
        return OrderData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = mInflater.inflate(R.layout.evalution_list, null);
            holder.star = (RatingBar) convertView.findViewById(R.id.rating_remark);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            holder.finishTime = (TextView) convertView.findViewById(R.id.finishTime);
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // The evaluation is stored as text and parsed as an integer, so "4" shows four stars.
            // A missing or non-numeric value throws here, and this row's advice and finish time
            // then keep whatever the recycled view last held.
            holder.star.setRating(Integer.parseInt((String) OrderData.get(position).get("passenagerEvaluation")));
            holder.remark.setText((String) OrderData.get(position).get("passenagerAdvice"));
            holder.finishTime.setText((String) OrderData.get(position).get("finishTime"));
            Timber.i(String.valueOf(OrderData.get(position).get("finishTime")));
        }catch (Exception e){
            e.getStackTrace();
            Timber.i("Remark: "+e);
        }

        return convertView;
    }

    public void updateRemarkList(ArrayList<Map<String,Object>> data){
        // Clears first, so the new data replaces the old rather than being appended.
        OrderData.clear();
        OrderData.addAll(data);
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        public RatingBar star;
        public TextView remark;
        public TextView finishTime;
    }
}
