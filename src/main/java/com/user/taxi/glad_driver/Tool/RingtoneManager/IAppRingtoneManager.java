/*
 * Play and stop operations for the main screen's alert sounds, with one play method per sound.
 */
package com.user.taxi.glad_driver.Tool.RingtoneManager;

public interface IAppRingtoneManager {
    /*有新訂單鈴聲播放*/
    public void playOrderRingtone();

    /*有新訂單鈴聲停止*/
    public void cleanOrderRingtone();

    /*司機順位變更鈴聲*/
    public void playShiftSortNumberRingtone();

    /*司機順位變更鈴聲停止*/
    public void cleanShiftSortNumberRingtone();

    /*未完成訂單提醒鈴聲提醒*/
    public void playUnfinishedOrderRingtone();

    /*播放乘客取消的鈴聲*/
    public void playPassengerCanceledNotify();

    /*播放自主接單成功鈴聲*/
    public void playGrabOrderSuccessRingtone();

    /**
     * Plays the designated-reservation alert; stopAllRingtone is its only stop.
     */
    public void playDesignatedReservationNotify();

    /*停止全部的鈴聲*/
    public void stopAllRingtone();

}
