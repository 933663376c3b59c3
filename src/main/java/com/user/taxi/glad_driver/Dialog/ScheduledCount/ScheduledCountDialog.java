/*
 * Shows an AlertDialog listing per-area shift counts in a RecyclerView, with a six-second
 * countdown that closes it automatically. Callers construct it, call buildDialog to create the
 * dialog, adapter and timer, then showDialog; update, showDialog and stopCounter all use objects
 * that buildDialog creates. The stored call number, read once in the constructor, decides whether
 * the countdown runs and whether tapping an area fetches that area's queue order through
 * ScheduledModel. The ignore button hands the dialog to the registered listener rather than
 * closing it here.
 */
package com.user.taxi.glad_driver.Dialog.ScheduledCount;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Adapter.ScheduledAllCountAdapter;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftAreaCountPara;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Scheduled.APIModel.OnGetDriverShiftAndNumberListener;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduledModel;
import com.user.taxi.glad_driver.Tool.CountDownTimerClass;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TimerListener;

import java.util.ArrayList;

import timber.log.Timber;

public class ScheduledCountDialog {

    private Context context;

    private ScheduledAllCountAdapter adapter;

    private AlertDialog dialogScheduledCountResult;
    private CountDownTimerClass countDownTimerClass;

    private OnScheduledCountDailogListener onScheduledCountDailogListener;

    private ScheduledModel scheduledModel;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private ResponseResultHandler responseResultHandler;

    /**
     * Read once at construction, so a change to the saved driver info is not seen until a new
     * instance is made.
     */
    private String callNumber;

    public ScheduledCountDialog(Context context ,ScheduledModel scheduledModel ,ResponseResultHandler responseResultHandler){

        this.context = context;
        this.saveDriverInfoInApp=new SaveDriverInfoInApp(context);
        this.callNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
        this.scheduledModel =scheduledModel;
        this.responseResultHandler = responseResultHandler;

    }

    /**
     * Must be set before the ignore button is tapped, because the click handler calls this
     * listener without a null check.
     */
    public void setOnGrabDailogListener(OnScheduledCountDailogListener onScheduledCountDailogListener)
    {
        this.onScheduledCountDailogListener = onScheduledCountDailogListener;
    }

    /**
     * Each call replaces the adapter, timer and dialog, so a dialog from an earlier call is no
     * longer reachable through dismissDialogScheduled.
     */
    public void buildDialog(ArrayList<ShiftAreaCountPara> list){



        // 建立彈跳視窗
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //這五行 用來設定客製的dailog的外觀
        View rotView = mInflater.inflate(R.layout.dialog_scheduled_all_count, null);
        RecyclerView recyclerView = rotView.findViewById(R.id.recyclerView);
        adapter = new ScheduledAllCountAdapter(context, list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        final TextView counter = rotView.findViewById(R.id.counter);
        final Button ignore = rotView.findViewById(R.id.ignore);

        //六秒倒數後自動關閉
        countDownTimerClass = new CountDownTimerClass(1000 * 6);
        countDownTimerClass.setTimerListener(new TimerListener() {
            @Override
            public void onTickAct(long l) {
                // Integer division truncates, so 5400 ms remaining shows as 5.
                counter.setText(l / 1000 + "秒後自動關閉");
            }

            @Override
            public void onFinishAct(long l) {
                // Dismiss comes before stopCounter, which cancels the timer and then clears its
                // reference.
                dismissDialogScheduled();
                stopCounter();
            }
        });

        builder.setView(rotView);
        //建立AlertDialog
        dialogScheduledCountResult = builder.create();

        // Stopping the counter here keeps the timer from dismissing the dialog later, after the
        // listener has handled it.
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onScheduledCountDailogListener.confirmGrabResult(dialogScheduledCountResult);
                stopCounter();
            }
        });



        adapter.setOnItemClickListener(new ScheduledAllCountAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(final String scheduledArea) {

                // Only these call numbers query the area's queue; for any other number a tap does
                // nothing.
                if(callNumber.equals("1070") || callNumber.equals("6591") || callNumber.equals("022") || callNumber.equals("8888") ){

                    scheduledModel.triggerTeamManagerInspect(scheduledArea, new OnGetDriverShiftAndNumberListener() {
                        @Override
                        public void onShiftSortNumber(int number) {

                        }

                        @Override
                        public void onShiftSort(ArrayList<ShiftSortPara> shiftSortList) {

                            // Builds one line per entry as call number, a comma, the rank label
                            // and the rank, then a newline; an empty list gives an empty string,
                            // which is still passed to the adapter row for this area.
                            String result="";

                            for(int i=0;i<shiftSortList.size();i++){
                                result = result + shiftSortList.get(i).getCallNumber() + ", 順位:" + shiftSortList.get(i).getSortNumber() + "\n";
                            }

                            adapter.setScheduled(result,scheduledArea);
                        }

                        @Override
                        public void onShiftSortNumberError(ResponseErrorData responseErrorData) {



                        }

                        @Override
                        public void onShiftSortTokenExpired() {
                            // An expired token is handed to the shared handler; the other error
                            // callbacks leave the dialog unchanged.
                            responseResultHandler.performTokenExpiredAction(context);
                        }

                        @Override
                        public void onShiftSortTimeOut(String message) {

                        }

                        @Override
                        public void serverError(String message) {

                        }
                    });


                }

            }
        });



    }

    /**
     * Only dismisses a dialog that exists and is showing, and logs instead of throwing if dismiss
     * fails.
     */
    public void dismissDialogScheduled(){

        if (dialogScheduledCountResult != null && dialogScheduledCountResult.isShowing()) {
            try {
                dialogScheduledCountResult.dismiss();
            } catch (Exception e) {
                Timber.d("CrashExport:  " + e.getMessage());
            }
        }
    }

    /**
     * Any exception from show is only logged, and the countdown below still starts afterwards.
     */
    public void showDialog(){

        try {
            dialogScheduledCountResult.show();
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }

        // For the listed call numbers the timer is never started, so the dialog stays open until
        // it is dismissed another way.
        if(!callNumber.equals("1070") && !callNumber.equals("6591") && !callNumber.equals("8888"))
            countDownTimerClass.start();

    }

    /**
     * Cancels the timer only for call numbers that started it, then drops the reference, so a
     * later showDialog needs buildDialog to run again.
     */
    public void stopCounter(){

        if(!callNumber.equals("1070") && !callNumber.equals("6591") && !callNumber.equals("8888")){
            countDownTimerClass.cancel();
        }

        if(countDownTimerClass != null)
            countDownTimerClass = null;

    }

    /**
     * Passes the new counts to the adapter that buildDialog created.
     */
    public void update(ArrayList scheduleAreaCountlist){

        adapter.update(scheduleAreaCountlist);

    }

}
