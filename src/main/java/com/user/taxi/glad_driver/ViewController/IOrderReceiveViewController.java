/*
 * Main order receiving screen, driven by a controller through listener setters and paired
 * show/hide or enable/disable calls. It covers GPS and map display, an order notification list fed
 * by a BaseAdapter, and a schedule sort list fed by a RecyclerView adapter with sort number, name
 * and status. It also has hooks that open transaction, reservation, message, function catalog,
 * long term care and signing pages. Several hooks come in OutLine and plain forms, and
 * showLineOutPage and hideLineOutPage toggle a line out page.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public interface IOrderReceiveViewController {
    void enableLocation();

    void hideGps();

    void showGps();

    /**
     * Latitude and longitude arrive as strings, so any number formatting is left to the caller.
     */
    void setGps(String latitude, String longitude);

    void showLoading();

    void hideLoading();

    void hideOrderNotify();

    void showOrderNotify();

    void enableRoadPayTakePassengerButton();

    void disableRoadPayTakePassengerButton();

    void setRoadPayTakePassengerClickListener(View.OnClickListener listener);

    /**
     * Triggers the road hail take passenger click from code rather than from a tap.
     */
    void triggerRoadHailTakePassengerClick();

    void setOutLineClickListener(View.OnClickListener listener);

    void showOsSuggestion(String osSuggestion);

    void hideOsSuggestion();

    void hideMap();

    void showMap();

    void enableOpenTransactionListPageButton();

    void disableOpenTransactionListPageButton();

    void setOpenTransactionListListener(View.OnClickListener listener);

    void setOpenNoneAssignReservationListListener(View.OnClickListener listener);

    void setOutLineOpenTransactionListListener(View.OnClickListener listener);

    void setOutLineOpenReservationListPageListener(View.OnClickListener listener);

    void enableOpenNoneAssignReservationListButton();

    void disableOpenNoneAssignReservationListButton();

    void setOutLineOpenAutoPartnerLinkListener(View.OnClickListener listener);

    void setInLineTriggerListener(View.OnClickListener listener);

    void setOpenMessageListListener(View.OnClickListener listener);
    void setOpenFunctionCatalogListener(View.OnClickListener listener);

    void hideOutLineOpenAutoPartnerLinkButton();

    void showOutLineOpenAutoPartnerLinkButton();

    void setOutLineOpenEnterpriseFunctionCatalogClickListener(View.OnClickListener listener);
    void showOpenEnterpriseFunctionCatalogButton();

    void hideOpenEnterpriseFunctionCatalogButton();

    void setOpenEnterpriseFunctionCatalogClickListener(View.OnClickListener listener);
    void setOpenLongTermCarePageListener(View.OnClickListener listener);
    void showOpenLongTermCarePageButton();
    void hideOpenLongTermCarePageButton();

    void hideUnReadMessagesRemind();

    /**
     * The count is passed as display text, so callers convert numbers before calling.
     */
    void showNoReplyMessageCount(String noReplyMessageCount);

    void hideNoReplyMessageCount();

    void hideReservationNotifyClosedAlarm();

    void showReservationNotifyClosedAlarm();
    void hideAssignScheduleButton();
    void showAssignScheduleButton();
    void resetScheduledName();
    void setCheckScheduledAreaDriverAmountListener(View.OnClickListener listener);
    void setResetScheduleAreaDataListener(View.OnClickListener listener);
    void setOpenSigningLisPageListener(View.OnClickListener listener);

    void setCurrentVersion(String currentVersion);
    void setLoginRemainTime(String remainTime);
    /**
     * Order notifications use a BaseAdapter while the schedule sort list uses a RecyclerView
     * adapter, so the two setters take different adapter types.
     */
    void setOrderNotifyAdapter(BaseAdapter adapter);
    void setScheduleSortAdapter(RecyclerView.Adapter adapter);
    void setAssignScheduleClickListener(View.OnClickListener listener);
    void updateScheduledName(String scheduledName);
    void showUnReadMessagesRemind();
    /**
     * The sort number is an int and is cleared with cleanScheduleSortNumber. Assigning a schedule
     * can be blocked with disableClickAssignSchedule and allowed again with
     * enableClickAssignSchedule.
     */
    void setScheduleSortNumber(int sortNumber);
    void disableClickAssignSchedule();
    void cleanScheduleSortNumber();
    void enableClickAssignSchedule();
    void setScheduledStatus(String status);

    /**
     * Unlike setGps, the current position arrives as a HashMap of strings rather than as two
     * separate strings.
     */
    void updateMapCurrentPosition(HashMap<String, String> currentGpsLocation);
    void showNetWorkConnectStatus(String status);

    /**
     * Connected and disconnected states are set by separate calls, while showNetWorkConnectStatus
     * displays free status text.
     */
    void setSystemConnected();
    void setSystemDisconnected();
    void showOpenEnterpriseFunctionCatalogOutLineButton();
    void hideOpenEnterpriseFunctionCatalogOutLineButton();
    void showRemoveScheduleButton();
    void setRemoveScheduleClickListener(View.OnClickListener listener);

    void hideRemoveScheduleButton();
    void showDesignatedReservationNotify();
    void hideDesignatedReservationNotify();
    void setDesignatedReservationNotifyClickListener(View.OnClickListener listener);

    /**
     * cleanReservationAmount and hideReservationAmount are separate calls, so clearing the amount
     * and hiding it are independent.
     */
    void setReservationAmount(String amount);
    void showReservationAmount();
    void hideReservationAmount();
    void cleanReservationAmount();

    void showLineOutPage();
    void hideLineOutPage();

}
