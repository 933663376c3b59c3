/*
 * Routes each unfinished-order event to one of two reminder builders by its subtype. Each builder
 * composes its texts on the calling thread and logs the shown reminder with the order id. It then
 * posts the ringtone and the matching dialog as one UI-thread task. Reservation times are
 * reformatted for display, trying UTC parsing, then local parsing, then the raw text.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.Callback.RunOnUiThreadCallback;
import com.user.taxi.glad_driver.View.Order.UnfinishedOrderRemindView;
import com.user.taxi.glad_driver.ViewModel.UnFinishedOrder.UnFinishedOrderEvent;

import java.util.Date;

/**
 * Turns an unfinished-order event from the socket into a reminder: the ringtone plays and a dialog
 * asks the driver to look at the order record. Events arrive on the socket thread, so the view is
 * always driven through runOnUiThread. The not-found events show nothing.
 */
public class UnfinishedOrderRemindPresenter {
    private UnfinishedOrderRemindView unfinishedOrderRemindView;
    private ISaveDriverRecordUtils saveDriverRecordUtils;
    private DateOperateUtils dateOperateUtils = new DateOperateUtils();

    public UnfinishedOrderRemindPresenter(UnfinishedOrderRemindView unfinishedOrderRemindView,
                                          ISaveDriverRecordUtils saveDriverRecordUtils) {
        this.unfinishedOrderRemindView = unfinishedOrderRemindView;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
    }

    /**
     * A null event and both not-found events fail these instanceof tests and fall through without
     * a reminder or a log entry.
     */
    public void performReceiveUnfinishedOrderAction(UnFinishedOrderEvent unFinishedOrderEvent) {
        if (unFinishedOrderEvent instanceof UnFinishedOrderEvent.ReservationUnFinishedEvent) {
            remindDispatchLaterOrder((UnFinishedOrderEvent.ReservationUnFinishedEvent) unFinishedOrderEvent);
        } else if (unFinishedOrderEvent instanceof UnFinishedOrderEvent.InstantOrderUnFinishedEvent) {
            remindInstantOrder((UnFinishedOrderEvent.InstantOrderUnFinishedEvent) unFinishedOrderEvent);
        }
    }

    // 後派單(預約)未完成提醒
    private void remindDispatchLaterOrder(UnFinishedOrderEvent.ReservationUnFinishedEvent event) {
        // The texts are final and built before posting, so the anonymous callback can read them
        // after this method has returned.
        final String title = "後派單未完成提醒";
        final String orderMessage = "您有一筆後派單尚未完成"
                + "\n預約時間：" + convertReservationTime(event.getReservationTime())
                + "\n上車地點：" + event.getOnLocation();
        final String buttonText = "查看訂單紀錄";
        // Written on the calling thread before the UI post, so the entry exists even if the posted
        // task never runs.
        saveDriverRecordUtils.saveShowBehavior("顯示未完成後派單提醒，訂單編號：" + event.getId());

        unfinishedOrderRemindView.runOnUiThread(new RunOnUiThreadCallback() {
            @Override
            public void perform() {
                // The ringtone starts before the dialog is shown, within the same posted task.
                unfinishedOrderRemindView.playUnfinishedOrderRingtone();
                unfinishedOrderRemindView.showUnfinishedDispatchLaterOrderRemind(title, orderMessage, buttonText);
            }
        });
    }

    // 即時單未完成提醒
    private void remindInstantOrder(UnFinishedOrderEvent.InstantOrderUnFinishedEvent event) {
        final String orderRemindMessage = "您有一筆即時單尚未完成，請至「派車單歷史紀錄」確認訂單狀態。";
        final String routeRemindMessage = "上車地點：" + event.getOnLocation();
        saveDriverRecordUtils.saveShowBehavior("顯示未完成即時單提醒，訂單編號：" + event.getId());

        unfinishedOrderRemindView.runOnUiThread(new RunOnUiThreadCallback() {
            @Override
            public void perform() {
                unfinishedOrderRemindView.playUnfinishedOrderRingtone();
                unfinishedOrderRemindView.showUnfinishedInstantOrderRemind(orderRemindMessage, routeRemindMessage);
            }
        });
    }

    /**
     * Accepts the server's UTC ISO time or an already local "yyyy-MM-dd HH:mm:ss" time and gives
     * "MM-dd HH:mm (weekday)" in local time. Any other text is shown unchanged.
     */
    private String convertReservationTime(String reservationTime) {
        // A null time yields an empty value after the label instead of the text "null".
        if (reservationTime == null) {
            return "";
        }
        Date date;
        try {
            // First attempt: the server's UTC ISO form, e.g. "2024-05-01T02:30:00.000Z", converted
            // to local time.
            date = dateOperateUtils.utcTolocal(reservationTime);
        } catch (Exception utcException) {
            try {
                // Reached only when UTC parsing threw; takes a local "yyyy-MM-dd HH:mm:ss" string.
                date = dateOperateUtils.parseStringToDate(reservationTime);
            } catch (Exception localException) {
                // Neither format parsed, so the raw text is shown and the reminder still carries a
                // time.
                return reservationTime;
            }
        }
        // Built from separate DateOperateUtils getters; the padding and the weekday wording come
        // from those helpers.
        return dateOperateUtils.getMonth(date) + "-" + dateOperateUtils.getDate(date) + " "
                + dateOperateUtils.getTime(date) + " (" + dateOperateUtils.getWeek(date) + ")";
    }
}
