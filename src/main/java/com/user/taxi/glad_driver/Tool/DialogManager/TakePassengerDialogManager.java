package com.user.taxi.glad_driver.Tool.DialogManager;

import android.app.AlertDialog;
import android.content.Context;

import com.user.taxi.glad_driver.Dialog.GrabOrderResult.GrabOrderResultDialog;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.OnGrabDailogListener;

/**
 * The general dialogs plus the grab-success dialog for an order grabbed while heading to a
 * pickup.
 */
public class TakePassengerDialogManager extends GeneralDialogManager implements ITakePassengerDialogManager {

    private GrabOrderResultDialog arrivingLocationGrabSuccessDialog;

    public TakePassengerDialogManager(Context context){
        super(context);
    }

    /**
     * The four texts arrive in the order of the grab-result broadcast (onLocation, offLocation,
     * passengerNote, remark), which is the order GrabOrderResultDialog shows them in. The page has
     * no close call for this dialog, so the button closes it first and then calls the listener,
     * like the tagged general dialogs.
     */
    @Override
    public void showArrivingLocationOrderGrabSuccess(String onLocation,
                                                     String offLocation,
                                                     String note,
                                                     String remark,
                                                     DialogConfirmListener dialogConfirmListener) {
        // A new result replaces one still on screen.
        closeArrivingLocationOrderGrabSuccess();

        final GrabOrderResultDialog grabSuccessDialog = new GrabOrderResultDialog(context);
        grabSuccessDialog.setOnGrabDailogListener(new OnGrabDailogListener() {
            @Override
            public void confirmGrabResult(AlertDialog dialog) {
                // Turned off before dismissing, so a second tap on the closing dialog is dropped.
                grabSuccessDialog.setConfimButtonEnable(false);
                grabSuccessDialog.closeDialg();
                dialogConfirmListener.onConfirm();
            }
        });
        grabSuccessDialog.buildDialog(onLocation, offLocation, note, remark);
        grabSuccessDialog.showDialog();
        arrivingLocationGrabSuccessDialog = grabSuccessDialog;
    }

    private void closeArrivingLocationOrderGrabSuccess(){
        if (arrivingLocationGrabSuccessDialog != null) {
            arrivingLocationGrabSuccessDialog.closeDialg();
        }
    }
}
