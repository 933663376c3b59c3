/*
 * Builds one RingToneTool per raw sound resource at construction and exposes play calls for each
 * main-screen alert. Each tool gets an android.resource URI made from the package name and
 * resource id. Every play call passes the stored context. Only the new-order and queue-position
 * sounds have their own stop methods; stopAllRingtone stops all six.
 */
package com.user.taxi.glad_driver.Tool.RingtoneManager;

import android.content.Context;
import android.net.Uri;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.RingToneTool;

/**
 * 主畫面所有的鈴聲管理，只要創建一個AppRingtoneManager 物件即可使用所有主畫面需要的鈴聲
 */
public class AppRingtoneManager implements IAppRingtoneManager {

    /**
     * Supplies the package name when building URIs and is passed to each playRingTone call.
     */
    private Context context;

    private RingToneTool ringtoneorder = null;

    private RingToneTool ringtoneShiftSortNumber = null;

    private RingToneTool ringtoneGrabOrderSuccess = null;

    private RingToneTool passenger_canceled_notify = null;

    private RingToneTool unfinished_Order_Ringtone = null;

    private RingToneTool designated_reservation_notify = null;

    public AppRingtoneManager(Context context) {
        this.context = context;
        // init runs inside the constructor, so every tool field is set before any play or stop
        // call.
        init();
    }

    private void init() {
        ringtoneorder = new RingToneTool(Uri.parse("android.resource://" + context.getPackageName() + "/" +
                R.raw.ordermusic));

        ringtoneShiftSortNumber = new RingToneTool(Uri.parse("android.resource://" + context.getPackageName() + "/" +
                R.raw.sortnumberchange));

        ringtoneGrabOrderSuccess = new RingToneTool(Uri.parse("android.resource://" + context.getPackageName() + "/" +
                R.raw.grab_order_success));

        passenger_canceled_notify = new RingToneTool(Uri.parse("android.resource://" + context.getPackageName() + "/" +
                R.raw.passenger_cancel));

        unfinished_Order_Ringtone = new RingToneTool(Uri.parse("android.resource://" + context.getPackageName() + "/" +
                R.raw.unfinished_order));

        designated_reservation_notify = new RingToneTool(Uri.parse("android.resource://" + context.getPackageName() + "/" +
                R.raw.designsation));
    }

    /*有新訂單鈴聲播放*/
    @Override
    public void playOrderRingtone() {
        ringtoneorder.playRingTone(context);
    }

    /*有新訂單鈴聲停止*/
    @Override
    public void cleanOrderRingtone() {
        ringtoneorder.stopRingTone();
    }

    /*司機順位變更鈴聲*/
    @Override
    public void playShiftSortNumberRingtone() {
        ringtoneShiftSortNumber.playRingTone(context);
    }

    /*司機順位變更鈴聲停止*/
    @Override
    public void cleanShiftSortNumberRingtone() {
        ringtoneShiftSortNumber.stopRingTone();
    }

    /*未完成訂單提醒鈴聲提醒*/
    @Override
    public void playUnfinishedOrderRingtone() {
        unfinished_Order_Ringtone.playRingTone(context);
    }

    /*播放乘客取消的鈴聲*/
    @Override
    public void playPassengerCanceledNotify() {
        passenger_canceled_notify.playRingTone(context);
    }

    /*播放搶單成功鈴聲*/
    @Override
    public void playGrabOrderSuccessRingtone() {
        ringtoneGrabOrderSuccess.playRingTone(context);
    }

    @Override
    public void playDesignatedReservationNotify() {
        // Like the other play-only sounds, this one is silenced only through stopAllRingtone.
        designated_reservation_notify.playRingTone(context);
    }

    /*停止全部的鈴聲*/
    @Override
    public void stopAllRingtone() {
        // Calls stop on every tool, whether or not it was played.
        ringtoneorder.stopRingTone();
        ringtoneShiftSortNumber.stopRingTone();
        unfinished_Order_Ringtone.stopRingTone();
        passenger_canceled_notify.stopRingTone();
        ringtoneGrabOrderSuccess.stopRingTone();
        designated_reservation_notify.stopRingTone();
    }

}
