/*
 * Builds and shows AppCompat AlertDialogs from two pools. Most methods share the single dialog
 * field: each returns early while that dialog is showing, otherwise it builds a new one, stores it
 * there and shows it, and closeDialog dismisses and clears it. The Independent/Independence
 * methods keep dialogs in a map keyed by a caller-chosen id instead, so several can be open at
 * once and each id is closed with closeIndependentDialog. Dialogs are non-cancelable unless a
 * method takes a cancel flag.
 */
package com.user.taxi.glad_driver.Tool;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.SpannerString.SpannerStringConverter;

import java.util.HashMap;

import timber.log.Timber;

public class AlertDialogUtil {

    /**
     * The shared dialog. A request made while it is showing is dropped, not queued, so a second
     * message never appears unless it is requested again after closeDialog or a button dismisses
     * the first.
     */
    AlertDialog dialog;

    // 創建另外一個alertdialog列表,用來存放一些需要特殊顯示的額外提醒文字訊息
    HashMap<String, AlertDialog> independentdialogList = new HashMap<>();

    /**
     * 創建一個彈窗
     *
     * @param context              當前activity
     * @param itemArray            選項組合
     * @param defaultCheck         預設選項
     * @param mOnclickItemListener 單選按鈕回應
     * @param yes                  確定文字
     * @param yesListener          同意回應
     * @param no                   否定文字
     * @param noListener           否定回應
     */
    public void showSingleChoiceDialogPositiveAndNegative(Context context, CharSequence[] itemArray, int defaultCheck, DialogInterface.OnClickListener mOnclickItemListener,
                                                          String yes, DialogInterface.OnClickListener yesListener,
                                                          String no, DialogInterface.OnClickListener noListener) {
        // Once built, the dialog is stored even if show() throws below. Because it is then not
        // showing, the next request replaces it instead of being blocked.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(itemArray, defaultCheck, mOnclickItemListener)        //可單選button
                .setPositiveButton(yes, yesListener)        //setPositiveButton: 設定肯定按鈕
                .setNegativeButton(no, noListener)        //setNegativeButton: 設定否定按鈕
                .create();
        dialog.setCancelable(false);
        // show() can throw, for example when the Context's window is no longer valid. The
        // exception is only logged, and the caller goes on as if the dialog were shown.
        try {
            dialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }

    }

    /**
     * 創建多選的彈窗
     *
     * @param context
     * @param title
     * @param itemArray
     * @param defaultCheckItem
     * @param mOnclickItemListener
     * @param yes
     * @param yesListener
     * @param no
     * @param noListener
     */
    public void showMutiChoiceDialogPositiveAndNegative(Context context, String title, CharSequence[] itemArray, boolean[] defaultCheckItem, DialogInterface.OnMultiChoiceClickListener mOnclickItemListener,
                                                        String yes, DialogInterface.OnClickListener yesListener,
                                                        String no, DialogInterface.OnClickListener noListener) {
        // Same guard as the single-choice dialog. defaultCheckItem supplies the starting checked
        // state for each entry of itemArray, one flag per item.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(itemArray, defaultCheckItem, mOnclickItemListener)        //可多選button
                .setPositiveButton(yes, yesListener)        //setPositiveButton: 設定肯定按鈕
                .setNegativeButton(no, noListener)        //setNegativeButton: 設定否定按鈕
                .create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }

    }

    /**
     * 提示對話窗
     *
     * @param context
     * @param title
     * @param message
     */
    public void showNoticeDialog(Context context, String title, String message) {
        // Has no buttons and cannot be cancelled, so it stays up until closeDialog is called, and
        // meanwhile it blocks every other shared-field dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }

    }

    /**
     * 有一個Positive按鈕的dialog
     */
    public void showDialogSinglePositive(Context context, String title, String message, String positive, DialogInterface.OnClickListener positiveListener) {
        // AlertDialog dismisses itself after a builder button's listener runs, which frees the
        // shared field for the next request.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    public void showDialogSinglePositiveIndependent(String id, Context context, String title, String message, String positive, DialogInterface.OnClickListener positiveListener) {
        // A stale entry for this id that is no longer showing is overwritten by the put below, so
        // the map holds at most one dialog per id.
        AlertDialog independentdialog = independentdialogList.get(id);
        if (independentdialog != null && independentdialog.isShowing()) {
            return;
        }
        independentdialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .create();
        // Stored before show(), so closeIndependentDialog can find and remove it even if showing
        // failed.
        independentdialogList.put(id, independentdialog);
        independentdialog.setCancelable(false);
        try {
            independentdialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    /**
     * 有兩個按鈕的AlertDialog
     *
     * @param context
     * @param title
     * @param message
     * @param yes
     * @param yesListener
     * @param no
     * @param noListener
     */
    public void showDialogPositiveAndNetral(Context context, String title, String message, String yes, DialogInterface.OnClickListener yesListener, String no, DialogInterface.OnClickListener noListener) {
        // The second button is neutral, not negative, so the platform places and styles it apart
        // from the negative button used by showDialogPositiveAndNegative.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, yesListener)
                .setNeutralButton(no, noListener)
                .create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    /**
     * 有兩個按鈕的AlertDialog
     *
     * @param context
     * @param title
     * @param message
     * @param yes
     * @param yesListener
     * @param no
     * @param noListener
     */
    public void showDialogPositiveAndNegative(Context context, String title, String message, String yes, DialogInterface.OnClickListener yesListener, String no, DialogInterface.OnClickListener noListener) {
        // Same as showDialogPositiveAndNetral, except the second button is a negative button.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, yesListener)
                .setNegativeButton(no, noListener)
                .create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    public void showDialogPositiveAndNegativeIndependence(String id, Context context, String title, String message, String yes, DialogInterface.OnClickListener yesListener, String no, DialogInterface.OnClickListener noListener) {
        // The showing check and the storage use this id's map entry and never touch the shared
        // dialog field.
        AlertDialog independentDialog = independentdialogList.get(id);
        if (independentDialog != null && independentDialog.isShowing()) {
            return;
        }
        independentDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, yesListener)
                .setNegativeButton(no, noListener)
                .create();
        independentdialogList.put(id, independentDialog);
        independentDialog.setCancelable(false);
        try {
            independentDialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    /**
     * 創建通用View試窗
     *
     * @param context
     * @param view
     */
    public void showCustomViewDialog(Context context, View view, boolean isFull) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new AlertDialog.Builder(context).setView(view).create();
        // isFull is passed to setCancelable, so true lets back or an outside touch dismiss the
        // custom view dialog.
        dialog.setCancelable(isFull);
        try {
            dialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }

    }

    /**
     * 創建通用View試窗
     *
     * @param context
     * @param view
     */
    public void showCustomVIewDialogIndependence(String id, Context context, View view, boolean isFull) {

        // Independent form of showCustomViewDialog, keyed by id, where isFull again controls
        // whether the dialog can be cancelled.
        AlertDialog independentDialog = independentdialogList.get(id);
        if (independentDialog != null && independentDialog.isShowing()) {
            return;
        }

        independentDialog = new AlertDialog.Builder(context).setView(view).create();
        independentdialogList.put(id, independentDialog);
        independentDialog.setCancelable(isFull);
        try {
            independentDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * 設置具有超連結字串的單選彈窗
     *
     * @param context
     * @param title       文章標題
     * @param content     文章內容
     * @param cornfirm    確認字串
     * @param start       超連結起始位置
     * @param end         超連結結束位置
     */
    public void showSpannableSingleChoiceDialog(Context context, String title, String content, String cornfirm, int start, int end,
                                                View.OnClickListener onSpanClickListener,
                                                View.OnClickListener onCornfirmClickListener,
                                                boolean canCenceled
    ) {

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // The layout is inflated with no parent, then filled by view id: the title, the content
        // with a clickable range from start to end, and the confirm button.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_relativeLayout = mInflater.inflate(R.layout.dialog_single_choice_with_link, null);

        ((TextView) dialog_relativeLayout.findViewById(R.id.title_textview)).setText(title);
        SpannableString finalText = SpannerStringConverter.INSTANCE.buildSpanString(
                content,
                start,
                end,
                onSpanClickListener
        );
        ((TextView) dialog_relativeLayout.findViewById(R.id.content_textview)).setText(finalText);
        ((TextView) dialog_relativeLayout.findViewById(R.id.content_textview)).setMovementMethod(LinkMovementMethod.getInstance());

        ((TextView) dialog_relativeLayout.findViewById(R.id.confirm_button)).setText(cornfirm);
        ((TextView) dialog_relativeLayout.findViewById(R.id.confirm_button)).setOnClickListener(onCornfirmClickListener);

        // The confirm button is a plain view in the layout, not a builder button, so tapping it
        // does not dismiss the dialog by itself; its listener or closeDialog must do that. The
        // LinkMovementMethod set on the content is what lets the clickable span receive taps.
        dialog = new AlertDialog.Builder(context).setView(dialog_relativeLayout).create();
        dialog.setCancelable(canCenceled);
        try {
            dialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }

    }

    /**
     * 關閉彈窗
     */
    public void closeDialog() {
        // Dismisses only if the dialog is still showing, but clears the field either way, so a
        // stale dialog never blocks the next show call.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void closeIndependentDialog(String id) {
        // The entry is removed after dismissing, so a later call with the same id builds a fresh
        // dialog. An unknown id does nothing.
        AlertDialog dialog = independentdialogList.get(id);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            independentdialogList.remove(id);
        }
    }


}
