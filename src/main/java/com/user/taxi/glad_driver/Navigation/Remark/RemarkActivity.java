/*
 * Shows the driver's list of received remarks. onCreate builds the list controller, the adapter,
 * the dialog manager and a RemarkPresenter given this activity. It then requests the list using
 * the token, account and team code read from stored driver info. The RemarkView callbacks either
 * fill the adapter and the list, or mark the list as failed, save a debug record and open a dialog
 * whose confirm button repeats the request. An expired token goes to ResponseResultHandler instead
 * of a retry dialog.
 */
package com.user.taxi.glad_driver.Navigation.Remark;

import com.user.taxi.glad_driver.Base.FundationActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.os.Bundle;
import android.view.MenuItem;

import com.user.taxi.glad_driver.Adapter.RemardAdapter;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.TakeRemarkModel;
import com.user.taxi.glad_driver.Presenter.Navigation.RemarkPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.RemarkDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ProgressDialogUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.ViewController.IRemarkListViewController;
import com.user.taxi.glad_driver.ViewController.RemarkListViewController;

import java.util.ArrayList;

import javax.inject.Inject;

@AndroidEntryPoint(FundationActivity.class)
public class RemarkActivity extends Hilt_RemarkActivity implements RemarkView {
    private IRemarkListViewController remarkListViewController;
    private ProgressDialogUtils progressDialogUtils;
    private RemarkPresenter presenter;
    private RemarkDialogManager dialogManager;
    private RemardAdapter remardAdapter;
    /**
     * Injected fields must not be private, because RemarkActivity_MembersInjector assigns them
     * directly.
     */
    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    public DriverStatusManager driverStatusManager;
    @Inject
    public SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns a new, empty list on every call.
        return new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.user.taxi.glad_driver.R.layout.activity_remark, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters here: the list controller must exist before setUpRemarkAdapter attaches
        // the adapter to it, and the presenter must exist before getRemarkList uses it.
        remarkListViewController = new RemarkListViewController(this);
        progressDialogUtils = new ProgressDialogUtils(this);
        setUpRemarkAdapter();
        dialogManager = new RemarkDialogManager(this);
        // The presenter receives this activity, which implements RemarkView, and a TakeRemarkModel
        // built with the same injected token-expiry handler.
        presenter = new RemarkPresenter(this, new TakeRemarkModel(tokenExpiredHandler));
        getRemarkList();
    }

    /**
     * Reads the stored credentials again on every call, so a retry from any failure dialog sends
     * whatever token and codes are stored at that moment.
     */
    private void getRemarkList() {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        String driver_code = saveDriverInfoInApp.getDriverInfo("account");
        String team_code = saveDriverInfoInApp.getDriverInfo("teamCode");
        presenter.takeRemarkData(driver_code, token, team_code);
    }

    private void setUpRemarkAdapter() {
        remardAdapter = new RemardAdapter(this);
        remarkListViewController.setRemarkListAdapter(remardAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen; every other item falls through to the base handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog the manager still holds, so that it does not stay attached to the
        // destroyed activity.
        dialogManager.closeDialog();
    }

    @Override
    public void showRemark(ArrayList data) {
        // The adapter is updated first, so getCount already reflects the new data when the
        // controller decides how to show the list.
        remardAdapter.updateRemarkList(data);
        remarkListViewController.showRemarkList(remardAdapter.getCount());
    }

    @Override
    public void hideProgress() {
        // Posted to the UI thread so that a caller on a background thread can hide the progress
        // dialog.
        runOnUiThread(() -> progressDialogUtils.hideProgress());
    }

    @Override
    public void showProgress() {
        progressDialogUtils.showProgress("等待", "載入中...");
    }

    @Override
    public void showNoData() {
        // Passes the adapter's current count, which is the size of the last list shown or zero if
        // none has arrived, and then shows a message that there are no remarks.
        remarkListViewController.showRemarkList(remardAdapter.getCount());
        runOnUiThread(() -> {
            dialogManager.showSimpleMessage("目前無評價單!");
        });
    }

    @Override
    public void showFailure(String message) {
        // Each failure handler follows the same three steps: save a debug record naming the
        // failure kind, put the list into its error state, then open a dialog whose confirm action
        // calls getRemarkList again.
        saveDriverRecordUtils.saveDebugBehavior("提取評價列表，網路異常");
        remarkListViewController.showGetRemarkListError("請再試一次");
        // The string key identifies which dialog is opened.
        dialogManager.showApiFailureRetryDialogWithCallback("GetRemarkListNetWorkUnstable", new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                getRemarkList();
            }
        });
    }

    @Override
    public void showError(ResponseErrorData error) {
        saveDriverRecordUtils.saveDebugBehavior("提取評價列表，App 異常");
        remarkListViewController.showGetRemarkListError("請再試一次");
        // An empty server message falls back to a fixed retry prompt. For example, a message of ""
        // shows the default text, while any non-empty message is shown unchanged.
        String errorMessage = error.getMessage().isEmpty() ? "再試一次" : error.getMessage();
        dialogManager.showApiErrorRetryDialogWithCallback("GetRemarkListError", errorMessage, new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                getRemarkList();
            }
        });
    }

    @Override
    public void showServerError(String message) {
        saveDriverRecordUtils.saveDebugBehavior("提取評價列表，伺服器 異常");
        remarkListViewController.showGetRemarkListError("請再試一次");
        dialogManager.showApiServerErrorRetryDialogWithCallback("GetRemarkListServerError", new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                getRemarkList();
            }
        });
    }

    @Override
    public void showTokenExpired() {
        saveDriverRecordUtils.saveDebugBehavior("提取評價列表，登入逾時");
        remarkListViewController.showGetRemarkListError("請再試一次");
        // No retry dialog here: the handler receives this activity and carries out the
        // token-expired action itself.
        responseResultHandler.performTokenExpiredAction(this);
    }
}
