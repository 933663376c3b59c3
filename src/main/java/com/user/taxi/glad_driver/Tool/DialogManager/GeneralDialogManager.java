/*
 * Shows the app's standard dialogs for one Context by handing every show and close to a single
 * AlertDialogUtil instance. Plain dialogs are shown through showDialogSinglePositive or
 * showCustomViewDialog and are closed with closeDialog(), which takes no key. The "independent"
 * variants are shown under a caller-supplied tag, and their own button passes that tag back to
 * closeIndependentDialog. Custom variants inflate a layout, fill its text views and wire its
 * buttons before handing the view over for display. Callback variants request the close first and
 * then call the caller's listener.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;

public class GeneralDialogManager implements IGeneralDialogManager{

    /**
     * Used for the layout-inflater lookup and as the host passed to every dialog; held for the
     * manager's lifetime.
     */
    protected Context context;
    /**
     * One helper per manager, so the untagged close calls go through the same helper that showed
     * the dialog.
     */
    protected AlertDialogUtil alertDialogUtil = new AlertDialogUtil();

    public GeneralDialogManager(Context context){
        this.context = context;
    }

    /**
     * Single-button notice with the fixed retry text and an empty title; its button only closes
     * the dialog, and the caller is not notified.
     */
    @Override
    public void showWebsocketFailureRetryDialog() {
        alertDialogUtil.showDialogSinglePositive(this.context, "", "請再試一次", "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeDialog();
                    }
                });
    }

    /**
     * Shows the same fixed-text dialog as the websocket variant; its button only closes it.
     */
    @Override
    public void showApiServerErrorRetryDialog() {
        alertDialogUtil.showDialogSinglePositive(this.context, "", "請再試一次", "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeDialog();
                    }
                });
    }

    /**
     * Tagged variant: the button closes the dialog shown under tag and then calls the listener, so
     * any follow-up dialog the listener opens is requested after this one is closed. The listener
     * is called without a null check, so it must not be null.
     */
    @Override
    public void showApiServerErrorRetryDialogWithCallback(String tag, DialogConfirmListener dialogConfirmListener) {
        alertDialogUtil.showDialogSinglePositiveIndependent(tag, this.context, "", "請再試一次", "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The captured tag is the one this dialog was shown under, which ties the
                        // click to its own dialog.
                        alertDialogUtil.closeIndependentDialog(tag);
                        dialogConfirmListener.onConfirm();
                    }
                });
    }

    /**
     * Same fixed text, untagged close, no callback.
     */
    @Override
    public void showApiFailureRetryDialog() {
        alertDialogUtil.showDialogSinglePositive(this.context, "", "請再試一次", "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeDialog();
                    }
                });
    }

    /**
     * Same as showApiServerErrorRetryDialogWithCallback: fixed text, tagged, close and then
     * notify.
     */
    @Override
    public void showApiFailureRetryDialogWithCallback(String tag, DialogConfirmListener dialogConfirmListener) {
        alertDialogUtil.showDialogSinglePositiveIndependent(tag, this.context, "", "請再試一次", "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeIndependentDialog(tag);
                        dialogConfirmListener.onConfirm();
                    }
                });
    }

    /**
     * Like the other tagged retry dialogs, but it shows the caller's message instead of the fixed
     * text; the title stays empty.
     */
    @Override
    public void showApiErrorRetryDialogWithCallback(String tag, String message, DialogConfirmListener dialogConfirmListener) {
        alertDialogUtil.showDialogSinglePositiveIndependent(tag, this.context, "", message, "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeIndependentDialog(tag);
                        dialogConfirmListener.onConfirm();
                    }
                });
    }

    /**
     * Identical to the fixed-text tagged retry dialogs above.
     */
    @Override
    public void showDefaultApiErrorRetryDialogWithCallback(String tag, DialogConfirmListener dialogConfirmListener) {
        alertDialogUtil.showDialogSinglePositiveIndependent(tag, this.context, "", "請再試一次", "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeIndependentDialog(tag);
                        dialogConfirmListener.onConfirm();
                    }
                });
    }


    /**
     * this method is used to show custom message which is not in good form, only show message and confirm button.
     * @param message the content you want to show.
     */
    public void showSimpleMessage(String message){
        // Untagged, so this dialog is closed through the shared closeDialog() path.
        alertDialogUtil.showDialogSinglePositive(this.context, "", message, "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeDialog();
                    }
                });
    }

    /**
     * Tagged form of showSimpleMessage: its button closes the dialog under tag and then calls the
     * listener, which must not be null.
     */
    public void showSimpleMessageWithCallback(String tag, String message, DialogConfirmListener dialogConfirmListener){
        alertDialogUtil.showDialogSinglePositiveIndependent(tag, this.context, "", message, "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeIndependentDialog(tag);
                        dialogConfirmListener.onConfirm();
                    }
                });
    }

    /**
     * Behaves exactly like showSimpleMessageWithCallback.
     */
    @Override
    public void showApiSuccessWithCallback(String tag, String message, DialogConfirmListener dialogConfirmListener) {
        alertDialogUtil.showDialogSinglePositiveIndependent(tag, this.context, "", message, "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeIndependentDialog(tag);
                        dialogConfirmListener.onConfirm();
                    }
                });
    }

    /**
     * Builds a custom view from dialog_system_message. The title goes into the onLocation text
     * view and the message into txt. The next button closes through the untagged closeDialog() and
     * then calls the listener. cancelable is passed to the helper unchanged.
     */
    public void showCustomDialog(String message, String title, DialogConfirmListener dialogConfirmListener,
                                        boolean cancelable){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root element's layout_ attributes have no parent to apply to
        // during inflation.
        View systemMessageDialogView = inflater.inflate(R.layout.dialog_system_message, null);
        TextView onLocation = systemMessageDialogView.findViewById(R.id.onLocation);
        TextView txt = systemMessageDialogView.findViewById(R.id.txt);
        Button next = systemMessageDialogView.findViewById(R.id.next);

        onLocation.setText(title);
        txt.setText(message);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogUtil.closeDialog();
                dialogConfirmListener.onConfirm();
            }
        });
        alertDialogUtil.showCustomViewDialog(context, systemMessageDialogView, cancelable);
    }


    /**
     * Tagged counterpart of showCustomDialog. When closeAfterClicked is false, the button only
     * calls the listener and the dialog stays open, so each tap calls the listener again until the
     * caller itself calls closeIndependentDialog(tag).
     */
    public void showCustomIndependenceDialog(String message, String title,
                                                   DialogConfirmListener dialogConfirmListener,
                                                   boolean cancelable, boolean closeAfterClicked, String tag){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View systemMessageDialogView = inflater.inflate(R.layout.dialog_system_message, null);
        TextView onLocation = systemMessageDialogView.findViewById(R.id.onLocation);
        TextView txt = systemMessageDialogView.findViewById(R.id.txt);
        Button next = systemMessageDialogView.findViewById(R.id.next);

        onLocation.setText(title);
        txt.setText(message);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeAfterClicked){
                    alertDialogUtil.closeIndependentDialog(tag);
                }
                dialogConfirmListener.onConfirm();
            }
        });
        alertDialogUtil.showCustomVIewDialogIndependence(tag, context, systemMessageDialogView, cancelable);
    }

    /**
     * Two-button tagged dialog built from dialog_two_options_system_message. Each button gets its
     * caller-supplied label, and closeAfterClicked applies to both buttons. The positive button
     * calls the confirm listener and the negative button the cancel listener, neither with a null
     * check. Only these click handlers call the listeners, so a dismissal made any other way
     * reports nothing.
     */
    @Override
    public void showTwoOptionsCustomIndependenceDialog(String title,
                                                       String content,
                                                       String positiveButtonText,
                                                       String negativeButtonText,
                                                       DialogConfirmListener dialogConfirmListener,
                                                       DialogCancelListener dialogCancelListener,
                                                       boolean cancelable,
                                                       boolean closeAfterClicked,
                                                       String tag) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View twoOptionsDialogView = inflater.inflate(R.layout.dialog_two_options_system_message, null);
        TextView contentText = twoOptionsDialogView.findViewById(R.id.two_options_dialog_content);
        TextView titleText = twoOptionsDialogView.findViewById(R.id.two_options_dialog_title);
        Button positiveButton = twoOptionsDialogView.findViewById(R.id.positive_btn);
        Button negativeButton = twoOptionsDialogView.findViewById(R.id.negative_btn);

        contentText.setText(content);
        titleText.setText(title);
        positiveButton.setText(positiveButtonText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeAfterClicked){
                    alertDialogUtil.closeIndependentDialog(tag);
                }
                dialogConfirmListener.onConfirm();
            }
        });
        negativeButton.setText(negativeButtonText);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeAfterClicked){
                    alertDialogUtil.closeIndependentDialog(tag);
                }
                dialogCancelListener.onCancel();
            }
        });
        alertDialogUtil.showCustomVIewDialogIndependence(tag, context, twoOptionsDialogView, cancelable);
    }

    /**
     * Same layout and text filling as showCustomDialog, but its button only closes the dialog.
     */
    @Override
    public void showCustomDialogWithoutListener(String message, String title, boolean cancelable) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View systemMessageDialogView = inflater.inflate(R.layout.dialog_system_message, null);
        TextView onLocation = systemMessageDialogView.findViewById(R.id.onLocation);
        TextView txt = systemMessageDialogView.findViewById(R.id.txt);
        Button next = systemMessageDialogView.findViewById(R.id.next);

        onLocation.setText(title);
        txt.setText(message);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogUtil.closeDialog();
            }
        });
        alertDialogUtil.showCustomViewDialog(context, systemMessageDialogView, cancelable);
    }

    /**
     * Untagged dialog with the caller's message; its button only closes it.
     */
    public void showApiErrorRetryDialog(String message){
        alertDialogUtil.showDialogSinglePositive(this.context, "", message, "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeDialog();
                    }
                });
    }

    /**
     * Untagged form with the fixed retry text.
     */
    public void showDefaultApiErrorRetryDialog(){
        alertDialogUtil.showDialogSinglePositive(this.context, "", "請再試一次", "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogUtil.closeDialog();
                    }
                });
    }

    /**
     * Shows a notice with fixed waiting text and no listener attached, so the caller must later
     * close it with hideLoadingProgress().
     */
    public void showLoadingProgress(){
        alertDialogUtil.showNoticeDialog(this.context,"等待中","請稍後....");
    }

    /**
     * Makes the same call as closeDialog() and does not tell the loading notice apart from other
     * untagged dialogs.
     */
    public void hideLoadingProgress(){
        alertDialogUtil.closeDialog();
    }

    public void closeDialog(){
        alertDialogUtil.closeDialog();
    }

    /**
     * Targets only the dialog shown under tag; untagged dialogs are closed with closeDialog()
     * instead.
     */
    public void closeIndependentDialog(String tag){ alertDialogUtil.closeIndependentDialog(tag); }
}
