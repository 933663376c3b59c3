package com.user.taxi.glad_driver.View.Order;

import com.user.taxi.glad_driver.View.Callback.RunOnUiThreadCallback;

/**
 * Reminders about orders the driver has not finished. The events arrive from the socket thread,
 * so the presenter asks the screen to run the reminder on the UI thread.
 */
public interface UnfinishedOrderRemindView {
    void runOnUiThread(RunOnUiThreadCallback callback);

    // Unfinished dispatch-later (reservation) orders: the earliest one's date and time, and how many.
    void showUnfinishedDispatchLaterOrderRemind(String date, String time, String count);

    void showUnfinishedInstantOrderRemind(String message, String startTime);

    void playUnfinishedOrderRingtone();
}
