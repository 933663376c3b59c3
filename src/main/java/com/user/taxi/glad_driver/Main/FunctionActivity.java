/*
 * Shows the driver's function menu as a RecyclerView list. The list is rebuilt on every resume, so
 * preference and feature-flag changes show up. The logout entry opens a progress dialog and asks
 * RemoveShiftPresenter to remove the shift. Success, a plain error and a missing shift name all
 * lead to doLogout. doLogout marks the driver as logged out and sends GPS. Five seconds later it
 * stops services, deletes the messaging token, clears stored data and restarts at LogoActivity in
 * a cleared task. Server errors, timeouts and token expiry instead hide the dialog, and the driver
 * stays logged in.
 */
package com.user.taxi.glad_driver.Main;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.user.taxi.glad_driver.Adapter.RecyclerNavitionBar;
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.ScheduleModel;
import com.user.taxi.glad_driver.ApiModel.SendDriverGPSModel;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.BleMeterActivity;
import com.user.taxi.glad_driver.DriverStoredRecordActivity;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.Navigation.ConnectCenter.ConnectCenterActivity;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.Navigation.Remark.RemarkActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.Presenter.Schedule.RemoveShiftPresenter;
import com.user.taxi.glad_driver.Presenter.SendDriverGpsCallback;
import com.user.taxi.glad_driver.Presenter.SendDriverGpsPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Service.ServiceSwitch;
import com.user.taxi.glad_driver.Tool.DialogManager.FunctionDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.View.FunctionMenu.FunctionMenu;
import com.user.taxi.glad_driver.View.Information.InformationActivity;
import com.user.taxi.glad_driver.View.Logo.LogoActivity;
import com.user.taxi.glad_driver.View.RemoveDriverShiftView;
import com.user.taxi.glad_driver.View.RemoveDriverShiftViewImp;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class FunctionActivity extends Hilt_FunctionActivity {

    /**
     * Built once in onCreate and used only by doLogout to send the final GPS updates.
     */
    private SendDriverGpsPresenter sendDriverGpsPresenter;
    /**
     * The single logout dialog; showLogoutProgress replaces it only when it is not already
     * showing, and hideProgress dismisses whichever instance is current.
     */
    private ProgressDialog progressLogoutDialog;
    private RemoveShiftPresenter removeShiftePresenter;
    private FunctionDialogManager dialogManager;
    private SharedPreferences settings;
    private ServiceSwitch serviceSwitch;
    /**
     * Created in setRecyclerView and refilled in onResume, which relies on onCreate having run
     * first.
     */
    private RecyclerNavitionBar adapter;
    @Inject SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject ReservationGrabbedNotifyManager reservationGrabbedNotifyManager;
    @Inject SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject DriverStatusManager driverStatusManager;
    @Inject SaveFunctionsInApp saveFunctionsInApp;
    @Inject SaveSuspendInfoInApp saveSuspendInfoInApp;
    @Inject SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject TokenExpiredHandler tokenExpiredHandler;
    @Inject ResponseResultHandler responseResultHandler;

    /**
     * Both callbacks are empty, so a failed or token-expired GPS send does not stop or delay the
     * logout that follows.
     */
    private SendDriverGpsCallback sendDriverGpsCallback = new SendDriverGpsCallback() {
        @Override public void notifyError(String error) {

        }
        @Override public void notifyTokenExpired() {

        }
    };


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function,false);
        dialogManager = new FunctionDialogManager(this);
        // Must be assigned before setRecyclerView, because getTotalMenu reads
        // closeMeterNotification from it.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 除班重登
        initRemoveShiftPresenter();
        // 注入GPS presenter
        setSendDriverGpsPresenter();
        // Service Switch物件初始化
        serviceSwitch = new ServiceSwitch();
        // 設置RecyclerView
        setRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds every entry, so a changed closeMeterNotification preference or feature flag
        // adds or removes items when the driver returns to this screen.
        adapter.updateItems(getTotalMenu());
    }

    /***** presenter - 班別 *****/
    private void initRemoveShiftPresenter() {
        // Wires shift-removal outcomes to this screen. Results that log out keep the dialog up
        // until the delayed close hides it; results that keep the driver here hide it at once.
        removeShiftePresenter = new RemoveShiftPresenter(
                new RemoveDriverShiftViewImp(false, true,
                    ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance(),
                        new RemoveDriverShiftView() {
                            @Override
                            public void getRemoveShiftSuccess() {
                                // The dialog is left showing here;
                                // delaySocketServiceAndMapServiceClose hides it about five seconds
                                // later.
                                doLogout();
                            }
                            @Override
                            public void getRemoveShiftEnd() {

                            }
                            @Override
                            public void getRemoveShiftError(String errorMsg) {
                                // A failed removal still logs the driver out, so an error reply
                                // does not keep the driver logged in.
                                doLogout();
                            }
                            @Override
                            public void getRemoveShiftServerError(String errorMsg) {
                                hideProgress();
                                // The driver stays logged in and gets a retry dialog; tapping
                                // logout again starts a new removal request.
                                dialogManager.showApiServerErrorRetryDialog();
                            }
                            @Override
                            public void getRemoveTimeOut() {
                                hideProgress();
                                dialogManager.showApiFailureRetryDialog();
                            }

                            @Override
                            public void getRemoveShiftTokenExpired() {
                                hideProgress();
                                // Token expiry is handed to the shared handler instead of running
                                // the local logout steps.
                                responseResultHandler.performTokenExpiredAction(FunctionActivity.this);
                            }
                            @Override public void OnRestoreOnline() { }
                            @Override public void onShiftNameNotFound() {
                                // A missing shift name is treated like a successful removal and
                                // logs out.
                                doLogout();
                            }
                        }
                ),
                new ScheduleModel(
                        saveDriverInfoInApp,
                        savePassengerInfoInApp,
                        driverStatusManager,
                        saveDriverRecordUtils,
                        tokenExpiredHandler)
        );
    }
    /**
     * This screen asks for no runtime permissions, so the base class gets an empty list.
     */
    @Override public ArrayList<String> getRequestPermissionList() { return new ArrayList<>(); }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open logout dialog so it is not left attached to a finished activity.
        // hideProgress swallows the exception if the dismissal fails.
        hideProgress();
    }


    private void setSendDriverGpsPresenter() {
        sendDriverGpsPresenter = new SendDriverGpsPresenter(
                driverStatusManager,
                saveDriverInfoInApp,
                new SendDriverGPSModel(tokenExpiredHandler));
    }


    private void setRecyclerView() {
        // getTotalMenu runs here with the injected stores and settings already set.
        RecyclerView drawlist = findViewById(R.id.draw_list);
        adapter = new RecyclerNavitionBar(this, getTotalMenu());
        drawlist.setAdapter(adapter);
        drawlist.setLayoutManager(new LinearLayoutManager(this));
    }

    private void doLogout() {
        // The status is set before both GPS sends, whose presenter was built with the same
        // driverStatusManager.
        driverStatusManager.putDriverStatus(DriverStatusParameter.LogOut);
        sendDriverGpsPresenter.sendDriverGpsForRecord(sendDriverGpsCallback);
        sendDriverGpsPresenter.sendDriverGpsForDispatch(sendDriverGpsCallback);
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // Runs on the main looper after 5000 ms, which gives the two sends time before services
        // stop. For example, the delayed close runs about five seconds after a logout result
        // arrives, not after the tap.
        mainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySocketServiceAndMapServiceClose();
            }
        }, 5000);
    }

    private void navigateLoginActivity() {
        Intent intent = new Intent(this, LogoActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to
        // logged-in screens; finish also ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void clearUserAndPassengerData() {
        // Mode 0 is MODE_PRIVATE; the "kmlList" preferences file is emptied along with the stored
        // driver, passenger, function and suspension data.
        getSharedPreferences("kmlList",0).edit().clear().apply();
        reservationGrabbedNotifyManager.removeTotalReservationNotifyFailure();
        savePassengerInfoInApp.clearPassengerInfo();
        saveDriverInfoInApp.clearDriverInfo();
        saveFunctionsInApp.clearAll();
        saveSuspendInfoInApp.clearAll();
    }


    /**** 關閉Service ****/
    private void delaySocketServiceAndMapServiceClose() {
        // Services stop first, then the messaging token and stored data are removed, and only then
        // does navigation happen, so no service keeps running with the cleared data.
        serviceSwitch.stopMapService(this);
        serviceSwitch.stopSocektService(this);
        // deleteToken makes Firebase Messaging drop this install's current token, so pushes
        // addressed to it stop.
        FirebaseMessaging.getInstance().deleteToken();
        // revert some data
        clearUserAndPassengerData();
        // goto login page, also when the menu has closed by then
        navigateLoginActivity();
        // Hiding runs last so the dialog covers the whole delayed close.
        hideProgress();
    }


    /***** API進度條相關 *****/
    public void showLogoutProgress(){
        // Prevents a second dialog when logout is tapped again while one is showing.
        if (progressLogoutDialog != null && progressLogoutDialog.isShowing()){
            return;
        }
        progressLogoutDialog = new ProgressDialog(this);
        progressLogoutDialog.setTitle("登出中,請稍等");
        // Cancelable lets Back dismiss the dialog, but the removal request and any pending delayed
        // close keep running.
        progressLogoutDialog.setCancelable(true);
        progressLogoutDialog.setMessage("");
        try {
            // show can throw when the window is no longer valid; the exception is logged instead
            // of crashing.
            progressLogoutDialog.show();
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    public void hideProgress(){
        try {
            if (progressLogoutDialog!=null){
                progressLogoutDialog.dismiss();
            }
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }


    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow enabled in onCreate just finishes this screen.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private ArrayList<FunctionMenu> getTotalMenu() {
        // A fresh list on every call; three entries depend on a preference or a stored function
        // flag, so the count varies.
        ArrayList<FunctionMenu> menu = new ArrayList<>();
        menu.add(new FunctionMenu("基本設定", R.mipmap.personal, new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), InformationActivity.class));
            }
        }));

        // The default of true hides the Bluetooth pairing entry unless closeMeterNotification has
        // been stored as false.
        if (!settings.getBoolean("closeMeterNotification",true)){
            menu.add(new FunctionMenu("藍芽配對", R.drawable.settings, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), BleMeterActivity.class));
                }
            }));
        }
        menu.add(new FunctionMenu("收件夾", R.mipmap.new_message, new View.OnClickListener() {
            @Override public void onClick(View v) {
                AppPageNavigationManager.openImportantMessagePage(FunctionActivity.this);
            }
        }));

        menu.add(new FunctionMenu("未接預約", R.mipmap.schedule, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only an auth value of "0" opens the list; any other value shows a suspension
                // toast instead.
                if (saveDriverInfoInApp.getDriverInfo("auth").equals("0")) {
                    // The list type is set through a static setter before starting the activity: 1
                    // for this entry, 0 for the other reservation entry.
                    ReserveListActivity.setReserveListType(1);
                    startActivity(new Intent(getApplicationContext(), ReserveListActivity.class));
                } else {
                    ToastUtil.makeText(FunctionActivity.this, "您已被停權，無法查看未接預約單");
                }
            }
        }));
        menu.add(new FunctionMenu("已接預約", R.mipmap.schedule, new View.OnClickListener() {
            @Override public void onClick(View v) {
                ReserveListActivity.setReserveListType(0);
                Intent intent = new Intent(FunctionActivity.this, ReserveListActivity.class);
                startActivity(intent);
            }
        }));

        menu.add(new FunctionMenu("接單紀錄", R.mipmap.transaction_list, new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), OrderRecordAcitvity.class));
            }
        }));

        // Shown only when getBooleanFunctionsDefaultClose returns true for isUseDeductProcess; the
        // same check gates the auto-partner entry below.
        if (saveFunctionsInApp.getBooleanFunctionsDefaultClose("isUseDeductProcess")) {
            menu.add(new FunctionMenu("儲值/扣款紀錄", R.mipmap.transaction_list, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), DriverStoredRecordActivity.class));
                }
            }));
        }

        menu.add(new FunctionMenu("操作手冊", R.drawable.ic_book, new View.OnClickListener() {
            @Override public void onClick(View v) {
                NavigationFunctionUtils.openOperationsManual(FunctionActivity.this);
            }
        }));

        menu.add(new FunctionMenu("評分與意見", R.mipmap.hint, new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RemarkActivity.class));
            }
        }));

        menu.add(new FunctionMenu("車隊中心", R.drawable.icon_records, new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ConnectCenterActivity.class));
            }
        }));

        if (saveFunctionsInApp.getBooleanFunctionsDefaultClose("isShowAutoPartner")) {
            menu.add(new FunctionMenu("加油停車享優惠", R.drawable.ic_auto_partner, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    NavigationFunctionUtils.openAutoPartnerWebPage(FunctionActivity.this);
                }
            }));
        }

        menu.add(new FunctionMenu("登出", R.drawable.icon_log_out, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Records the click, opens the dialog and requests shift removal; the outcome
                // arrives later through the RemoveDriverShiftView callbacks.
                saveDriverRecordUtils.saveClickBehavior("點擊登出");
                //模擬execute操作, 喚起progressdialog
                showLogoutProgress();
                saveDriverRecordUtils.saveDebugBehavior("App 除班-點擊登出");
                removeShiftePresenter.removeShiftRequest(16);
                //關閉前景服務
                ((ExtendApplication) getApplication()).getMeterNotificationFunctionManager().stopWhenLogout();
            }
        }));

        // A display-only entry whose version text is fixed in this code; its click does nothing.
        menu.add(new FunctionMenu("目前版本號: 1.3.45", R.drawable.settings, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }));
        return menu;
    }
}
