/*
 * Shows a driver's reservation orders in two tabs, one for unaccepted ("ungrabbed") and one for
 * accepted ("grabbed") orders. The static type field picks which list is requested and which page
 * is shown. onResume and each tab click fetch that list through ReservationGetListPresenter. The
 * matching callback sorts the result by reservation time, hands it to the tab's adapter and
 * updates the tab. For accepted orders, the callback also rebuilds the application's reservation
 * alarm from the orders still pending. Failures open retry dialogs, and an expired login goes to
 * ResponseResultHandler.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.UserInfo.UserInfoView;
import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IPresenter.ReservationUpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationGetListPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.ButtonUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.ReserveListDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.UserActionUtils.RapidClickDetectionListener;
import com.user.taxi.glad_driver.View.Reservation.ReservationDetailView;
import com.user.taxi.glad_driver.View.Reservation.ReservationGetListView;
import com.user.taxi.glad_driver.View.Reservation.ReservationUpdateTokenView;
import com.user.taxi.glad_driver.ViewController.IReserveListViewController;
import com.user.taxi.glad_driver.ViewController.ReserveListViewController;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class ReserveListActivity extends Hilt_ReserveListActivity {

    //接面宣告
    private IReserveListViewController reserveListViewController;
    /**
     * Holds a callback object that only supplies the injected SaveDriverInfoInApp. The
     * token-update presenter's setUserInfo callback forwards new user data to it.
     */
    private UserInfoView userInfoView;

    //呼叫API
    private ReservationUpdateTokenPresenter reservationUpdateTokenPresenter;
    /**
     * Both presenters are created in setBase during onCreate. They must exist before onResume
     * first calls requestResevationList.
     */
    private ReservationGetListPresenter reservationGetListPresenter;
    private ReservationGetDetailPresenter reservationGetDetailPresenter;

    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Receives the unaccepted-list results. It is built in setRequestReservationCallback and
     * passed to every ungrabbed request.
     */
    private ReservationGetListView noneAssignedCallback;
    /**
     * Receives the accepted-list results. It also drives the reservation alarm update.
     */
    private ReservationGetListView assignedCallback;
    /**
     * Receives the detail response when an accepted order is tapped. On success it opens
     * ReserveGetInfoActivity.
     */
    private ReservationDetailView reservationDetailView;

    //Adapter
    private ReserveOrderListAdapter unFinishedReserveOrderListAdapter;
    private ReserveOrderListAdapter finishedReserveOrderListAdapter;
    /**
     * Parses the reservation time strings that sortReservationTime compares. A string that does
     * not match this pattern makes parse throw, and that pair is then treated as equal.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);

    //Error Handler
    @Inject
    TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;

    /**
     * Created in onCreate, so it is available to every callback. All retry, server-error and
     * failure dialogs go through it.
     */
    private ReserveListDialogManager dialogManager;
    /**
     * Shows the loading notice. It is nulled in onDestroy and recreated on demand by
     * setAlerDialogUtil.
     */
    private AlertDialogUtil alertDialogUtil;

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    /**
     * Static, so the chosen tab outlives this instance and is shared with the next one. 1 selects
     * unaccepted orders and 0 selects accepted orders. Any other value makes both switches below
     * do nothing.
     */
    private static Integer type = 1;

    public ReserveListActivity() {
    }

    /**
     * Lets a caller pick the tab before this activity starts. onResume then requests and shows the
     * list for that value.
     */
    public static void setReserveListType(Integer setType){
        type = setType;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the view controller needs the layout, and the listeners in setAction need
        // the controller and the adapters.
        setContentView(R.layout.activity_reserve_order_list, false);
        reserveListViewController = new ReserveListViewController(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setAlerDialogUtil();
        dialogManager = new ReserveListDialogManager(this);

        setView();
        setRecyclerView();
        setRequestReservationCallback();
        setBase();
        setAction();
    }

    /**
     * Supplies an empty list to the base activity's permission hook.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    /**
     * Creates the dialog helper only when it is missing. This lets the loading dialog be shown
     * again after onDestroy has nulled it.
     */
    private void setAlerDialogUtil(){
        if (alertDialogUtil == null){
            alertDialogUtil = new AlertDialogUtil();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open loading dialog before the activity goes away, then drops the reference.
        if (alertDialogUtil != null){
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow enabled in onCreate simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setView(){
        userInfoView = new UserInfoView() {
            @Override
            public SaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }
        };
    }

    private void setAction(){
        // A rapid repeat click only shows a toast. A normal click logs the action, selects tab 1,
        // refetches the list and switches the page.
        reserveListViewController.setUnfinishedOrderTabClickListener(new RapidClickDetectionListener() {
            @Override
            public void onDetectionClick(boolean isRapidClick) {
                if (isRapidClick){
                    ToastUtil.makeText(ReserveListActivity.this, "請勿連續點擊");
                }else {
                    saveDriverRecordUtils.saveClickBehavior("點擊未接預約單");
                    type = 1;
                    requestResevationList();
                    setReservationStatus();
                }
            }
        });

        // Same flow as the unaccepted tab, but it selects tab 0 so the accepted list is fetched
        // and shown.
        reserveListViewController.setFinishedOrderTabClickListener(new RapidClickDetectionListener() {
            @Override
            public void onDetectionClick(boolean isRapidClick) {
                if (isRapidClick){
                    ToastUtil.makeText(ReserveListActivity.this, "請勿連續點擊");
                }else {
                    saveDriverRecordUtils.saveClickBehavior("點擊已接預約單");
                    type = 0;
                    requestResevationList();
                    setReservationStatus();
                }
            }
        });
    }


    /**
     * Updates the tab status and visible page to match type. It is called after each request so
     * the page matches the list being loaded.
     */
    private void setReservationStatus(){
        switch (type) {
            case 0 : //已接預約單
                reserveListViewController.setgetReservationStatus();
                reserveListViewController.switchToFinishedReserveListPage();
                break;
            case 1: //未接預約單
                reserveListViewController.setNonReservationStatus();
                reserveListViewController.switchToUnfinishedReserveListPage();
                break;
        }
    }


    /**
     * Runs after onCreate and on every return to this screen. The current tab is therefore always
     * refetched, for example after coming back from an order detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestResevationList();
        setReservationStatus();
    }

    /**
     * Sends the request for the tab selected by type. The results arrive asynchronously in
     * assignedCallback or noneAssignedCallback.
     */
    private void requestResevationList(){
        switch (type) {
            case 0 : //已接預約單
                requestAssignedResevationList();
                break;
            case 1: //未接預約單
                requestNoneResevationList();
                break;
        }
    }

    private void requestAssignedResevationList(){
        // Without a stored token no request is sent. The driver only sees a toast asking them to
        // go online again.
        if (saveDriverInfoInApp.getDriverInfo("token") == null){
            ToastUtil.makeText(ReserveListActivity.this, "資料讀取異常，請重新上線");
            return;
        }

        reservationGetListPresenter.requestReservationList(10, 1, "grabbed",
                saveDriverInfoInApp.getDriverInfo("token"), assignedCallback);
    }

    /**
     * Also requires the stored "auth" value to be "0". Any other value shows a suspension notice
     * instead of loading the unaccepted list.
     */
    private void requestNoneResevationList(){
        if (saveDriverInfoInApp.getDriverInfo("token") == null){
            ToastUtil.makeText(ReserveListActivity.this, "資料讀取異常，請重新上線");
            return;
        }

        if (saveDriverInfoInApp.getDriverInfo("auth").equals("0")){
            reservationGetListPresenter.requestReservationList(10,  1, "ungrabbed",
                    saveDriverInfoInApp.getDriverInfo("token"), noneAssignedCallback);
        }else {
            ToastUtil.makeText(ReserveListActivity.this, "您已被停權，無法查看未接預約單");
        }
    }

    private void setRequestReservationCallback(){
        // Callbacks for the unaccepted list. Every failure path first marks the list with an error
        // through showGetUnfinishedOrderError, then picks a dialog or the token-expired action.
        noneAssignedCallback = new ReservationGetListView() {
            @Override
            public void getReserveListSuccess(ArrayList<ReserveDataClass> reserveDataClassArrayList) {

                saveDriverRecordUtils.saveDebugBehavior("獲取未接預約單列表成功， 數量 " + reserveDataClassArrayList.size());

                Timber.i(String.valueOf(reserveDataClassArrayList.size()));
                // listType 1 routes the sorted list into the unaccepted adapter.
                onChangeRecyclerView(reserveDataClassArrayList, 1);
                reserveListViewController.showUnfinishedReserveList(reserveDataClassArrayList.size());
            }

            @Override
            public void getReserveListError(ResponseErrorData responseErrorData) {

                saveDriverRecordUtils.saveDebugBehavior("獲取未接預約單列表，App 異常");
                reserveListViewController.showGetUnfinishedOrderError("請再試一次");

                Timber.i("========> 預約訂單");
                String message;
                // An empty server message falls back to a generic retry text. Otherwise the
                // server's own message is shown.
                if (responseErrorData.getMessage().isEmpty()) {
                    message = "再試一次";
                } else {
                    message = responseErrorData.getMessage();
                }
                dialogManager.showApiErrorRetryDialogWithCallback("GetNoneAssignReserveListError",
                        message, new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming the retry refreshes the token rather than refetching
                                // directly. On success, setBase's getDriverInfoSuccess resets type
                                // to 1 and requests the unaccepted list again.
                                reservationUpdateTokenPresenter.updateToken();
                            }
                        });
            }

            @Override
            public void getReserveListServerError(String error) {

                saveDriverRecordUtils.saveDebugBehavior("獲取未接預約單列表，伺服器異常");
                reserveListViewController.showGetUnfinishedOrderError("請再試一次");
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void getReserveFailure() {

                saveDriverRecordUtils.saveDebugBehavior("獲取未接預約單列表網路不穩");
                reserveListViewController.showGetUnfinishedOrderError("請再試一次");
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void getReserveTokenExpired() {

                saveDriverRecordUtils.saveDebugBehavior("獲取未接預約單列表，登入逾時");
                reserveListViewController.showGetUnfinishedOrderError("請再試一次");
                responseResultHandler.performTokenExpiredAction(ReserveListActivity.this);
            }

            @Override
            public void showLoading() {
                showGetReservationListLoading();
            }

            @Override
            public void stopLoading() {
                stopGetReservationListLoading();
            }
        };

        // Callbacks for the accepted list. Unlike the unaccepted callbacks, an API error shows the
        // message in the list and opens the default retry dialog without a token refresh.
        assignedCallback = new ReservationGetListView() {
            @Override
            public void getReserveListSuccess(ArrayList<ReserveDataClass> reserveDataClassArrayList) {
                saveDriverRecordUtils.saveDebugBehavior("獲取已接預約單列表成功數量 " + reserveDataClassArrayList.size());

                ((ExtendApplication)getApplicationContext()).reserveAlarm.cancelAlarm();
                // Sorting happens in place inside onChangeRecyclerView. The list passed to
                // filterListToAlert below is therefore already in time order.
                onChangeRecyclerView(reserveDataClassArrayList, 0);
                reserveListViewController.showFinishedReserveList(reserveDataClassArrayList.size());
                filterListToAlert(reserveDataClassArrayList);
            }

            @Override
            public void getReserveListError(ResponseErrorData responseErrorData) {
                saveDriverRecordUtils.saveDebugBehavior("獲取已接預約單列表，App異常");
                String message;
                if (responseErrorData.getMessage().isEmpty()){
                    message = "再試一次";
                }else {
                    message = responseErrorData.getMessage();
                }

                reserveListViewController.showGetFinishedOrderError(message);
                dialogManager.showDefaultApiErrorRetryDialog();
            }

            @Override
            public void getReserveListServerError(String error) {
                saveDriverRecordUtils.saveDebugBehavior("獲取已接預約單列表，伺服器異常");
                reserveListViewController.showGetFinishedOrderError("請再試一次");
                dialogManager.showApiServerErrorRetryDialog();

            }

            @Override
            public void getReserveFailure() {

                saveDriverRecordUtils.saveDebugBehavior("獲取已接預約單列表網路不穩");
                reserveListViewController.showGetFinishedOrderError("請再試一次");
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void getReserveTokenExpired() {
                saveDriverRecordUtils.saveDebugBehavior("獲取已接預約單列表，登入逾時");
                reserveListViewController.showGetFinishedOrderError("請再試一次");
                responseResultHandler.performTokenExpiredAction(ReserveListActivity.this);
            }

            @Override
            public void showLoading() {
                showGetReservationListLoading();
            }

            @Override
            public void stopLoading() {
                stopGetReservationListLoading();
            }
        };

        // Detail callbacks for a tapped accepted order. Only setGrabInfo moves on, by opening the
        // info screen; each failure shows a dialog or runs the token-expired action.
        reservationDetailView = new ReservationDetailView() {
            @Override
            public void setGrabInfo(ReserveGetDataClass reserveGetDataClass) {
                intentToReserveGetInfo(reserveGetDataClass);
            }

            @Override
            public void setGrabInfoFailure() {
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void setGrabInfoServerError(String error) {
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void setGrabInfoError(ResponseErrorData responseErrorData) {
                String message;
                // Falls back to a generic retry text when the server message is empty.
                if (responseErrorData.getMessage().isEmpty()){
                    message = "再試一次";
                }else {
                    message = responseErrorData.getMessage();
                }

                dialogManager.showApiErrorRetryDialog(message);
            }

            @Override
            public void setGrabInfoTokenExpired() {
                responseResultHandler.performTokenExpiredAction(ReserveListActivity.this);
            }
        };

    }

    /**
     * Both list callbacks share this loading notice. The helper is created first in case onDestroy
     * has already cleared it.
     */
    private void showGetReservationListLoading(){
        setAlerDialogUtil();
        String message = "資料加載中，請稍後....";
        alertDialogUtil.showNoticeDialog(this, "提醒", message);
    }

    /**
     * The null check keeps a late stopLoading after onDestroy from touching a cleared helper.
     */
    private void stopGetReservationListLoading(){
        if (alertDialogUtil != null){
            alertDialogUtil.closeDialog();
        }
    }

    /**
     * Sorts the list in place by reservation time, then replaces the contents of the adapter
     * chosen by listType. 1 picks the unaccepted adapter, and any other value picks the accepted
     * adapter.
     */
    private void onChangeRecyclerView(ArrayList<ReserveDataClass> reserveDataClassArrayList, Integer listType){
        sortReservationTime(reserveDataClassArrayList);
        if (listType == 1) {
            unFinishedReserveOrderListAdapter.update(reserveDataClassArrayList);
        } else {
            finishedReserveOrderListAdapter.update(reserveDataClassArrayList);
        }
    }

    /**
     * Builds the alarm list from accepted orders. Orders whose getIsDeal status equals any of the
     * six listed values are dropped, and the rest are sent to the application's reserveAlarm.
     */
    private void filterListToAlert(ArrayList<ReserveDataClass> reservationlIntegerFilteredList){
        // Works on a copy, so removing entries does not change the list that the caller just gave
        // to the adapter.
        ArrayList<ReserveDataClass> alarmList = new ArrayList<ReserveDataClass>(reservationlIntegerFilteredList);

        for (int i = 0; i < alarmList.size(); i++) {
            Timber.i(alarmList.get(i).getIsDeal());
            // getIsDeal is compared with equals, so each status must match one of these strings
            // exactly to be removed.
            if (alarmList.get(i).getIsDeal().equals("應徵中") ||
                    alarmList.get(i).getIsDeal().equals("乘客取消") ||
                    alarmList.get(i).getIsDeal().equals("司機取消") ||
                    alarmList.get(i).getIsDeal().equals("應徵失敗") ||
                    alarmList.get(i).getIsDeal().equals("已載客")||
                    alarmList.get(i).getIsDeal().equals("已完成")
            ) {
                // After a removal, the following entries move down one place, so i is stepped back
                // to check the entry that now sits at i. Example: for statuses [已完成, 應徵中, X],
                // index 0 is removed twice and then X at index 0 is kept.
                alarmList.remove(i);
                i--;


            }
        }

        ((ExtendApplication)getApplicationContext()).reserveAlarm.updateAlarmData(alarmList);
    }

    private void setBase(){
        // The token-update presenter is used only by the unaccepted-list error dialog's retry.
        reservationUpdateTokenPresenter = new ReservationUpdateTokenPresenter(new UserModel(ReserveListActivity.this, tokenExpiredHandler), new ReservationUpdateTokenView() {
            @Override
            public void getDriverInfoSuccess() {
                // After a successful token refresh, this always returns to the unaccepted tab and
                // reloads it, whichever tab was selected before.
                type = 1;
                requestResevationList();
                setReservationStatus();
            }
            @Override
            public void setUserInfo(UserInfoPara data) {
                // Passes refreshed user data to userInfoView. It then broadcasts RECONNECT_SOCKET
                // with an empty payload through ServiceBroadcastSubject.
                userInfoView.setUserInfo(data);
                ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.RECONNECT_SOCKET, "");
            }
            @Override
            public void ShowInternetConnect() {
            }
            @Override
            public void loginFasle() {
            }
        });

        // Each presenter gets its own ReservationApiService, built from the same injected driver
        // info and token-expired handler.
        reservationGetListPresenter = new ReservationGetListPresenter(new ReservationApiService(saveDriverInfoInApp,
                tokenExpiredHandler));

        reservationGetDetailPresenter = new ReservationGetDetailPresenter(new ReservationApiService(saveDriverInfoInApp,
                tokenExpiredHandler));
    }

    private void setRecyclerView(){
        // The adapter's second argument matches the tab codes: 1 for unaccepted orders and 0 for
        // accepted orders.
        unFinishedReserveOrderListAdapter = new ReserveOrderListAdapter(ReserveListActivity.this, 1 );
        unFinishedReserveOrderListAdapter.setNoneAssginedOnItemClickListener(new ReserveOrderListAdapter.OnClickItemListener() {
            @Override
            public void onItenClick(ReserveDataClass reserveDataClass) {
                // Tapping an unaccepted order opens its check screen straight away, with no extra
                // request.
                intentToReserveCheckOrderInfo(reserveDataClass);
            }
        });

        finishedReserveOrderListAdapter = new  ReserveOrderListAdapter(ReserveListActivity.this, 0);
        finishedReserveOrderListAdapter.setAssignedOnItemClickListener(new ReserveOrderListAdapter.OnClickItemListener() {
            @Override
            public void onItenClick(ReserveDataClass reserveDataClass) {
                // Ignores a fast repeat tap, so only one detail request is sent for a double tap.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // The detail result returns through reservationDetailView, which opens
                // ReserveGetInfoActivity on success.
                reservationGetDetailPresenter.requestReservationDetail(reserveDataClass.getReservationId(),
                        saveDriverInfoInApp.getDriverInfo("token"), reservationDetailView);
            }
        });

        // The view controller must have both adapters before the first list result arrives in
        // onChangeRecyclerView.
        reserveListViewController.setUnfinishedReserveListAdapter(unFinishedReserveOrderListAdapter);
        reserveListViewController.setFinishedReserveListAdapter(finishedReserveOrderListAdapter);
    }


    private void intentToReserveGetInfo(ReserveGetDataClass reserveAssignedDataClass){
        Intent intent = new Intent(ReserveListActivity.this, ReserveGetInfoActivity.class);
        // The detail object is passed as JSON under "ReserveData". The receiving screen has to
        // deserialize it with the same structure.
        intent.putExtra("ReserveData", new Gson().toJson(reserveAssignedDataClass));
        startActivity(intent);
    }

    private void intentToReserveCheckOrderInfo(ReserveDataClass reserveDataClass){
        Intent intent = new Intent(ReserveListActivity.this, ReserveCheckOrderInfoActivity.class);
        // Passes "List" as the "task" extra, together with the order as JSON and the stored token.
        // This gives the check screen everything it needs without another lookup.
        intent.putExtra("task", "List");
        intent.putExtra("ReserveData", new Gson().toJson(reserveDataClass));
        intent.putExtra("Token", saveDriverInfoInApp.getDriverInfo("token"));
        startActivity(intent);
    }

    /**
     * Sorts in ascending time order, so the earliest reservation comes first. If either time fails
     * to parse, compare returns 0 and that pair keeps no defined order.
     */
    private void sortReservationTime(ArrayList<ReserveDataClass> list){
        Collections.sort(list, new Comparator<ReserveDataClass>() {
            @Override
            public int compare(ReserveDataClass o1, ReserveDataClass o2) {
                int ret = 0;
                try {
                    // Both sides are parsed again on every comparison with the shared timeFormat.
                    // A null time from getReservationTime is not caught here, because only
                    // ParseException is handled.
                    ret = timeFormat.parse(o1.getReservationTime()).compareTo(timeFormat.parse(o2.getReservationTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return ret;
            }
        });
    }
}
