/*
 * Login screen for drivers. It checks the phone, password and team code locally, shows a progress
 * dialog, and hands the credentials to LoginPresenter, which answers through the LoginView
 * methods. saveDriverInfo stores the returned driver data, and intentLineOut opens
 * OrderReceiveActivity. Failures are logged and shown as retry dialogs through LoginDialogManager.
 * Back presses ask for confirmation before sending the user to the home screen.
 */
package com.user.taxi.glad_driver.View.Login;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider;
import com.user.taxi.glad_driver.ForgetPasswordActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.Permission.PostNotificationPermission;
import com.user.taxi.glad_driver.Presenter.Login.LoginPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Service.ServiceSwitch;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.LoginDialogManager;
import com.user.taxi.glad_driver.Tool.ProgressDialogUtils;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.UUIDUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class LoginActivity extends Hilt_LoginActivity implements LoginView {
    private AlertDialogUtil alertDialogUtil;
    @Inject
    public SaveDriverInfoInApp saveDataInApp;
    /**
     * Bound in initialComponent; attemptLogin reads these fields and sets errors on them.
     */
    private EditText mPhoneView,mPasswordView,mTeamCode;
    private LoginPresenter presenter;

    private UUIDUtils uuidUtils;
    private ServiceSwitch serviceSwitch;
    private LoginDialogManager dialogManager;

    /**
     * Fetched again on every onResume to report the current connectivity.
     */
    ConnectivityManager cm;

    @Inject public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject TokenExpiredHandler tokenExpiredHandler;

    private ProgressDialogUtils progressDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hilt fills the @Inject fields during super.onCreate, so saveDriverRecordUtils and
        // tokenExpiredHandler are usable from here on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, false);
        RequestPostNotificationPermission();
        setAlerDialogUtil();
        dialogManager = new LoginDialogManager(LoginActivity.this);
        progressDialogUtils = new ProgressDialogUtils(LoginActivity.this);

        // This runs before the presenter exists, but its click listeners only fire after onCreate
        // returns, by which time presenter is set.
        initialComponent();
        presenter = new LoginPresenter(LoginActivity.this,new UserModel(LoginActivity.this,tokenExpiredHandler));
        serviceSwitch = new ServiceSwitch();
        uuidUtils = new UUIDUtils();
        // The socket service is stopped every time the login screen is created.
        serviceSwitch.stopSocektService(LoginActivity.this);
        saveDriverRecordUtils.saveDebugBehavior("開啟登入畫面");
        // Routes the system back action to onBackPressed, so back gestures reach the exit
        // confirmation.
        registerBackCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onBackPressed();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Creates the helper only once; onDestroy closes it and clears the field.
     */
    private void setAlerDialogUtil() {
        if (alertDialogUtil == null) {
            alertDialogUtil = new AlertDialogUtil();
        }
    }

    private void initialComponent() {
        mPhoneView = (EditText) findViewById(R.id.phone);
        mPasswordView = (EditText) findViewById(R.id.password);
        mTeamCode = (EditText) findViewById(R.id.teamCode);
        Button mPhoneSignInButton = (Button) findViewById(R.id.sign_in_button);
        mPhoneSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        findViewById(R.id.forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
    }

    /**
     * Validates every field before any network call. Each failed check sets its field's error and
     * overwrites focusView, so focus lands on the last failure in this order: password length,
     * phone, empty password, team code. For example, an empty phone and an empty team code end
     * with focus on the team code.
     */
    private void attemptLogin() {
        // Reset errors.
        mPhoneView.setError(null);
        mPasswordView.setError(null);
        mTeamCode.setError(null);

        // Store values at the time of the login attempt.
        String phone = mPhoneView.getText().toString();
        String teamCode = mTeamCode.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mPasswordView.setError("密碼長度需要大於4個字元");
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a phone number.
        if (TextUtils.isEmpty(phone)) {
            mPhoneView.setError("電話號碼錯誤");
            focusView = mPhoneView;
            cancel = true;
        }

        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError("密碼為空");
            focusView = mPasswordView;
            cancel = true;
        }

        if (TextUtils.isEmpty(teamCode)) {
            mTeamCode.setError("請輸入專屬碼");
            focusView = mTeamCode;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and perform the user login attempt.
            Timber.d("Post function call");

            // The progress dialog stays up until hideProgress is called.
            showProgress();
            login(phone, password,teamCode);

        }
    }

    private void login(String phone, String password, String teamCode) {
        presenter.doDriverLogin(phone,password,teamCode);
    }



    /**
     * 登入網路連線異常處理
     */
    @Override
    public void showLoginInternetConnect(){
        RecordDriverLoginResult("執行登入結果，網路連線異常");
        // The attempt is logged first; the dialog is then skipped if the activity is finishing,
        // since showing a window on a finishing activity can fail.
        if(isFinishing()){
            return;
        }
        dialogManager.showApiFailureRetryDialog();
    }



    /**
     * Exactly four characters pass, e.g. "abcd"; "abc" fails.
     */
    private boolean isPasswordValid(String password) {
        return password.length() >= 4;
    }




    /**
     * 隱藏進度
     */
    @Override
    public void hideProgress() {
        progressDialogUtils.hideProgress();
    }


    /**  登入成功之後，要去哪裡，登入結果
     *
     */
    @Override
    public void intentLineOut(){
        RecordDriverLoginResult("執行登入結果，登入成功，前往載客頁面");


        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing OrderReceiveActivity and removes activities
        // above it, instead of stacking a second copy; this screen itself is not finished here.
        startActivity(new Intent(LoginActivity.this, OrderReceiveActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        ((ExtendApplication) getApplicationContext()).reserveAlarm.requestAndUpdateAlarmData();

    }


    @Override
    public void OnFalse(String message) {
        RecordDriverLoginResult("執行登入結果，發生錯誤"+message);

        if(isFinishing()){
            return;
        }

        dialogManager.showApiErrorRetryDialog(message);
    }

    @Override
    public void showNonAuthorize(String message) {
        // Unlike OnFalse, the finishing check comes before logging, so a rejection that arrives
        // after the screen closes is not recorded.
        if(isFinishing()){
            return;
        }

        RecordDriverLoginResult("執行登入結果，發現權限問題"+message);

        dialogManager.showApiErrorRetryDialog(message);
    }

    /**
     * 伺服器有問題
      */
    @Override
    public void serverDisconnect() {
        RecordDriverLoginResult("執行登入結果，伺服器出現問題");
        dialogManager.showApiServerErrorRetryDialog();
    }

    @Override
    public void saveDriverInfo(UserInfoPara bean) {
        // Stores each part of the login response together with this device's app UUID.
        saveDataInApp.putDriverInfo(bean);
        saveDataInApp.putLoginInfo(bean);
        saveDataInApp.putUnCheckedMessageCount(bean.getCount());
        saveDataInApp.putUUID(uuidUtils.getAPPUUID());
        // getInitialGps must hold at least two entries, or this throws
        // ArrayIndexOutOfBoundsException; index 1 is passed before index 0.
        saveDataInApp.putLatlng(bean.getInitialGps()[1],bean.getInitialGps()[0]);

        saveDriverRecordUtils.saveDebugBehavior("觸發登入- 儲存資料完成");

    }


    @Override
    protected void onResume() {


        super.onResume();

        Timber.i("onResume");
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null active network shows no toast at all; otherwise the toast reports whether it is
        // connected.
        if (netInfo != null) {
            if (netInfo.isConnected())
                ToastUtil.makeText(getApplicationContext(), "目前有連接網路");
            else
                ToastUtil.makeText(getApplicationContext(), "目前未連接網路");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * The login-result callbacks go through this wrapper, so they still show their dialog even if
     * saving the record throws.
     */
    private void RecordDriverLoginResult(String behavior){
        try{
            saveDriverRecordUtils.saveDebugBehavior(behavior);
        }catch (Exception e){
            // Recording failures are ignored.
        }
    }

    /**
     * 在登入畫面詢問推播通知權限
     */
    private void RequestPostNotificationPermission(){
        // Asks only when DifferntLevelDataProvider says the notification permission request is
        // needed.
        if (DifferntLevelDataProvider.INSTANCE.getIsNeedRequestPostNotificationPermission()){
            PostNotificationPermission.RequestPostNotificationPermission(LoginActivity.this);
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // Confirming fires an ACTION_MAIN intent with CATEGORY_HOME, which shows the launcher
            // and leaves this activity in the background rather than finishing it.
            dialogManager.showSimpleMessageWithCallback("ExitApp", "確定要退出嗎", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * Not part of the view callbacks; attemptLogin calls it just before handing the login to the
     * presenter.
     */
    public void showProgress() {
        progressDialogUtils.showProgress("等待", "登入中....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still open so its window does not outlive the destroyed activity.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }
}
