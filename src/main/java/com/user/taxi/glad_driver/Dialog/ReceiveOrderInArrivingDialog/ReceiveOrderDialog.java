/*
 * Keeps a list of incoming orders in an adapter that lives as long as this object, and shows that
 * list in a non-cancelable dialog on demand. Because showDialog builds a new dialog each time, and
 * each new dialog reuses the same adapter, orders added while the dialog is hidden are there when
 * it is shown again. updateDate adds two formatted times to each order before adding it, and
 * removeData takes orders out.
 */
package com.user.taxi.glad_driver.Dialog.ReceiveOrderInArrivingDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.user.taxi.glad_driver.Adapter.TakeOrderInArrivingAdapter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import timber.log.Timber;

public class ReceiveOrderDialog {

    private AlertDialog dialogReceiveOrderDialog;
    private Context context;
    private TakeOrderInArrivingAdapter takeOrderInArrivingAdapter;

    public ReceiveOrderDialog(Context context, TakeOrderInArrivingAdapter.TakeOrderInArrivingCallback takeOrderInArrivingCallback) {
        this.context = context;
        // The context must be a TakePassengerActivity, or this cast throws when the object is
        // constructed.
        takeOrderInArrivingAdapter = new TakeOrderInArrivingAdapter((TakePassengerActivity) context, takeOrderInArrivingCallback);
    }

    private void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_order_in_arriving, null);

        ListView listView = dialoglayout.findViewById(R.id.list);
        listView.setAdapter(takeOrderInArrivingAdapter);


        Button close = dialoglayout.findViewById(R.id.close);


        builder.setView(dialoglayout);
        dialogReceiveOrderDialog = builder.create();

        // 在这里设置点击事件
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        });


        dialogReceiveOrderDialog.setCancelable(false);
        // Shows the dialog as soon as it is built. showDialog relies on this and has no separate
        // show step.
        dialogReceiveOrderDialog.show();
    }

    public void showDialog() {
        try {
            // A second call while the dialog is visible returns early, so the dialogs don't stack.
            if (dialogReceiveOrderDialog != null && dialogReceiveOrderDialog.isShowing()) return;
            buildDialog();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    public void hideDialog() {
        try {
            if (dialogReceiveOrderDialog != null) {
                dialogReceiveOrderDialog.dismiss();
            }
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }

    }

    public void removeData(HashMap<String, String> map) {
        takeOrderInArrivingAdapter.removeData(map);
    }

    /**
     * Parses "time" as a number of minutes from now. It stores now and now plus those minutes as
     * "HH:mm:ss" in the caller's own map, under "currentTime" and "addTime", and then passes that
     * same map to the adapter. For example, "5" at 23:58:10 gives currentTime "23:58:10" and
     * addTime "00:03:10", because the date part is dropped. A missing or non-numeric "time" throws
     * NumberFormatException to the caller, since String.valueOf turns null into "null", and no
     * order is added.
     */
    public void updateDate(HashMap<String, String> hashMap) {

        //計算現在的時間、訂單被顯示的時間

        Date now = new Date();

        Calendar addTime = Calendar.getInstance();
        addTime.add(Calendar.MINUTE, Integer.valueOf(String.valueOf(hashMap.get("time"))));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String formattedTime = simpleDateFormat.format(addTime.getTime());
        String nowFormattedTime = simpleDateFormat.format(now);
        Timber.i("=======Date: " + formattedTime);

        hashMap.put("currentTime", nowFormattedTime);
        hashMap.put("addTime", formattedTime);

        takeOrderInArrivingAdapter.addNewOrder(hashMap);
    }
}
