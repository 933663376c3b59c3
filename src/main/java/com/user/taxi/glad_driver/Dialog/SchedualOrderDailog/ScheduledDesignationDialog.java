/*
 * Builds a non-cancelable dialog for a scheduled order that has already been dispatched to the
 * driver. It shows the pickup, the passenger note, an optional remark, and an estimated arrival
 * time derived from the order's distance. Its only action is a confirm button. That button is
 * gated by a caller-set enable flag and a double-click check, and it passes the dialog and the
 * order map to the listener. A 15-second countdown label starts at build time. getIsExist and
 * closeDialog let callers tell whether the dialog is on screen and close it.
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
import com.user.taxi.glad_driver.Tool.ButtonUtils;
import com.user.taxi.glad_driver.Tool.CalculateDistanceTime;
import com.user.taxi.glad_driver.Tool.CheckValueTool;

import java.util.HashMap;

import timber.log.Timber;

public class ScheduledDesignationDialog {
    private AlertDialog dialogSchedual;
    private Context context;
    Boolean isConfimButtonEnable = true;
    private OnScheduledDesignationListener onScheduledDesignationListener;

    public ScheduledDesignationDialog(Context context){
        this.context = context;
    }

    public void setOnScheduledOrderDialogListener (OnScheduledDesignationListener listener){
        this.onScheduledDesignationListener = listener;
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
        CalculateDistanceTime calculateDistanceTime = new CalculateDistanceTime();
        Button next = dialogLayout.findViewById(R.id.next);
        Button ignore = dialogLayout.findViewById(R.id.ignore);

        // This variant offers no ignore action, so the shared layout's ignore button is hidden.
        ignore.setVisibility(View.GONE);

        try{
            String onLocationStr = hashMap.get("onLocation");
            String desticationStr = hashMap.get("passengerNote");
            Timber.i(String.valueOf(hashMap));
            Timber.i(String.valueOf(hashMap.get("distance") instanceof String));
            // The distance string is rounded up before being passed in, so "3.2" becomes 4. If the
            // distance is missing or not numeric, this line throws before any setText below runs.
            // The catch then leaves the location, note, time and button text at their layout
            // defaults.
            int time = calculateDistanceTime.getScheduledTime((int) Math.ceil(Double.valueOf(hashMap.get("distance"))));
            onLocation.setText(onLocationStr);
            noteTxt.setText(desticationStr);
            next.setText("已派遣，請按此鍵");
            timeTxt.setText("預計到達時間：" + time + "分鐘");

        }catch (Exception e){
            e.printStackTrace();
        }

        // A missing or unusable remark becomes "", and the check below hides the view for that
        // value.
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
                // Both guards return silently. A click that is blocked or comes too fast is
                // dropped, not deferred.
                if (!getConfimButtonEnable()){
                    return;
                }
                if (ButtonUtils.isFastDoubleClick()){
                    return;
                }
                // The listener must be set before the first click. It gets the dialog so it can
                // close it itself.
                onScheduledDesignationListener.confirmOrder(dialogSchedual,hashMap);
            }
        });


        dialogSchedual = builder.create();
        dialogSchedual.setCancelable(false);

        // The countdown only updates the label. When it finishes, the dialog stays open and the
        // listener is not called. The timer is not kept or cancelled, so it keeps running after
        // closeDialog.
        new CountDownTimer(15_000, 1000) {
            public void onTick(long millisUntilFinished) {
                counter.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                counter.setText("0秒");
            }
        }.start();
    }

    public void setConfimButtonEnable(Boolean enable){
        isConfimButtonEnable = enable;
    }

    private Boolean getConfimButtonEnable(){
        return isConfimButtonEnable;
    }

    public void showDialog(){
        try{
            dialogSchedual.show();
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    public void closeDialog(){
        try{
            if (dialogSchedual!=null && dialogSchedual.isShowing()){
                dialogSchedual.dismiss();
            }
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    /**
     * True only when the dialog has been built and is currently showing.
     */
    public Boolean getIsExist(){
        if (dialogSchedual!=null && dialogSchedual.isShowing()){
            return true;
        }else {
            return false;
        }
    }

}
