/*
 * Shows up to three incoming ride offers in a ListView, each with its own countdown, and reports
 * the driver's actions through TakeOrderInArrivingCallback. addNewOrder stores the order map and
 * registers a CountDownTimerClass under its orderID. getView then finds that timer, binds the
 * offer text, and starts the timer with a listener that updates the row's counter and calls
 * onTimeOut when it ends. removeData drops an order and its timer together and calls onNoneOrder
 * once the list is empty. The list and the timer map are linked only by the orderID key, so each
 * order in the list needs a timer entry before it is drawn.
 */
package com.user.taxi.glad_driver.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.CountDownTimerClass;
import com.user.taxi.glad_driver.Tool.TimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class TakeOrderInArrivingAdapter extends BaseAdapter {
    private ArrayList<HashMap<String,String>> OrderData = new ArrayList<>();
    /**
     * Keyed by each order's orderID; this key is the only link between a row and its countdown.
     */
    private Map<String, CountDownTimerClass> countDownTimers = new HashMap<>();
    private LayoutInflater mInflater;
    private TakeOrderInArrivingCallback takeOrderInArrivingCallback;

    public TakeOrderInArrivingAdapter(TakePassengerActivity context, TakeOrderInArrivingCallback callback) {
        mInflater = LayoutInflater.from(context);
        this.takeOrderInArrivingCallback = callback;
    }

    @Override
    public int getCount() {
        return OrderData.size();
    }

    @Override
    public Object getItem(int position) {
        Timber.i("getItem: "+String.valueOf(position));
        return OrderData.get(position);
    }

    @Override
    public long getItemId(int position) {
        Timber.i("getItemId: "+String.valueOf(position));
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initalView(position, convertView, parent);
    }

    private View initalView(int position, View convertView, ViewGroup parent) {
        final HashMap order = OrderData.get(position);
        final String orderId = (String) order.get("orderID");
        // This is null when no timer was registered for the id, and the setTimerListener call
        // below would then throw.
        CountDownTimerClass cdtc = countDownTimers.get(orderId);

        View view;
        final ViewHolder finalHolder;

        if (convertView == null) {
            // 获得ViewHolder对象
            finalHolder = new ViewHolder();
            // 导入布局并赋值给convert view
            view= mInflater.inflate(R.layout.receive_order_list_in_arriving, parent,false);
            finalHolder.time = (TextView) view.findViewById(R.id.create);
            finalHolder.place = (TextView) view.findViewById(R.id.num);
            finalHolder.note = (TextView) view.findViewById(R.id.dialogNote);
            finalHolder.remark = (TextView) view.findViewById(R.id.remark_text);
            finalHolder.viewCancel = (Button) view.findViewById(R.id.btncancel);
            finalHolder.counter = (TextView) view.findViewById(R.id.counter);
            finalHolder.viewCertain = (Button) view.findViewById(R.id.btngrab);

            // 为view设置标签
            view.setTag(finalHolder);
        } else {
            // 取出holder
            finalHolder = (ViewHolder) convertView.getTag();
            // Reuses the recycled row; its old button and timer listeners are replaced further
            // down.
            view = convertView;
        }

        // The distance text is parsed as a whole number and divided by 1000 for the label, so
        // "1500" shows as 1.5 before the kilometre unit. A non-integer string throws
        // NumberFormatException.
        final double distance=Integer.parseInt((String)order.get("distance"));

        finalHolder.time.setText((String)order.get("currentTime")+"("+ Double.valueOf(distance).doubleValue()/1000 +"公里)");
        finalHolder.place.setText("上車地點:"+(String)order.get("onLocation"));
        finalHolder.note.setText("備註: "+(String)order.get("passengerNote"));

        // An empty result, including the "" fallback passed to the tool, hides the remark view
        // entirely; any other text shows it.
        String remarkText = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(order, "remark", "");
        finalHolder.remark.setText(remarkText);
        if (!remarkText.isEmpty()) {
            finalHolder.remark.setVisibility(View.VISIBLE);
        } else {
            finalHolder.remark.setVisibility(View.GONE);
        }

        // A passenger note containing "||預約時間" fixes the grab label at "0分搶". Any other note uses
        // the order's addTime followed by "搶". A missing passengerNote throws on contains.
        if (((String)order.get("passengerNote")).contains("||預約時間")) {
            finalHolder.viewCertain.setText("0分搶");
        } else {
            finalHolder.viewCertain.setText((String)order.get("addTime")+"搶");
        }

        finalHolder.viewCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                takeOrderInArrivingCallback.onClickCancel(order);
            }
        });

        finalHolder.viewCertain.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                takeOrderInArrivingCallback.onClickGrab(order);
            }
        });

        // The listener is set and start is called on every getView call, so each redraw registers
        // the countdown again for every visible row. The listener writes into this row's holder.
        cdtc.setTimerListener(new TimerListener() {
            @Override
            public void onTickAct(long millisUntilFinished) {
                finalHolder.counter.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinishAct(long millisUntilFinished) {
                // When the countdown ends, the counter shows "0秒" and the order is reported
                // through onTimeOut. The adapter does not remove the order itself; that is left to
                // removeData.
                finalHolder.counter.setText("0秒");
                takeOrderInArrivingCallback.onTimeOut(order);
            }
        });
        cdtc.start();

        return view;
    }

    public void removeData(HashMap<String, String> orderData) {
        String orderId = orderData.get("orderID");
        CountDownTimerClass cdtc = countDownTimers.get(orderId);

        // List.remove matches by map equality, so the same map or one with identical entries is
        // removed. The timer is cancelled and dropped before the redraw, and onNoneOrder is
        // checked only after the list has changed.
        OrderData.remove(orderData);
        cdtc.cancel();
        countDownTimers.remove(orderId);
        notifyDataSetChanged();

        NotifyNoneOrderIfCountIsZero();
    }

    public void addNewOrder(HashMap<String, String> orderData) {
        // The list is capped at three entries, but a timer is registered for the orderID whatever
        // the list size. put replaces any timer already stored under the same id.
        if (OrderData.size() < 3)
            OrderData.add(orderData);

        countDownTimers.put(orderData.get("orderID"), new CountDownTimerClass());

        notifyDataSetChanged();
    }

    private void NotifyNoneOrderIfCountIsZero() {
        if (OrderData.size() == 0)
            takeOrderInArrivingCallback.onNoneOrder();
    }

    public final class ViewHolder {
        public TextView time;
        public TextView place;
        public TextView note;
        public TextView current;
        public TextView counter;
        public TextView remark;
        public Button viewCancel;
        public Button viewCertain;
    }

    /**
     * The adapter raises these events: onClickCancel and onClickGrab from the row buttons,
     * onTimeOut from a finished countdown, and onNoneOrder when removeData empties the list.
     */
    public interface TakeOrderInArrivingCallback {

        public void onClickCancel(HashMap<String, String> order);

        public void onClickGrab(HashMap<String, String> order);

        public void onTimeOut(HashMap<String, String> order);

        public void onNoneOrder();
    }
}
