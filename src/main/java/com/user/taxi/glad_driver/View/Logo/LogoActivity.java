/*
 * Launch screen that decides, on every resume, where a driver goes next. onResume calls
 * performAutoLoginProcess, which reads the stored token through saveDriverInfoInApp: with no token
 * it goes straight to the battery-optimization check, and with a token it first asks logoPresenter
 * whether the account is signed in on another device. The battery check either calls autoLogin or
 * opens IgnoreBatteryActivity after a one-second delay. autoLogin reads the stored credentials
 * through saveDataInApp and either hands them to the presenter or opens LoginActivity. The
 * presenter reports back through the LogoView methods, which save driver data, open
 * OrderReceiveActivity, or show retry dialogs that call autoLogin again.
 */
package com.user.taxi.glad_driver.View.Logo;

import androidx.appcompat.app.AppCompatActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.Main.IgnoreBatteryActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.Presenter.LogoPresenter;
import com.user.taxi.glad_driver.Presenter.LogoPresenterImp;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Timber.ContructureDebugTree;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.LogoDialogManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.Login.LoginActivity;
import com.user.taxi.glad_driver.ViewController.ILogoViewController;
import com.user.taxi.glad_driver.ViewController.LogoViewController;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(AppCompatActivity.class)
public class LogoActivity extends Hilt_LogoActivity implements LogoView {
    /**
     * Created lazily by setAlerDialogUtil and set to null in onDestroy, which is why the dialog
     * listeners check it for null before use.
     */
    private AlertDialogUtil alertDialogUtil;
    /**
     * Shows the retry dialogs; each call passes a string tag and a listener whose onConfirm
     * repeats the failed request.
     */
    private LogoDialogManager dialogManager;
    /**
     * Holds the login requests; results come back through this activity's LogoView methods and the
     * CheckLoginInMultipleDeviceView callbacks.
     */
    private LogoPresenter logoPresenter;
    private ILogoViewController logoViewController;

    /**
     * Used for the account, password and teamCode reads in autoLogin and for the writes in
     * saveDriverInfo.
     */
    @Inject
    public SaveDriverInfoInApp saveDataInApp;

    /**
     * Used only for the token read in performAutoLoginProcess.
     */
    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    public SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    public SaveSuspendInfoInApp saveSuspendInfoInApp;
    /**
     * Passed into the UserModel that backs the presenter.
     */
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        new ContructureDebugTree().bulider();
        // A nonzero result of the mask means the bring-to-front flag bit is set. Returning right
        // after finish() skips the layout, presenter and dialog setup; an activity finished inside
        // onCreate goes to onDestroy without reaching onResume, so the login flow does not start
        // for this instance.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            // 應用已在執行中被帶回前台，關閉這個重複的Logo畫面
            finish();
            return;
        }


        setContentView(R.layout.activity_logo);
        // Controller built before dialogManager and logoPresenter. All three must exist before
        // onResume, because performAutoLoginProcess uses the presenter and the dialog manager.
        logoViewController = new LogoViewController(this);
        setAlerDialogUtil();
        dialogManager = new LogoDialogManager(this);
        // The presenter gets this activity as its LogoView, and a UserModel that carries the token
        // handler.
        logoPresenter = new LogoPresenterImp(this, new UserModel(this, tokenExpiredHandler));
        saveDriverRecordUtils.saveDebugBehavior("開啟Logo畫面");

        // The lambda receives a failure message s, which is appended to the debug record.
        logoViewController.showRemindText(s -> {
            saveDriverRecordUtils.saveDebugBehavior("顯示Logo 畫面提示失敗"+s);

        });


    }


    /**
     * Creates the helper only when none exists, so repeated calls reuse one instance until
     * onDestroy clears it.
     */
    private void setAlerDialogUtil()
    {
        if (alertDialogUtil == null)
            alertDialogUtil = new AlertDialogUtil();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing before the activity goes, then drops the reference so
        // later listener calls skip it.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }

    }

    /**
     * 檢查登入資訊
     */
    private void performAutoLoginProcess() {
        String token = saveDriverInfoInApp.getDriverInfo("token");

        // A null token means no saved session, so the multiple-device check is skipped.
        if (token == null)
            checkUserIgnoreBattery();
        else
            checkIsLoginInMultipleDevice(token);   //檢查登入
    }

    /**
     * 檢查用戶電池優化
     */

    private void checkUserIgnoreBattery() {
        // True only when the app is already exempt from battery optimization; in that case login
        // proceeds at once.
        if (tryRequestBatteryOptimizations()) {
            autoLogin();
        } else {
            // After a delay of 1000 ms, the TimerTask starts IgnoreBatteryActivity from the
            // Timer's own thread. This activity is not finished, so returning to it triggers
            // onResume and reruns the whole process.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(LogoActivity.this, IgnoreBatteryActivity.class);
                    startActivity(intent);
                }
            }, 1000);
        }
    }


    /**
     * 檢查用戶登入狀態
     */
    private void checkIsLoginInMultipleDevice(String token) {
        // Each retry listener below calls this method again with the same token, which sends a
        // fresh request.
        logoPresenter.checkAppLoginInMultipleDevice(token, new CheckLoginInMultipleDeviceView() {
            @Override
            public void showServerError() {
                dialogManager.showApiServerErrorRetryDialogWithCallback("checkIsLoginInMultipleDeviceServerError",
                        new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkIsLoginInMultipleDevice(token);
                            }
                        });
            }

            @Override
            public void showTimeout() {
                dialogManager.showApiFailureRetryDialogWithCallback("checkIsLoginInMultipleDeviceTimeout",
                        new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkIsLoginInMultipleDevice(token);
                            }
                        });
            }

            @Override
            public void showLoginInMultipleDevice() {
                // Re-creates the helper in case onDestroy has already nulled it.
                setAlerDialogUtil();
                alertDialogUtil.showDialogPositiveAndNegative(LogoActivity.this, "訊息",
                        "相同帳號已在其他裝置登入，確認是否要登入？",
                        "確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (alertDialogUtil != null)
                                    alertDialogUtil.closeDialog();

                                // Confirming continues the same path as a device with no other
                                // session.
                                checkUserIgnoreBattery();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (alertDialogUtil != null)
                                    alertDialogUtil.closeDialog();

                                // Cancelling sends the user to the home screen without finishing
                                // this activity; coming back runs the check again through
                                // onResume.
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startActivity(startMain);
                            }
                        });

            }

            @Override
            public void performNextStep() {
                // No conflicting session was reported, so the flow goes on to the battery check.
                checkUserIgnoreBattery();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from IgnoreBatteryActivity or from the home
        // screen, so the decision is always remade from stored data.
        performAutoLoginProcess();
    }


    //檢查是否已忽略電池優化
    private Boolean tryRequestBatteryOptimizations() {
        // Returns the same answer as isIgnoringBatteryOptimizations, boxed as a Boolean.
        if (isIgnoringBatteryOptimizations()) {
            return true;
        }
        return false;
    }

    //判斷電池是否優化
    public boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        Timber.i(getApplicationContext().getPackageName());
        // Asks PowerManager whether this package, identified by its name, is exempt from battery
        // optimizations.
        isIgnoring = powerManager.isIgnoringBatteryOptimizations(getApplicationContext().getPackageName());
        return isIgnoring;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void autoLogin() {

        String account = saveDataInApp.getDriverInfo("account");
        String password = saveDataInApp.getDriverInfo("password");
        String teamCode = saveDataInApp.getDriverInfo("teamCode");


        // The literal string "null" counts as missing. For example, if the stored account is
        // "null", the driver goes to LoginActivity. The password and teamCode values are passed on
        // without any check.
        if (account != null && !account.equals("null") && !account.equals(null)) {
            logoPresenter.autoDriverLogin(account, password, teamCode);
        } else {
            navigateLoginActivtiy();
        }
    }

    @Override
    public void navigateLoginActivtiy() {
        // finish() removes this screen, so Back from LoginActivity does not return to it.
        Intent intent = new Intent();
        intent.setClass(LogoActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void saveDriverInfo(UserInfoPara infoPara) {
        // Stores the user info first, then the unchecked message count taken from the same object.
        saveDataInApp.putDriverInfo(infoPara);
        saveDataInApp.putUnCheckedMessageCount(infoPara.getCount());
    }

    @Override
    public void navigateLineOutActivity() {
        Intent intent = new Intent();
        // After a successful login the driver goes to OrderReceiveActivity, and this screen is
        // finished.
        intent.setClass(LogoActivity.this, OrderReceiveActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showInternetConnect() {
        // Skips the dialog if the activity is already finishing, for example after a navigation
        // method has run.
        if (isFinishing()) return;
        // Confirming the dialog calls autoLogin again, which rereads the stored credentials.
        dialogManager.showApiFailureRetryDialogWithCallback("autoLoginFailure", new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                autoLogin();
            }
        });

    }

    @Override
    public void serverDisconnect() {
        // Same finishing guard as showInternetConnect; confirming retries autoLogin.
        if (isFinishing()) return;
        dialogManager.showApiServerErrorRetryDialogWithCallback("autoLoginServerError", new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                autoLogin();
            }
        });
    }


}
