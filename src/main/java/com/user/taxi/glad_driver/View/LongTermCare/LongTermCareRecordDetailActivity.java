/*
 * Loads one long-term-care record by the id from the intent and shows it. onCreate builds the
 * dialog manager and the view controller, reads the id, creates the presenter and starts the first
 * load. The presenter answers through the listener built in setPresenter. A completed record goes
 * to setSuccessUI and a cancelled one to setCanCelledUI. Error, failure and server-error outcomes
 * open a retry dialog whose confirm calls loadRecordDetail again with the same id, and an expired
 * token goes to responseResultHandler. onDestroy closes whatever dialog the manager still holds.
 */
package com.user.taxi.glad_driver.View.LongTermCare;

import android.os.Bundle;
import android.view.View;

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareRecordModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Base.FundationActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.GeneralDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderCancelledDetail;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderSuccessDetail;
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongtermCareRecordDetailListener;
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCareRecorderDetailPresenter;
import com.user.taxi.glad_driver.ViewController.ILongTermCareRecordDetailViewController;
import com.user.taxi.glad_driver.ViewController.LongTermCareRecordDetailViewController;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 長照單紀錄詳細頁面。
 * Opened from the long-term care tab of the order record screen with the record id under the
 * extra "RecorderId". The record is loaded once in onCreate and shown either as a completed or as
 * a cancelled ride by the view controller. Injected fields are set inside super.onCreate, so
 * nothing may read them before that call.
 */
@AndroidEntryPoint(FundationActivity.class)
public class LongTermCareRecordDetailActivity extends Hilt_LongTermCareRecordDetailActivity {

    /**
     * Extra key under which the caller passes the record id.
     */
    public static final String EXTRA_RECORDER_ID = "RecorderId";

    // Non-private and non-final: the generated members injector writes them directly.
    @Inject
    TokenExpiredHandler tokenExpiredHandler;
    @Inject
    ResponseResultHandler responseResultHandler;

    /**
     * Assigned in onCreate before the presenter exists, so every listener callback finds it set.
     */
    private ILongTermCareRecordDetailViewController viewController;
    private LongTermCareRecorderDetailPresenter recordDetailPresenter;
    private GeneralDialogManager dialogManager;
    /**
     * Starts as "" so the presenter never receives null when the extra is missing.
     */
    private String recorderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_term_care_record_detail, false);

        // The layout carries its own toolbar with a back arrow, so the theme's action bar is
        // hidden to avoid showing two bars.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Created before the first load, because each failure callback shows its dialog through
        // this manager.
        dialogManager = new GeneralDialogManager(this);
        viewController = new LongTermCareRecordDetailViewController(this);
        viewController.setToolBarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra leaves the id empty; the request then fails and offers a retry.
        String id = getIntent().getStringExtra(EXTRA_RECORDER_ID);
        if (id != null) {
            recorderId = id;
        }

        // The order matters: loadRecordDetail uses recordDetailPresenter, so calling it first
        // would throw a NullPointerException.
        setPresenter();
        loadRecordDetail();
    }

    private void setPresenter() {
        // The model takes the injected tokenExpiredHandler, so this has to run after
        // super.onCreate.
        recordDetailPresenter = new LongTermCareRecorderDetailPresenter(
                new LongTermCareRecordModel(this, tokenExpiredHandler),
                new TakeLongtermCareRecordDetailListener() {
                    @Override
                    public void OntakeRecorderSuccessDetail(@NotNull LongTermCareRecorderSuccessDetail data) {
                        viewController.setSuccessUI(data);
                    }

                    @Override
                    public void OntakeRecorderCancellDetail(@NotNull LongTermCareRecorderCancelledDetail data) {
                        viewController.setCanCelledUI(data);
                    }

                    @Override
                    public void OntakeRecorderDetailError(@NotNull ResponseErrorData data) {
                        // An empty parsed message falls back to the default retry text.
                        if (data.getMessage().isEmpty()) {
                            // Confirm repeats the whole request with the same recorderId, and
                            // there is no limit on how often the driver can retry.
                            dialogManager.showDefaultApiErrorRetryDialogWithCallback(
                                    "TakeLongTermRecordDetailError",
                                    new DialogConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            loadRecordDetail();
                                        }
                                    });
                        } else {
                            // Here the dialog shows the server's own message, with the same error
                            // tag and the same retry action as the empty-message branch.
                            dialogManager.showApiErrorRetryDialogWithCallback(
                                    "TakeLongTermRecordDetailError",
                                    data.getMessage(),
                                    new DialogConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            loadRecordDetail();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void OntakeRecorderDetailFail(@NotNull String message) {
                        // Failure and server-error outcomes ignore message and show fixed dialog
                        // kinds under their own tags.
                        dialogManager.showApiFailureRetryDialogWithCallback(
                                "TakeLongTermRecordDetailFail",
                                new DialogConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        loadRecordDetail();
                                    }
                                });
                    }

                    @Override
                    public void OntakeRecorderDetailServerError(@NotNull String message) {
                        dialogManager.showApiServerErrorRetryDialogWithCallback(
                                "TakeLongTermRecordDetailServerError",
                                new DialogConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        loadRecordDetail();
                                    }
                                });
                    }

                    @Override
                    public void OntakeRecorderDetailTokenExpired() {
                        // No retry dialog here; the token-expired flow is handed off with this
                        // activity as its context.
                        responseResultHandler.performTokenExpiredAction(LongTermCareRecordDetailActivity.this);
                    }
                });
    }

    private void loadRecordDetail() {
        // Each call starts a new request and is the single entry for both the first load and every
        // retry.
        recordDetailPresenter.takeLongtermCareRecordDetail(recorderId);
    }

    /**
     * This screen asks for no runtime permissions.
     */
    @NotNull
    @Override
    public ArrayList<String> getRequestPermissionList() {
        // A new empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any retry dialog still open is closed along with the activity.
        dialogManager.closeDialog();
    }
}
