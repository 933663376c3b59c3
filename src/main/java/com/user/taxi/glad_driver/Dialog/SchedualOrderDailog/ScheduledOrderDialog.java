/*
 * Builds a non-cancelable dialog that offers a scheduled order to the driver. It shows the pickup,
 * the passenger note, an optional remark and the order's own time estimate, and has two buttons:
 * grab directly and ignore. Both buttons forward the dialog to the listener, so closing it is left
 * to the listener, since this class has no close method. A 15-second countdown label starts at
 * build time. Call setOnSchedualOrderDialogListener and buildDialog before showDialog. If
 * buildDialog has not run, showDialog only logs the failure.
 */
package com.user.taxi.glad_driver.Dialog.SchedualOrderDailog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.CheckValueTool;

import java.util.HashMap;

import timber.log.Timber;

public class ScheduledOrderDialog {

    private AlertDialog dialogSchedual;
    private Context context;

    private OnSchedualDialogListener onSchedualDialogListener;

    public ScheduledOrderDialog(Context context){
        this.context = context;
    }

    public void setOnSchedualOrderDialogListener (OnSchedualDialogListener listener){
        this.onSchedualDialogListener = listener;
    }

    public void buildDialog(final HashMap<String, String> hashMap){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_schedual_order, null);
        TextView onLocation = dialogLayout.findViewById(R.id.onLocation);
        TextView noteTxt = dialogLayout.findViewById(R.id.note);
        TextView timeTxt = dialogLayout.findViewById(R.id.time);
        TextView remarkTxt = dialogLayout.findViewById(R.id.remark);
        TextView counter = dialogLayout.findViewById(R.id.counter);
        Button next = dialogLayout.findViewById(R.id.next);
        Button ignore = dialogLayout.findViewById(R.id.ignore);

        try{
            String onLocationStr = hashMap.get("onLocation");
            String desticationStr = hashMap.get("passengerNote");
            String timeStr = hashMap.get("time");
            String distance = hashMap.get("distance");
            // The distance is only logged here. The time shown comes from "time", unlike in the
            // designation dialog.
            Timber.i("=============>"+distance);
            onLocation.setText(onLocationStr);
            noteTxt.setText(desticationStr);
            next.setText("直接搶單");
            // A "0" estimate is shown as 1 minute. Any other value is shown as is, including
            // "null" when the key is missing, because string concatenation turns null into "null".
            if ("0".equals(timeStr)){
                timeTxt.setText("預計到達時間：" + "1分鐘");
            }else{
                timeTxt.setText("預計到達時間：" + timeStr + "分鐘");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        String remark = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(hashMap, "remark", "");

        remarkTxt.setText(remark);
        if (!remark.isEmpty()) {
            remarkTxt.setVisibility(View.VISIBLE);
        } else {
            remarkTxt.setVisibility(View.GONE);
        }

        builder.setView(dialogLayout);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no enable flag or double-click guard here, so each tap reaches the
                // listener.
                onSchedualDialogListener.confirmOrder(dialogSchedual,hashMap);
            }
        });
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSchedualDialogListener.ignoreOrder(dialogSchedual);

            }
        });

        dialogSchedual = builder.create();
        dialogSchedual.setCancelable(false);

        // The countdown only updates the label. When it finishes, the order is not ignored and the
        // dialog is not closed.
        new CountDownTimer(15_000, 1000) {
            public void onTick(long millisUntilFinished) {
                counter.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                counter.setText("0秒");
            }
        }.start();

    }

    public void showDialog(){
        try{
            dialogSchedual.show();
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }
}
