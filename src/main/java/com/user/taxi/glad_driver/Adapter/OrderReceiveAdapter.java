/*
 * Backs the list of incoming ride offers on OrderReceiveActivity, showing at most three offers and
 * letting the driver accept one with a pickup time or turn it down. getView binds each order map
 * to one of three row layouts chosen by getOrderType, wires the buttons and starts that order's
 * countdown from the shared countDownTimers map. A press or a timer expiry ends in grabOrder or
 * rejectOrder, which pass a parameter map to the activity, remove the order from the shared
 * OrderData list, cancel and drop its timer and refresh the list. Both the list and the timer map
 * belong to the caller and are changed in place here.
 */
package com.user.taxi.glad_driver.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.ButtonUtils;
import com.user.taxi.glad_driver.Tool.CalculateDistanceTime;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.CountDownTimerClass;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TimerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class OrderReceiveAdapter extends BaseAdapter {
    /**
     * Both formatters serve converCurrentTimeText: the first parses the full date-time string of
     * an order and the second keeps only its time of day.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat originsdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat convertsdFormat = new SimpleDateFormat("HH:mm:ss");
    private LayoutInflater mInflater;
    /**
     * The caller's own list, kept by reference, so removals made here are seen by the activity and
     * the activity's additions show up after the next refresh.
     */
    private ArrayList<Map<String, Object>> OrderData;
    private OrderReceiveActivity activity;
    private CalculateDistanceTime calculateDistanceTime;
    /**
     * Keyed by orderID; every displayed order must have an entry here, because getView, grabOrder
     * and rejectOrder call methods on the result of get without a null check.
     */
    private Map<String, CountDownTimerClass> countDownTimers;
    private SaveDriverRecordUtils saveDriverRecordUtils;
    /**
     * Used only by rejectOrder to decide whether a rejection can be sent.
     */
    private ConnectivityManager cm;
    /**
     * Last accepted press time, in milliseconds, for each of the five time buttons of a general
     * order; the fields live on the adapter, so they are shared by every row, not kept per order.
     */
    private long exitTime1 = 0;
    private long exitTime2 = 0;
    private long exitTime3 = 0;
    private long exitTime4 = 0;
    private long exitTime5 = 0;


    /**
     * When true, grab presses only call showGrabNotify and no order is sent or removed.
     */
    private Boolean isGrab = false;

    /**
     * Keeps the given list and timer map without copying them; the activity serves both as
     * inflater context and as the target of every callback.
     */
    public OrderReceiveAdapter(OrderReceiveActivity activity, SaveDriverRecordUtils saveDriverRecordUtils, ArrayList<Map<String, Object>> DisplayList, Map<String, CountDownTimerClass> countDownTimers) {
        this.mInflater = LayoutInflater.from(activity);
        OrderData = DisplayList;
        this.activity = activity;
        this.calculateDistanceTime = new CalculateDistanceTime();
        this.countDownTimers = countDownTimers;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Switches grabOrder between sending the grab and only showing the activity's notice.
     */
    public void setIsGrab(Boolean isGrab) {
        Timber.i("====設定Grab" + isGrab);
        this.isGrab = isGrab;
    }

    @Override
    public int getCount() {
        // Besides counting, this toggles the list and the function buttons on the activity each
        // time the framework asks, so a notifyDataSetChanged after a removal hides the list and
        // unlocks the buttons once the last order is gone.
        if (OrderData.size() == 0) {
            activity.hideListview();
            activity.unLockFunctionButton();
        } else {
            activity.showListview();
            activity.lockFunctionButton();
        }
        // at most three orders are shown at once
        if (OrderData.size() >= 3) return 3;
        return OrderData.size();
    }

    @Override
    public Object getItem(int i) {
        Timber.i("getItem: " + String.valueOf(i));
        return OrderData.get(i);
    }

    @Override
    public long getItemId(int i) {
        Timber.i("getItemId: " + String.valueOf(i));
        // Every row reports the same id, so ids cannot tell rows apart.
        return 0;
    }


    /**
     * Caches the views of one inflated row so a recycled row skips the findViewById lookups.
     */
    public final class ViewHolder {
        public TextView shift_sort_text;
        public LinearLayout firstLinearLayout;
        public LinearLayout secondLinearLayout;
        public LinearLayout advanceLayout;
        public LinearLayout reservationLayout;
        public Button viewCancel;
        public Button advanceGrab;
        public Button advanceReject;
        public Button reservationGrab;
        public Button reservationCancel;
        public Button viewCertain;
        public TextView time;
        public TextView onplace;
        public TextView offplace;
        public TextView note;
        public TextView remark;
        public TextView counter;
        public Button btn1;
        public Button btn2;
        public Button btn3;
        public Button btn4;
        public Button btn5;
        public ConstraintLayout constraintLayout;
        /**
         * Captured at inflation so getView can undo the favourite background when a recycled row
         * shows a different order.
         */
        public Drawable defaultBackground;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binds by position in OrderData; getCount caps the row count at three, so only the first
        // three orders are ever bound.
        return initalView(OrderData.get(position), convertView, parent);
    }

    /**
     * Builds or reuses a row, shows the layout for the order type, fills the text fields, attaches
     * the button listeners for that type and finally hooks and starts the order's countdown.
     */
    private View initalView(Map<String, Object> displayOrder, View convertView, ViewGroup parent) {
        OrderReceiveAdapter.ViewHolder holder;
        int orderType = getOrderType(displayOrder);
        // A null convertView means a fresh row must be inflated; otherwise the holder stored in
        // its tag is reused and every field below is overwritten.
        if (convertView == null) {
            holder = new OrderReceiveAdapter.ViewHolder();

            convertView = mInflater.inflate(R.layout.receive_order_list, parent, false);
            holder.shift_sort_text = (TextView) convertView.findViewById(R.id.shift_sort_text);
            holder.firstLinearLayout = convertView.findViewById(R.id.first_layout);
            holder.secondLinearLayout = convertView.findViewById(R.id.second_layout);
            holder.advanceLayout = convertView.findViewById(R.id.advance_layout);
            holder.reservationLayout = convertView.findViewById(R.id.non_reservation_layout);
            holder.advanceGrab = convertView.findViewById(R.id.grab);
            holder.reservationGrab = convertView.findViewById(R.id.reservation_grab);
            holder.reservationCancel = convertView.findViewById(R.id.reservation_cancel_btn);

            holder.constraintLayout = convertView.findViewById(R.id.constraintLayout);
            holder.defaultBackground = holder.constraintLayout.getBackground();
            holder.advanceReject = convertView.findViewById(R.id.btncancel2);
            holder.time = (TextView) convertView.findViewById(R.id.create);
            holder.onplace = (TextView) convertView.findViewById(R.id.num);
            holder.offplace = (TextView) convertView.findViewById(R.id.offlocation);
            holder.note = (TextView) convertView.findViewById(R.id.dialogNote);
            holder.remark = (TextView) convertView.findViewById(R.id.remark_text);
            holder.viewCancel = (Button) convertView.findViewById(R.id.btncancel);
            holder.counter = (TextView) convertView.findViewById(R.id.counter);
            holder.btn1 = convertView.findViewById(R.id.button1);
            holder.btn2 = convertView.findViewById(R.id.button2);
            holder.btn3 = convertView.findViewById(R.id.button3);
            holder.btn4 = convertView.findViewById(R.id.button4);
            holder.btn5 = convertView.findViewById(R.id.button5);

            convertView.setTag(holder);
        } else {
            holder = (OrderReceiveAdapter.ViewHolder) convertView.getTag();

        }

        // Type 1 shows only the reservation layout, type 2 only the advance layout and any other
        // type the two general layouts with the five time buttons.
        if (orderType == 1) {
            holder.firstLinearLayout.setVisibility(View.GONE);
            holder.secondLinearLayout.setVisibility(View.GONE);
            holder.advanceLayout.setVisibility(View.GONE);
            holder.reservationLayout.setVisibility(View.VISIBLE);
            Timber.i("=======1");
        } else if (orderType == 2) {
            holder.firstLinearLayout.setVisibility(View.GONE);
            holder.secondLinearLayout.setVisibility(View.GONE);
            holder.advanceLayout.setVisibility(View.VISIBLE);
            holder.reservationLayout.setVisibility(View.GONE);
            Timber.i("=======2");
        } else {
            holder.firstLinearLayout.setVisibility(View.VISIBLE);
            holder.secondLinearLayout.setVisibility(View.VISIBLE);
            holder.advanceLayout.setVisibility(View.GONE);
            holder.reservationLayout.setVisibility(View.GONE);

        }
        // The distance string is parsed as a whole number of metres; a non-numeric or missing
        // value throws here and the row is not built.
        final double distance = Integer.parseInt((String) displayOrder.get("distance"));

        // Shows the time of day plus the distance in kilometres, for example a distance of "2350"
        // becomes "(2.35公里)".
        holder.time.setText(converCurrentTimeText((String) displayOrder.get("currentTime")) + "(" + Double.valueOf(distance) / 1000.0 + "公里)");
        holder.onplace.setText("上車地點:" + (String) displayOrder.get("onLocation"));
        Timber.i((String) displayOrder.get("offLocation"));
        // A missing offLocation would throw on equals; an empty one hides the drop-off line.
        if (((String) displayOrder.get("offLocation")).equals("")) {
            holder.offplace.setVisibility(View.GONE);
        } else {
            holder.offplace.setVisibility(View.VISIBLE);
            holder.offplace.setText("下車地點:" + (String) displayOrder.get("offLocation"));
        }

        // String.valueOf turns a missing note into the text "null" rather than null, so the filter
        // always receives a string.
        holder.note.setText("備註: " + filterPhoneFromCommnet(String.valueOf(displayOrder.get("passengerNote"))));

        // A blank remark hides the line; otherwise reservation and pre-load orders get a
        // left-aligned pale style and general orders a centred amber style.
        String remark = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(displayOrder, "remark", "");
        holder.remark.setText(remark);
        if (remark.isEmpty()) {
            holder.remark.setVisibility(View.GONE);
        } else {
            if (orderType == 1 || orderType == 2) {
                holder.remark.setBackgroundColor(Color.parseColor("#FFFED4"));
                holder.remark.setGravity(Gravity.LEFT);
                holder.remark.setTextColor(Color.parseColor("#FF8F59"));
            } else {
                holder.remark.setBackgroundColor(Color.parseColor("#FFC107"));
                holder.remark.setGravity(Gravity.CENTER);
                holder.remark.setTextColor(Color.parseColor("#000000"));
            }
            holder.remark.setVisibility(View.VISIBLE);
        }


        // The order's "time" value, in whole units, labels the advance grab button; zero is raised
        // to one only for that label, so an order with time "0" shows "搶!1" while its grab still
        // sends "0".
        int second = Integer.parseInt((String) displayOrder.get("time"));
        Timber.i(String.valueOf(second));
        if (second == 0) {
            second = 1;
        }

        Timber.i("temporaryEnterpriseSigningId:"+displayOrder.get("temporaryEnterpriseSigningId"));

        // Reset before binding because a recycled row may still carry the favourite background set
        // by generalOrderDialog for an earlier order.
        holder.constraintLayout.setBackground(holder.defaultBackground);
        if (orderType == 1) {
            reservationOrderDialog(displayOrder, holder, (int) distance);
        } else if (orderType == 2) {
            showOrderInEmptyAndTakePassengerDialog(displayOrder, holder, second, distance);
        } else {
            // Only this branch narrows the distance to an int for the five time buttons; any
            // exception while building them is printed and the row is still returned.
            int _distance = (int) distance;
            try {
                generalOrderDialog(displayOrder, holder, _distance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        OrderReceiveAdapter.ViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so ticks always update the row that most
        // recently showed this order.
        countDownTimers.get(displayOrder.get("orderID")).setTimerListener(new TimerListener() {
            @Override
            public void onTickAct(long millisUntilFinished) {
                finalHolder.counter.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinishAct(long millisUntilFinished) {
                // On expiry the counter reads zero, the lack of any action is logged and the order
                // is rejected the same way as a manual reject.
                finalHolder.counter.setText(0 + "秒");
                try {
                    saveDriverRecordUtils.saveTriggerBehavior("司機無任何動作 單號: " + displayOrder.get("orderID"));
                } catch (Exception e) {
                    saveDriverRecordUtils.saveDebugBehavior("司機無任何動作 : " + e.getMessage());
                }
                rejectOrder(displayOrder);
            }
        });
        // Started on every bind of the row, not only the first.
        countDownTimers.get(displayOrder.get("orderID")).start();
        return convertView;
    }

    /**
     * Returns the time-of-day part of a "yyyy-MM-dd HH:mm:ss" string, or an empty string when
     * parsing fails.
     */
    private String converCurrentTimeText(String tempCurrentTime) {
        String currentTime = "";
        try {
            Date date = originsdFormat.parse(tempCurrentTime);
            currentTime = convertsdFormat.format(date);
        } catch (Exception e) {
            e.getMessage();
        }
        return currentTime;
    }

    /**
     * Resets all five time buttons to the same background before a press is handled.
     */
    private void initialBtnColor(OrderReceiveAdapter.ViewHolder holder) {
        holder.btn1.setBackgroundResource(R.drawable.btn_transparent_grab);
        holder.btn2.setBackgroundResource(R.drawable.btn_transparent_grab);
        holder.btn3.setBackgroundResource(R.drawable.btn_transparent_grab);
        holder.btn4.setBackgroundResource(R.drawable.btn_transparent_grab);
        holder.btn5.setBackgroundResource(R.drawable.btn_transparent_grab);
    }

    /**
     * Grabs only when more than 2000 ms have passed since the last accepted press of the same
     * button and returns the new timestamp for the caller to store; for example with a stored time
     * of 0 the first press grabs and stores now, and a second press 1500 ms later grabs nothing
     * and returns the stored value unchanged.
     */
    private long clickGrabEvent(long exitTime, String btnText, Map<String, Object> displayOrder, double finalDistance, Button myBtn) {
        long flag = exitTime;
        if ((System.currentTimeMillis() - flag) > 2000) {
            grabOrder(btnText, displayOrder, finalDistance);
            flag = System.currentTimeMillis();
        }
        return flag;
    }

    /**
     * Reservation orders have no choice of pickup time, so their grab always sends "0" as the
     * time.
     */
    private void reservationOrderDialog(Map<String, Object> displayOrder, ViewHolder holder, int finalDistance) {
        holder.reservationGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presses that ButtonUtils reports as a fast double click are dropped before the
                // order is checked.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // The order may already have been grabbed, rejected or cleared while the row was
                // still on screen; then the press does nothing.
                boolean isExist = checkOrderDataIsNotRemoved(displayOrder);
                if (!isExist) return;
                final String btnText = "0";
                grabOrder(btnText, displayOrder, finalDistance);
            }

        });
        holder.reservationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before the double-click check, so dropped presses are logged
                // too.
                saveDriverRecordUtils.saveClickBehavior("點選後派單拒絕(手動)");
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                rejectOrder(displayOrder);
            }
        });

    }

    /**
     * Sets the advance layout visible again and labels its grab button with the adjusted time
     * passed in by getView.
     */
    private void showOrderInEmptyAndTakePassengerDialog(Map<String, Object> displayOrder, ViewHolder holder, int second, double finalDistance) {
        holder.firstLinearLayout.setVisibility(View.GONE);
        holder.secondLinearLayout.setVisibility(View.GONE);
        holder.advanceLayout.setVisibility(View.VISIBLE);
        holder.advanceGrab.setText("搶!" + second);
        holder.advanceGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExist = checkOrderDataIsNotRemoved(displayOrder);
                if (!isExist) return;
                // Sends the order's own "time" value re-parsed, not the adjusted label, so zero
                // stays zero here.
                final String btnText = String.valueOf(Integer.parseInt((String) displayOrder.get("time")));
                grabOrder(btnText, displayOrder, finalDistance);
            }
        });

        holder.advanceReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點選派車單拒絕(手動)");
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                rejectOrder(displayOrder);
            }
        });

    }

    /**
     * The five buttons offer the five values returned by CalculateDistanceTime.getTime for the
     * distance, and the chosen label is sent as the pickup time; getTime must return at least five
     * entries.
     */
    private void generalOrderDialog(Map<String, Object> displayOrder, OrderReceiveAdapter.ViewHolder holder, int _distance) {
        final String btn1Text = String.valueOf(calculateDistanceTime.getTime(_distance)[0]);
        final String btn2Text = String.valueOf(calculateDistanceTime.getTime(_distance)[1]);
        final String btn3Text = String.valueOf(calculateDistanceTime.getTime(_distance)[2]);
        final String btn4Text = String.valueOf(calculateDistanceTime.getTime(_distance)[3]);
        final String btn5Text = String.valueOf(calculateDistanceTime.getTime(_distance)[4]);
        holder.btn1.setText(btn1Text);
        holder.btn2.setText(btn2Text);
        holder.btn3.setText(btn3Text);
        holder.btn4.setText(btn4Text);
        holder.btn5.setText(btn5Text);
        try {
            Timber.i("======favoritedDriver: "+displayOrder.get("favoritedDriver"));
            // Only the exact string "true" marks a favourite and swaps in the highlighted
            // background; a missing key throws, which is caught and printed.
            if (displayOrder.get("favoritedDriver").equals("true")) {
                holder.constraintLayout.setBackgroundResource(R.drawable.shape_rectangle_favorite_receive_order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.viewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveDriverRecordUtils.saveClickBehavior("點選派車單拒絕(手動)");
                    if (ButtonUtils.isFastDoubleClick()) {
                        return;
                    }
                    rejectOrder(displayOrder);
                }
            });

            // Each time button checks the order still exists, resets the button backgrounds and
            // then goes through clickGrabEvent with its own timestamp field.
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExist = checkOrderDataIsNotRemoved(displayOrder);
                    if (!isExist) return;
                    initialBtnColor(holder);
                    exitTime1 = clickGrabEvent(exitTime1, btn1Text, displayOrder, _distance, holder.btn1);
                }
            });

            holder.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExist = checkOrderDataIsNotRemoved(displayOrder);
                    if (!isExist) return;
                    initialBtnColor(holder);
                    exitTime2 = clickGrabEvent(exitTime2, btn2Text, displayOrder, _distance, holder.btn2);
                }
            });

            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExist = checkOrderDataIsNotRemoved(displayOrder);
                    if (!isExist) return;
                    initialBtnColor(holder);
                    exitTime3 = clickGrabEvent(exitTime3, btn3Text, displayOrder, _distance, holder.btn3);
                }
            });

            holder.btn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExist = checkOrderDataIsNotRemoved(displayOrder);
                    if (!isExist) return;
                    initialBtnColor(holder);
                    exitTime4 = clickGrabEvent(exitTime4, btn4Text, displayOrder, _distance, holder.btn4);
                }
            });

            holder.btn5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExist = checkOrderDataIsNotRemoved(displayOrder);
                    if (!isExist) return;
                    initialBtnColor(holder);
                    exitTime5 = clickGrabEvent(exitTime5, btn5Text, displayOrder, _distance, holder.btn5);
                }
            });

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            saveDriverRecordUtils.saveDebugBehavior("Crash: OrderReceiveAdapter" + e.getMessage());
            Timber.d("IndexOutOfBoundsException" + e.getMessage());

        }
    }

    /**
     * Tells whether the list still holds an order with this orderID, so a stale row cannot act on
     * an order that has left the list.
     */
    private boolean checkOrderDataIsNotRemoved(Map<String, Object> displayOrder) {
        for (int i = 0; i < OrderData.size(); i++) {
            // The ids are compared with ==, so a match needs the list entry to hold the same
            // String object as the displayed map, not just equal text.
            if (OrderData.get(i).get("orderID") == displayOrder.get("orderID")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the grab to the activity with the chosen time and the order's details, then drops the
     * order and its timer; any exception is printed and skips the remaining steps.
     */
    private void grabOrder(String btnText, Map<String, Object> displayOrder, double distance) {
        try {
            Timber.i("isGrab" + isGrab);
            if (isGrab) {
                activity.showGrabNotify();
            } else {
                // The dialog is opened before the parameters are built, so it appears even if a
                // later step throws.
                activity.grabDialog((String) displayOrder.get("orderID"));
                saveDriverRecordUtils.saveClickBehavior("點選派車單搶-" + btnText + "分");
                HashMap<String, String> sendParams = new HashMap<>();
                sendParams.put("driverID", (String) displayOrder.get("driverID"));
                sendParams.put("orderID", (String) displayOrder.get("orderID"));
                sendParams.put("time", btnText);
                sendParams.put("strategyName", (String) displayOrder.get("strategyName"));
                sendParams.put("status", String.valueOf(activity.statusData()));
                sendParams.put("register", (String) displayOrder.get("register"));
                sendParams.put("message", "Grabtbtn");
                sendParams.put("payType", (String) displayOrder.get("payType"));

                sendParams.put("distance", String.valueOf(distance));
                // Sends "true" only for an exact "true" value; a missing key throws on equals and
                // the catch sends "false", while any other present value sends no entry at all.
                try {
                    if (displayOrder.get("favoritedDriver").equals("true")) {
                        sendParams.put("favoritedDriver", "true");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendParams.put("favoritedDriver", "false");
                }

                try {
                    if (!displayOrder.get("temporaryEnterpriseSigningId").equals(null)) {
                        sendParams.put("temporaryEnterpriseSigningId", (String) displayOrder.get("temporaryEnterpriseSigningId"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                //優惠券清單
                try {
                    if (!displayOrder.get("voucherUsageRecordId").equals(null)) {
                        sendParams.put("voucherUsageRecordId", String.valueOf(displayOrder.get("voucherUsageRecordId")));
                        sendParams.put("voucherFare", String.valueOf(displayOrder.get("voucherFare")));
                        sendParams.put("voucherName", String.valueOf(displayOrder.get("voucherName")));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                // Like favoritedDriver, only an exact "true" adds the flag; a missing key is
                // caught and nothing is sent.
                try {
                    if (displayOrder.get("recentDriverFirst").equals("true")) {
                        sendParams.put("recentDriverFirst", "true");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sent as text only when the key holds a non-null value.
                try {
                    if (displayOrder.get("sendingRequestDate") != null) {
                        sendParams.put("sendingRequestDate", String.valueOf(displayOrder.get("sendingRequestDate")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Timber.i("<=======>" + sendParams);
                // The order is handed on before it is removed from the shared list.
                activity.sendOrderBroadcast(sendParams);
                OrderData.remove(displayOrder);
                //OrderID取消timer
                countDownTimers.get((String) displayOrder.get("orderID")).cancel();
                // The timer is cancelled before being dropped so it cannot fire onFinishAct and
                // reject an order that has just been grabbed.
                countDownTimers.remove((String) displayOrder.get("orderID"));
                // Triggers getCount again, which hides the list and unlocks the buttons when this
                // was the last order.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // reject event
    private void rejectOrder(Map<String, Object> displayOrder) {
        // The ringing always stops first, even if nothing can be sent.
        try {
            // With no active network, or one that is not connected, the order stays in the list
            // and its timer is neither cancelled nor removed; any exception is swallowed silently.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            activity.stopRing();
            if (activeNetwork != null) {
                boolean isConnected = activeNetwork.isConnected();
                if (isConnected) {
                    // When this is the only order left, the activity is told before the removal
                    // that the count is about to reach zero.
                    if (OrderData.size() == 1) {
                        Timber.d("Count");
                        activity.setOrderZero();
                    }

                    HashMap<String, String> sendParams = new HashMap<>();
                    sendParams.put("driverID", (String) displayOrder.get("driverID"));
                    sendParams.put("orderID", (String) displayOrder.get("orderID"));
                    sendParams.put("strategyName", (String) displayOrder.get("strategyName"));
                    sendParams.put("status", String.valueOf(activity.statusData()));
                    sendParams.put("message", "Rejectbtn");
                    // The rejection carries fewer fields than a grab: no time, distance or payment
                    // details.
                    activity.sendRejectBroadcast(sendParams);
                    OrderData.remove(displayOrder);
                    //OrderID取消timer
                    countDownTimers.get((String) displayOrder.get("orderID")).cancel();
                    countDownTimers.remove((String) displayOrder.get("orderID"));
                    notifyDataSetChanged();
                } else {
                    // A known but disconnected network is logged; no active network at all leaves
                    // no record.
                    saveDriverRecordUtils.saveDebugBehavior("搶單拒絕網路不穩");
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Empties the shared list from the end backwards and refreshes once; only the list is cleared
     * and the timer map is left as it is.
     */
    public void orderRemove() {
        if (OrderData.size() == 0) return;
        for (int i = OrderData.size() - 1; i >= 0; i--) {
            OrderData.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Text up to the first "&&" is dropped and, of the parts that follow, only the one after that
     * first "&&" is kept with commas turned into spaces; for example "x&&a,b" gives "a b", "x&&"
     * splits into one part and gives an empty string, and text without "&&" is returned unchanged.
     */
    public String filterPhoneFromCommnet(String oldComment) {
        String comment ;
        comment = oldComment;
        try {
            if (oldComment.indexOf("&&") != -1) {
                String[] stringNumberArr = oldComment.split("&&");
                if (stringNumberArr.length == 1) {
                    comment = "";
                } else {
                    comment = stringNumberArr[1].replace(",", " ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comment;
    }

    // 1: reservation order, 2: pre-load strategy order, 3: general order
    private int getOrderType(Map<String, Object> displayOrder) {
        // The reservation marker is checked first, so a note containing "||預約時間" wins over the
        // strategy name; a missing passengerNote or strategyName throws here.
        if (((String) displayOrder.get("passengerNote")).contains("||預約時間")) {
            return 1;
        } else if (displayOrder.get("strategyName").equals("預載詢")) {
            return 2;
        } else {
            return 3;
        }
    }

}
