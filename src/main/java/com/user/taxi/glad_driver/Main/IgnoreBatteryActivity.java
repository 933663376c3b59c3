/*
 * Asks the driver to exempt the app from battery optimization, then tries an automatic login with
 * stored credentials. The settings button opens the system exemption prompt, or says setup is done
 * if the app is already exempt. The next button first warns about a missing exemption, offering
 * either to continue or to open settings, and then calls autoLogin. autoLogin reads the account,
 * password and teamCode from SaveDriverInfoInApp. It either passes them to LogoPresenterImp or
 * falls back to LoginActivity. The presenter reports back through the LogoView callbacks: on
 * success they open OrderReceiveActivity, on network or server failure they show retry dialogs
 * that call autoLogin again, and they can also send the driver to manual login.
 */
package com.user.taxi.glad_driver.Main;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.Presenter.LogoPresenter;
import com.user.taxi.glad_driver.Presenter.LogoPresenterImp;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.IgnoreBatteryDialogManager;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.Login.LoginActivity;
import com.user.taxi.glad_driver.View.Logo.LogoView;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

/**
 * The base class is given as an annotation argument, so the class extends
 * Hilt_IgnoreBatteryActivity. Hilt fills tokenExpiredHandler during onCreate.
 */
@AndroidEntryPoint(FundationActivity.class)
public class IgnoreBatteryActivity extends Hilt_IgnoreBatteryActivity {
    private Button settings;
    private Button next_btn;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private AlertDialogUtil alertDialogUtil;
    private LogoPresenter logoPresenter;
    private ProgressBar progressBar;
    private IgnoreBatteryDialogManager dialogManager;

    @Inject TokenExpiredHandler tokenExpiredHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the UserModel below is built, because tokenExpiredHandler is only
        // injected inside this call.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ignore_battery, false);
        // Creates alertDialogUtil early so that it is never null while the screen is live.
        setAlerDialogUtil();

        // 初始化Dialog管理器
        dialogManager = new IgnoreBatteryDialogManager(this);

        //初始化畫面
        settings = (Button) findViewById(R.id.setting);
        next_btn = (Button) findViewById(R.id.nextPage);
        progressBar = ((ProgressBar) this.findViewById(R.id.progressBar));

        // The callbacks use saveDriverInfoInApp, which is only assigned near the end of onCreate.
        // That is in time, because callbacks only follow autoLogin, and autoLogin starts from
        // button clicks or retries that come after onCreate returns.
        logoPresenter = new LogoPresenterImp(new LogoView() {
            @Override
            public void navigateLoginActivtiy() {
                navigateLogin();
            }

            @Override
            public void saveDriverInfo(UserInfoPara driver) {
                // Stores the driver's record, then the count returned by getCount() as the
                // unchecked-message total.
                saveDriverInfoInApp.putDriverInfo(driver);
                saveDriverInfoInApp.putUnCheckedMessageCount(driver.getCount());
            }

            @Override
            public void navigateLineOutActivity() {
                // On a successful login the progress bar is hidden, OrderReceiveActivity is
                // opened, and this screen is finished so that Back does not return to it.
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(IgnoreBatteryActivity.this, OrderReceiveActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void showInternetConnect() {
                progressBar.setVisibility(View.GONE);
                // Shows no dialog while the activity is finishing, since a dialog on a closing
                // activity cannot be displayed.
                if (!isFinishing()) {
                    dialogManager.showApiFailureRetryDialogWithCallback("AutoLoginNetWorkUnstable", new DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming retries the whole login. autoLogin re-reads the stored
                            // credentials and shows the progress bar again.
                            autoLogin();
                        }
                    });
                }
            }


            @Override
            public void serverDisconnect() {
                progressBar.setVisibility(View.GONE);
                dialogManager.showApiServerErrorRetryDialogWithCallback(    "AutoLoginServerError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        autoLogin();
                    }
                });
            }

        }, new UserModel(IgnoreBatteryActivity.this,  tokenExpiredHandler));

        saveDriverInfoInApp = new SaveDriverInfoInApp(this);

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forbidInternetRequestDialog();
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the app is not yet exempt, a dialog warns that orders may be missed. Its
                // confirm button logs in anyway, and its settings button reopens the exemption
                // prompt. If the app is exempt, login starts at once.
                if (!isIgnoringBatteryOptimizations()) {
                    setAlerDialogUtil();
                    alertDialogUtil.showDialogPositiveAndNetral(IgnoreBatteryActivity.this, "訊息", "還未取消APP電池最佳化\n若不設定將有可能漏接訂單",
                            "確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (alertDialogUtil != null) alertDialogUtil.closeDialog();
                                    autoLogin();
                                }
                            }, "設定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (alertDialogUtil != null) alertDialogUtil.closeDialog();
                                    forbidInternetRequestDialog();
                                }
                            }
                    );
                } else {
                    autoLogin();
                }
            }
        });
    }

    /**
     * Builds the helper lazily and does nothing if one already exists. This lets it be called
     * again after onDestroy has cleared the reference.
     */
    private void setAlerDialogUtil() {
        if (alertDialogUtil == null) alertDialogUtil = new AlertDialogUtil();
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns an empty list, so this screen names no permissions.
        return new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing and drops the helper, so the closed activity is not kept
        // alive through the dialog.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    public boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        Timber.i(getApplicationContext().getPackageName());
        // Checks the application's own package name against the power manager's exemption list.
        return powerManager.isIgnoringBatteryOptimizations(getApplicationContext().getPackageName());
    }

    // 檢查電池最佳化設定，尚未忽略則開啟系統設定頁
    private void forbidInternetRequestDialog() {
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        boolean isIgnore = pm.isIgnoringBatteryOptimizations(getApplicationContext().getPackageName());

        if (!isIgnore) {
            // This action, together with a package: URI for this app, asks the system to show its
            // prompt for exempting just this app. SINGLE_TOP avoids stacking a second copy if that
            // screen is already on top.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            // The app is already exempt, so the user is simply told to press next.
            dialogManager.showSimpleMessage("設定完成，請按下一步");
        }
    }

    public void autoLogin() {
        String account = saveDriverInfoInApp.getDriverInfo("account");
        String password = saveDriverInfoInApp.getDriverInfo("password");
        String webLink = saveDriverInfoInApp.getDriverInfo("teamCode");
        Timber.i(account + "," + webLink);
        // The progress bar is shown before branching. Every later path hides it again:
        // navigateLogin, the success callback, and both failure callbacks.
        progressBar.setVisibility(View.VISIBLE);
        // Treats a missing account and the literal text "null" the same way. For example, a stored
        // value of "null" skips the presenter and opens LoginActivity. Password and teamCode are
        // passed on without any checks.
        if (account != null && !account.equals("null") && !account.equals(null)) {
            logoPresenter.autoDriverLogin(account, password, webLink);
        } else {
            navigateLogin();
        }
    }

    public void navigateLogin() {
        // Hides the progress bar, opens LoginActivity, and finishes this screen. This is reached
        // both when no account is stored and through the presenter's navigateLoginActivtiy
        // callback.
        progressBar.setVisibility(View.GONE);

        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
