/*
 * Shows a team's name, address, phone and fax, fetched through ConnectCenterPresenter. onCreate
 * wires up the views and the presenter, requests the data with credentials from stored driver
 * info, and shows a loading dialog. The presenter then answers through the ConnectCenterView
 * callbacks, each of which hides the dialog. Failures and server errors offer a retry that repeats
 * the same request, and an expired token is handed to the shared result handler.
 */
package com.user.taxi.glad_driver.Navigation.ConnectCenter;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.UserInfo.CenterInfoModel;
import com.user.taxi.glad_driver.Bean.TeamInfoPara;
import com.user.taxi.glad_driver.Presenter.Navigation.ConnectCenterPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.ConnectCenterDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ProgressDialogUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(FundationActivity.class)
public class ConnectCenterActivity extends Hilt_ConnectCenterActivity implements ConnectCenterView {


    private TextView txaddress;
    private TextView txphone;
    private TextView txfax;
    private TextView txoffice;
    private ConnectCenterPresenter presneter;
    private ConnectCenterDialogManager dialogManager;
    private ProgressDialogUtils progressDialogUtils;

    /**
     * The injected fields are public so that the members injector can assign them directly; they
     * are null until super.onCreate has run.
     */
    @Inject
    public DriverStatusManager driverStatusManager;

    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    public TokenExpiredHandler tokenExpiredHandler;

    @Inject
    public ResponseResultHandler responseResultHandler;

    @Inject
    public SavePassengerInfoInApp savePassengerInfoInApp;

    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_center, false);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialogManager=new ConnectCenterDialogManager(this);
        // The presenter and the text views must exist before getCenterInfo runs, because the
        // presenter's callbacks write into them. tokenExpiredHandler is only set once
        // super.onCreate has run.
        presneter=new ConnectCenterPresenter(this,new CenterInfoModel(tokenExpiredHandler));
        txaddress = (TextView) findViewById(R.id.address);
        txphone = (TextView) findViewById(R.id.phone);
        txfax  = (TextView) findViewById(R.id.fax);
        txoffice = (TextView) findViewById(R.id.office);
        getCenterInfo();
        progressDialogUtils = new ProgressDialogUtils(this);
        progressDialogUtils.showProgress("等待", "載入中...");


    }


    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns a new empty list on each call, so this screen declares no permissions.
        return new ArrayList<>();
    }

    private void getCenterInfo()
    {
        // Token, account and team code are read fresh on every call, including retries, and are
        // passed to the presenter in the order account, token, team code.
        String token = saveDriverInfoInApp.getDriverInfo("token");
        String account = saveDriverInfoInApp.getDriverInfo("account");
        String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
        presneter.takeConnectCenterInfo(account,token,teamCode);

    }


    @Override
    public void showCenterInfo( final TeamInfoPara teamInfoPara )
    {
         // runOnUiThread runs the block at once on the main thread, or posts it there from any
         // other thread, so the view updates and the hiding of the dialog happen on the UI thread.
         runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 txoffice.setText( teamInfoPara.getName());
                 txaddress.setText("地址 |"+teamInfoPara.getAddress());
                 txphone.setText("電話 |"+teamInfoPara.getPhone());
                 txfax.setText("傳真 |"+ teamInfoPara.getFax());
                 progressDialogUtils.hideProgress();
             }
         });
    }

    @Override
    public void showError(ResponseErrorData error) {
        // An API error only closes the loading dialog; no message or retry is offered.
        progressDialogUtils.hideProgress();
    }

    @Override
    public void showFailure() {
        progressDialogUtils.hideProgress();

        // Confirming the dialog calls getCenterInfo again directly, so the retry runs without the
        // loading dialog being shown again.
        DialogConfirmListener performRetryCheck = new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                getCenterInfo();
            }
        };

        dialogManager.showApiFailureRetryDialogWithCallback("GetCenterInfoFailure",performRetryCheck);
    }

    @Override
    public void showServerError(String errorMessage) {
        progressDialogUtils.hideProgress();

        DialogConfirmListener performRetryCheck = new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                getCenterInfo();
            }
        };

        // Same retry path as showFailure, under a separate dialog tag.
        dialogManager.showApiServerErrorRetryDialogWithCallback("GetCenterInfoServerError",performRetryCheck);
    }

    @Override
    public void showTokenExpired() {
        progressDialogUtils.hideProgress();
        // The activity itself is passed so that the handler can act on this screen.
        responseResultHandler.performTokenExpiredAction(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The home id is the action-bar up arrow enabled in onCreate, and it closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
