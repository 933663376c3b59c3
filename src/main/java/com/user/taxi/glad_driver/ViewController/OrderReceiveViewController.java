/*
 * Binds the order-receiving screen's widgets once in initView and exposes them through
 * IOrderReceiveViewController methods, so callers change visibility, enabled state, text and click
 * listeners without touching the views directly. The embedded Google map starts hidden. showMap
 * reveals it and asks for the map asynchronously; the callback then stores mMap, applies a
 * MapStyle and turns on the location layer when permission allows. hideMap undoes that by clearing
 * the map and dropping both mMap and mapStyle, so map calls made before the callback or after
 * hideMap find mMap null. Every other method assumes initView has already filled the view fields.
 */
package com.user.taxi.glad_driver.ViewController;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.MapUtils.MapStyle;

import java.util.HashMap;

public class OrderReceiveViewController extends ActivityViewController<OrderReceiveActivity> implements IOrderReceiveViewController {

    /**
     * Found through the activity's fragment manager in initView and kept for the controller's
     * lifetime; only its view's visibility and the map it supplies change.
     */
    private SupportMapFragment mapFragment;
    /**
     * Null until a showMap callback delivers the map, and null again after hideMap;
     * setGoogleMapLocationEnabled checks for that, while moveToCurrentPosition relies on its try
     * block.
     */
    private GoogleMap mMap;
    /**
     * Created lazily on the first map callback and dropped by hideMap, so each show that follows a
     * hide builds a fresh MapStyle.
     */
    private MapStyle mapStyle;
    /**
     * These widget fields stay null until initView assigns them from the layout; the show, hide
     * and setter methods below dereference them without a null check.
     */
    private ListView listview;
    private ProgressBar progressBar;
    private TextView scheduledName;
    private RecyclerView scheduledSort;
    private TextView scheduledAvailable;
    private TextView connect;
    private TextView netWorkConditionText;
    private TextView txt_notify;
    private TextView version_txt;
    private TextView time_txt;
    private TextView gps_text;
    private TextView message_notify;
    private TextView message_not_replied_amount;
    private TextView reservationAmount;
    private TextView os_version_suggestion_text;
    private TextView designated_reservation_notify;

    private Button outLine;
    private Button schedule;
    private Button scheduledBroad;
    private Button removesbtn;
    private Button currentOrder;
    private Button mobilePayBtn;
    private Button mobilePaylineoutBtn;
    private Button functionbtn;
    private Button reservationLineOutBtn;
    private Button transactionLineOutBtn;
    private Button resetSchedualBtn;
    private Button autoPartnerButton;

    private ConstraintLayout inlinebtn;
    private ConstraintLayout lineoutPage;
    private ConstraintLayout historyLayout;
    private ConstraintLayout nonAssignReservationLayout;
    private ConstraintLayout message_layout;
    private ConstraintLayout signingLayout;
    private ConstraintLayout long_term_care_layout;

    public OrderReceiveViewController(OrderReceiveActivity view) {
        super(view);
    }

    @Override
    protected void initView() {
        listview = (ListView) getView(R.id.list);
        progressBar = getView(R.id.progress_id);
        scheduledName = getView(R.id.scheduledName);
        scheduledSort = getView(R.id.scheduledSort);
        // A RecyclerView lays out no items without a layout manager, so one is set before any
        // adapter arrives through setScheduleSortAdapter; items stack vertically.
        scheduledSort.setLayoutManager(new LinearLayoutManager(activity));
        scheduledAvailable = getView(R.id.scheduledAvailableName);
        connect = getView(R.id.connect);
        netWorkConditionText = getView(R.id.network_condition);
        txt_notify = getView(R.id.txt_notify);
        version_txt = getView(R.id.version);
        time_txt = getView(R.id.time);
        gps_text = getView(R.id.gps_text);
        message_notify = getView(R.id.message_notify);
        message_not_replied_amount = getView(R.id.message_not_replied_amount);
        reservationAmount = getView(R.id.reservation_amount);
        os_version_suggestion_text = getView(R.id.os_version_suggestion_text);
        designated_reservation_notify = getView(R.id.designated_reservation_notify);

        outLine = getView(R.id.outlinebtn);
        schedule = getView(R.id.assignbtn);
        scheduledBroad = getView(R.id.scheduledBroad);
        removesbtn = getView(R.id.removebtn);
        currentOrder = getView(R.id.showCurrent);
        mobilePayBtn = getView(R.id.replenishment_pay);
        mobilePaylineoutBtn = getView(R.id.replenishment_pay_lineout_button);
        functionbtn = getView(R.id.function);
        reservationLineOutBtn = getView(R.id.reservation_line_out_btn);
        transactionLineOutBtn = getView(R.id.transaction_line_out_btn);
        resetSchedualBtn = getView(R.id.reset_schedual_button);
        autoPartnerButton = getView(R.id.auto_partner_button);

        inlinebtn = getView(R.id.inlinebtn);
        lineoutPage = getView(R.id.lineout);
        historyLayout = getView(R.id.history_layout);
        nonAssignReservationLayout = getView(R.id.non_reservation_layout);
        message_layout = getView(R.id.message_layout);
        signingLayout = getView(R.id.signing_layout);
        long_term_care_layout = getView(R.id.long_term_care_layout);

        // The fragment's view may not exist yet, hence the null check; when it does exist it is
        // hidden, so the map appears only after showMap.
        mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map2);
        if (mapFragment.getView() != null) {
            mapFragment.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showMap() {
        if (mapFragment.getView() != null) {
            mapFragment.getView().setVisibility(View.VISIBLE);
        }

        // The map comes back later on this callback rather than being returned, so mMap stays null
        // until onMapReady runs, and updateMapCurrentPosition calls made in between do not move
        // the camera.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;

                // Reuses the style object across repeated callbacks; it is null on the first show
                // and after each hideMap.
                if (mapStyle == null) {
                    mapStyle = new MapStyle(activity);
                }
                mapStyle.setMapStyle(mMap);
                // Turns on the location layer only if a fine or coarse location permission is
                // already granted.
                setGoogleMapLocationEnabled();
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        });
    }

    @Override
    public void hideMap() {
        if (mapFragment.getView() != null) {
            mapFragment.getView().setVisibility(View.GONE);
        }
        // Clearing removes markers and shapes before the reference is dropped; a later showMap
        // requests the map again.
        if (mMap != null) {
            mMap.clear();
            mMap = null;
        }

        // Dropping the style makes showMap's callback build a new MapStyle next time.
        if (mapStyle != null) {
            mapStyle = null;
        }
    }

    @Override
    public void enableLocation() {
        // Has no effect until the map is ready and a permission is granted, so calling it again
        // after a permission grant enables the layer on a map that is already shown.
        setGoogleMapLocationEnabled();
    }

    @Override
    public void updateMapCurrentPosition(HashMap<String, String> mapData) {
        // Expects decimal strings under the keys "lat" and "lng"; moveToCurrentPosition explains
        // what happens with bad or missing values.
        moveToCurrentPosition(mapData);
    }

    @Override
    public void setOrderNotifyAdapter(BaseAdapter adapter) {
        listview.setAdapter(adapter);
    }

    @Override
    public void showOrderNotify() {
        listview.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOrderNotify() {
        listview.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void updateScheduledName(String name) {
        scheduledName.setText(name);
    }

    @Override
    public void resetScheduledName() {
        scheduledName.setText("");
    }

    @Override
    public void setScheduleSortAdapter(RecyclerView.Adapter adapter) {
        scheduledSort.setAdapter(adapter);
    }

    @Override
    public void setScheduledStatus(String status) {
        scheduledAvailable.setText(status);
    }

    @Override
    public void setSystemConnected() {
        connect.setText("系統連線正常");
        // The status label and the network-condition label share one background colour, pale green
        // here and pale red when disconnected, so they read as a single band;
        // showNetWorkConnectStatus changes only the text.
        connect.setBackgroundColor(Color.parseColor("#ccffcc"));
        netWorkConditionText.setBackgroundColor(Color.parseColor("#ccffcc"));
    }

    @Override
    public void setSystemDisconnected() {
        connect.setText("系統連線中...");
        connect.setBackgroundColor(Color.parseColor("#ffb3b3"));
        netWorkConditionText.setBackgroundColor(Color.parseColor("#ffb3b3"));
    }

    @Override
    public void showNetWorkConnectStatus(String status) {
        // Wraps the status in parentheses, for example "4G" is shown as "(4G)".
        netWorkConditionText.setText("(" + status + ")");
    }

    @Override
    public void showReservationNotifyClosedAlarm() {
        txt_notify.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReservationNotifyClosedAlarm() {
        txt_notify.setVisibility(View.GONE);
    }

    @Override
    public void setCurrentVersion(String version) {
        version_txt.setText("版本號: " + version);
    }

    @Override
    public void setLoginRemainTime(String remainTime) {
        time_txt.setText("剩下: " + remainTime);
    }

    @Override
    public void setGps(String lat, String lng) {
        // Values are shown exactly as passed, with no rounding or formatting.
        gps_text.setText("經緯度 :" + lat + " , " + lng);
    }

    @Override
    public void showGps() {
        gps_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGps() {
        gps_text.setVisibility(View.GONE);
    }

    @Override
    public void showUnReadMessagesRemind() {
        message_notify.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUnReadMessagesRemind() {
        // INVISIBLE rather than GONE keeps the reminder's space in the layout, so neighbouring
        // views do not shift when it toggles.
        message_notify.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoReplyMessageCount(String count) {
        message_not_replied_amount.setText(count);
        message_not_replied_amount.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoReplyMessageCount() {
        // The text is cleared and the view removed from the layout (GONE), unlike the unread
        // reminder above, which only turns INVISIBLE.
        message_not_replied_amount.setText("");
        message_not_replied_amount.setVisibility(View.GONE);
    }

    @Override
    public void setReservationAmount(String amount) {
        reservationAmount.setText(amount);
    }

    @Override
    public void cleanReservationAmount() {
        // Only clears the text; visibility is controlled separately by showReservationAmount and
        // hideReservationAmount.
        reservationAmount.setText("");
    }

    @Override
    public void showReservationAmount() {
        reservationAmount.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReservationAmount() {
        reservationAmount.setVisibility(View.GONE);
    }

    @Override
    public void showOsSuggestion(String osVersion) {
        os_version_suggestion_text.setVisibility(View.VISIBLE);
        // The passed version string is inserted as given into a fixed message.
        os_version_suggestion_text.setText("您目前的Android作業系統版本為" + osVersion + "，可能會影響您的APP操作不順暢，建議升級到版本10以上，才能正常的操作APP。");
    }

    @Override
    public void hideOsSuggestion() {
        // Stays INVISIBLE so its layout space is kept, and the text is emptied as well.
        os_version_suggestion_text.setVisibility(View.INVISIBLE);
        os_version_suggestion_text.setText("");
    }

    @Override
    public void setOutLineClickListener(View.OnClickListener listener) {
        outLine.setOnClickListener(listener);
    }

    @Override
    public void enableClickAssignSchedule() {
        // Enabled state and visibility are independent: a disabled button still shows but ignores
        // taps, while hideAssignScheduleButton removes it from the layout.
        schedule.setEnabled(true);
    }

    @Override
    public void disableClickAssignSchedule() {
        schedule.setEnabled(false);
    }

    @Override
    public void showAssignScheduleButton() {
        schedule.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAssignScheduleButton() {
        schedule.setVisibility(View.GONE);
    }

    @Override
    public void setAssignScheduleClickListener(View.OnClickListener listener) {
        schedule.setOnClickListener(listener);
    }

    @Override
    public void setCheckScheduledAreaDriverAmountListener(View.OnClickListener listener) {
        scheduledBroad.setOnClickListener(listener);
    }

    @Override
    public void setScheduleSortNumber(int sortNumber) {
        // The number is appended directly after the fixed label with no separator, for example
        // sortNumber 3 gives the label followed by "3"; cleanScheduleSortNumber restores the bare
        // label.
        removesbtn.setText("排班中"+sortNumber);
    }

    @Override
    public void cleanScheduleSortNumber() {
        removesbtn.setText("排班中");
    }

    @Override
    public void showRemoveScheduleButton() {
        removesbtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRemoveScheduleButton() {
        removesbtn.setVisibility(View.GONE);
    }

    @Override
    public void setRemoveScheduleClickListener(View.OnClickListener listener) {
        removesbtn.setOnClickListener(listener);
    }

    @Override
    public void setRoadPayTakePassengerClickListener(View.OnClickListener listener) {
        currentOrder.setOnClickListener(listener);
    }

    @Override
    public void triggerRoadHailTakePassengerClick() {
        // Clicks programmatically only when the button is enabled and itself VISIBLE, so the
        // listener from setRoadPayTakePassengerClickListener never runs while the button is
        // disabled, INVISIBLE or GONE.
        if (currentOrder.isEnabled() && currentOrder.getVisibility() == View.VISIBLE) {
            currentOrder.performClick();
        }
    }

    @Override
    public void disableRoadPayTakePassengerButton() {
        currentOrder.setEnabled(false);
    }

    @Override
    public void enableRoadPayTakePassengerButton() {
        currentOrder.setEnabled(true);
    }

    @Override
    public void showOpenEnterpriseFunctionCatalogButton() {
        mobilePayBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOpenEnterpriseFunctionCatalogButton() {
        mobilePayBtn.setVisibility(View.GONE);
    }

    @Override
    public void setOpenEnterpriseFunctionCatalogClickListener(View.OnClickListener listener) {
        mobilePayBtn.setOnClickListener(listener);
    }

    @Override
    public void showOpenEnterpriseFunctionCatalogOutLineButton() {
        mobilePaylineoutBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOpenEnterpriseFunctionCatalogOutLineButton() {
        mobilePaylineoutBtn.setVisibility(View.GONE);
    }

    @Override
    public void setOutLineOpenEnterpriseFunctionCatalogClickListener(View.OnClickListener listener) {
        mobilePaylineoutBtn.setOnClickListener(listener);
    }

    @Override
    public void setOpenFunctionCatalogListener(View.OnClickListener listener) {
        functionbtn.setOnClickListener(listener);
    }

    @Override
    public void setOutLineOpenReservationListPageListener(View.OnClickListener listener) {
        reservationLineOutBtn.setOnClickListener(listener);
    }

    @Override
    public void setOutLineOpenTransactionListListener(View.OnClickListener listener) {
        transactionLineOutBtn.setOnClickListener(listener);
    }

    @Override
    public void setResetScheduleAreaDataListener(View.OnClickListener listener) {
        resetSchedualBtn.setOnClickListener(listener);
    }

    @Override
    public void showOutLineOpenAutoPartnerLinkButton() {
        autoPartnerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOutLineOpenAutoPartnerLinkButton() {
        autoPartnerButton.setVisibility(View.GONE);
    }

    @Override
    public void setOutLineOpenAutoPartnerLinkListener(View.OnClickListener listener) {
        autoPartnerButton.setOnClickListener(listener);
    }

    @Override
    public void setInLineTriggerListener(View.OnClickListener listener) {
        inlinebtn.setOnClickListener(listener);
    }

    @Override
    public void showLineOutPage() {
        // Only toggles the line-out page; no other part of the screen is hidden or shown here, so
        // callers decide what else changes with it.
        lineoutPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLineOutPage() {
        lineoutPage.setVisibility(View.GONE);
    }

    @Override
    public void disableOpenTransactionListPageButton() {
        // Disabling a clickable layout keeps it visible but stops taps from reaching the listener
        // set by setOpenTransactionListListener; nonAssignReservationLayout below follows the same
        // rule.
        historyLayout.setEnabled(false);
    }

    @Override
    public void enableOpenTransactionListPageButton() {
        historyLayout.setEnabled(true);
    }

    @Override
    public void setOpenTransactionListListener(View.OnClickListener listener) {
        historyLayout.setOnClickListener(listener);
    }

    @Override
    public void disableOpenNoneAssignReservationListButton() {
        nonAssignReservationLayout.setEnabled(false);
    }

    @Override
    public void enableOpenNoneAssignReservationListButton() {
        nonAssignReservationLayout.setEnabled(true);
    }

    @Override
    public void setOpenNoneAssignReservationListListener(View.OnClickListener listener) {
        nonAssignReservationLayout.setOnClickListener(listener);
    }

    @Override
    public void setOpenMessageListListener(View.OnClickListener listener) {
        message_layout.setOnClickListener(listener);
    }

    @Override
    public void setOpenSigningLisPageListener(View.OnClickListener listener) {
        signingLayout.setOnClickListener(listener);
    }

    @Override
    public void showOpenLongTermCarePageButton() {
        long_term_care_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOpenLongTermCarePageButton() {
        long_term_care_layout.setVisibility(View.GONE);
    }

    @Override
    public void setOpenLongTermCarePageListener(View.OnClickListener listener) {
        long_term_care_layout.setOnClickListener(listener);
    }

    @Override
    public void showDesignatedReservationNotify() {
        designated_reservation_notify.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDesignatedReservationNotify() {
        designated_reservation_notify.setVisibility(View.GONE);
    }

    @Override
    public void setDesignatedReservationNotifyClickListener(View.OnClickListener listener) {
        // The notice itself is the tap target, so this listener fires only while
        // showDesignatedReservationNotify has made it visible.
        designated_reservation_notify.setOnClickListener(listener);
    }

    private void setGoogleMapLocationEnabled() {
        // Either fine or coarse permission is enough. With neither granted, or with no map yet,
        // nothing changes, which also keeps setMyLocationEnabled from being called without
        // permission, where it would throw a SecurityException.
        if (ActivityCompat.checkSelfPermission(activity, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    private void moveToCurrentPosition(HashMap<String, String> mapData) {
        try {
            // Both keys must hold decimal strings; a missing key yields null, parsing it throws,
            // and the catch below then leaves the camera where it was. Example: lat "10.5" and lng
            // "20.25" centre the map on (10.5, 20.25) at zoom 17.
            double lat = Double.parseDouble(mapData.get("lat"));
            double lng = Double.parseDouble(mapData.get("lng"));
            float zoomLevel = (float) 17.0;
            LatLng homeLatLng = new LatLng(lat, lng);
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(homeLatLng, zoomLevel);
            // Jumps without animation; if the map is not ready, mMap is null here and the
            // resulting exception is caught below.
            mMap.moveCamera(update);
        } catch (Exception exception) {
            exception.getStackTrace();
        }
    }
}
