/*
 * Shows the pickup, drop-off, note and optional remark of an order that was grabbed, in a dialog
 * that can't be cancelled. The confirm button hands the dialog to the registered listener, which
 * decides when to close it. The flag isConfimButtonEnable lets the caller block confirm clicks,
 * for example while a request is in flight. The order of use is setOnGrabDailogListener,
 * buildDialog, then showDialog, and closeDialg later if needed.
 */
package com.user.taxi.glad_driver.Dialog.GrabOrderResult;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.CheckValueTool;

import timber.log.Timber;

public class GrabOrderResultDialog {

    private AlertDialog dialogGrabResult;
    private Context context;
    /**
     * Read by the click handler on every tap. It must stay non-null because the handler unboxes
     * it.
     */
    Boolean isConfimButtonEnable = true;
    private OnGrabDailogListener onGrabDailogListener;

    public GrabOrderResultDialog(Context context){
        this.context = context;
    }

    public void setOnGrabDailogListener (OnGrabDailogListener listener){
        this.onGrabDailogListener = listener;
    }

    public void buildDialog(String onLocation,String offLocation,String note,String remark){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_grab_success, null);
        TextView onLocationTxt = dialoglayout.findViewById(R.id.onLocation);
        TextView offLocationTxt = dialoglayout.findViewById(R.id.offLocation);
        TextView noteTxt = dialoglayout.findViewById(R.id.dialogNote);

        TextView remarkText =dialoglayout.findViewById(R.id.remark_text);
        // When CheckValueTool reports the remark as unusable, the view is hidden and also cleared,
        // so no text from a previous build is left in it.
        if (!CheckValueTool.INSTANCE.CheckStringIsAvalible(remark)) {
            remarkText.setVisibility(View.GONE);
            remarkText.setText("");
        }else{
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(remark);
        }


        Button next = dialoglayout.findViewById(R.id.next);

        try{
            // The drop-off may come as a real null or as the literal string "null". Both are shown
            // as a placeholder that says the passenger gave none.
            if (offLocation == null || offLocation.equals("null")){
                offLocation = "乘客無提供";
            }
            onLocationTxt.setText("乘客上車地點: "+ onLocation);
            offLocationTxt.setText("乘客下車地點: " + offLocation);
            noteTxt.setText("備註: " + note);
        }catch (Exception e){
            e.printStackTrace();
        }

        builder.setView(dialoglayout);
        dialogGrabResult = builder.create();

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click while the flag is false does nothing at all. Nothing is queued for
                // later.
                if (!getConfimButtonEnable()){
                    return;
                }
                // The click does not dismiss the dialog itself. The listener gets the dialog
                // instance so it can close it once its own work is done.
                onGrabDailogListener.confirmGrabResult(dialogGrabResult);
            }
        });

        dialogGrabResult.setCancelable(false);
    }

    public void setConfimButtonEnable(Boolean enable){
        isConfimButtonEnable = enable;
    }

    private Boolean getConfimButtonEnable(){
        return isConfimButtonEnable;
    }

    public void showDialog(){
        try{
            dialogGrabResult.show();
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    /**
     * Safe to call before build or after dismissal, because of the null and isShowing checks. Any
     * other exception is swallowed without logging.
     */
    public void closeDialg(){
        try{
            if (dialogGrabResult!=null && dialogGrabResult.isShowing()){
                dialogGrabResult.dismiss();
            }
        }catch (Exception e){
        }
    }
}
