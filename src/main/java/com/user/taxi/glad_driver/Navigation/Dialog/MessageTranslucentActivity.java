/*
 * Shows an incoming customer-service message as a dialog over a transparent activity and plays a
 * notification sound. When the message has an id, it reports receipt to the server and, if a reply
 * is needed, also sends the driver's yes or no answer, then finishes. onCreate reads the intent
 * extras into pageDataManager, builds the two presenters around the anonymous view callbacks
 * declared below, and shows the dialog. The presenters answer through those callbacks, which set
 * flags in pageStateManager; the page closes once checkIsFinishedAllSteps finds every required
 * flag set. Messages whose reference is "排班看板" close instead on the driver's tap or after a
 * configured timeout.
 */
package com.user.taxi.glad_driver.Navigation.Dialog;

import com.user.taxi.glad_driver.Base.FundationActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.net.Uri;
import android.os.Bundle;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel;
import com.user.taxi.glad_driver.PageDataManager.IMessageNotifyDataManager;
import com.user.taxi.glad_driver.PageDataManager.MessageNotifyDataManager;
import com.user.taxi.glad_driver.PageStateManager.IMessageNotifyPageStateManager;
import com.user.taxi.glad_driver.PageStateManager.MessageNotifyPageStateManager;
import com.user.taxi.glad_driver.Presenter.ConfirmServiceMessageReceivedPresenter;
import com.user.taxi.glad_driver.Presenter.ConfirmServiceMessageView;
import com.user.taxi.glad_driver.Presenter.ServiceMessage.ServiceMessageReplyPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogCancelListener;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.MessageTranslucentDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingToneTool;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.ServiceMessage.ServiceMessageReplyView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 訊息通知的半透明獨立頁面
 */
@AndroidEntryPoint(FundationActivity.class)
public class MessageTranslucentActivity extends Hilt_MessageTranslucentActivity {
    /**
     * Holds the isConfirmed and isReplied flags, which stop a request that already succeeded from
     * being sent again and decide when the page may close.
     */
    private final IMessageNotifyPageStateManager pageStateManager = new MessageNotifyPageStateManager();
    /**
     * Filled once from the intent extras in savePageTransitionData and only read afterwards.
     */
    private final IMessageNotifyDataManager pageDataManager = new MessageNotifyDataManager();
    private MessageTranslucentDialogManager dialogManager;

    private ConfirmServiceMessageReceivedPresenter confirmServiceMessageReceivedPresenter;
    private ServiceMessageReplyPresenter serviceMessageReplyPresenter;

    /**
     * Created together with the activity so that onDestroy can cancel it even when no auto-close
     * task was ever scheduled.
     */
    private Timer autoCloseTimer = new Timer();
    private RingToneTool ringtoneMessageNotify = null;
    /**
     * The injected fields are package-private because the members injector assigns them directly;
     * they are set during super.onCreate, so they must not be used before it.
     */
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    ResponseResultHandler responseResultHandler;
    @Inject
    TokenExpiredHandler tokenExpiredHandler;
    @Inject
    SaveFunctionsInApp saveFunctionsInApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent theme is applied before super.onCreate and setContentView so the window
        // and the layout are created with it.
        setTheme(R.style.Theme_Transparent);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_translucent, true);

        dialogManager = new MessageTranslucentDialogManager(this);

        ringtoneMessageNotify = new RingToneTool(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.message_notify));
        ringtoneMessageNotify.playRingTone(getApplicationContext());

        // The extras must be stored before showMessage reads title, message and reference. The
        // presenters must exist before any dialog button can call sendConfirm or sendReply.
        savePageTransitionData();
        setPresenter();

        showMessage();

        saveDriverRecordUtils.saveReceiveBehavior("目前有客服訊息(顯示+語音)(2遍) - 訊息內容:" + pageDataManager.getMessage());
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a pending auto-close task from calling closePage on an
        // activity that has already finished.
        autoCloseTimer.cancel();
        ringtoneMessageNotify.stopRingTone();
    }

    private void setPresenter() {
        confirmServiceMessageReceivedPresenter = new ConfirmServiceMessageReceivedPresenter(confirmServiceMessageView, new ServiceMessageModel(tokenExpiredHandler));
        serviceMessageReplyPresenter = new ServiceMessageReplyPresenter(serviceMessageReplyView, new ServiceMessageModel(tokenExpiredHandler));
    }

    /**
     * When the intent has no extras nothing is set here, and the data manager keeps its own
     * defaults; each missing key falls back to an empty string or false.
     */
    private void savePageTransitionData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            pageDataManager.setMessage(bundle.getString("message", ""));
            pageDataManager.setTitle(bundle.getString("title", ""));
            pageDataManager.setMessageId(bundle.getString("messageId", ""));
            pageDataManager.setIsNeedReply(bundle.getBoolean("isNeedReply", false));
            pageDataManager.setReference(bundle.getString("reference", ""));
        }
    }

    /**
     * 根據是否需要回覆，顯示不同dialog
     * 排班看板客服訊息在一定時間自動close獨立頁
     */
    private void showMessage() {
        // Board messages show a single button and never contact the server; they close on tap or
        // when the timer fires, whichever comes first.
        if (pageDataManager.getReference().equals("排班看板")) {
            dialogManager.showCustomIndependenceDialog(pageDataManager.getTitle(), pageDataManager.getMessage(), new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    closePage();
                }
            }, false, false, "messageDialog");

            triggerScheduledCarShortageAlertAutoClosePage();
        } else {
            // A yes or no answer is logged first, then sent both as a receipt confirmation and as
            // a reply; an empty messageId means there is nothing to report, so the page simply
            // closes.
            if (pageDataManager.getIsNeedReply()) {
                dialogManager.showTwoOptionsCustomIndependenceDialog(pageDataManager.getTitle(), pageDataManager.getMessage(), "是", "否", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        recordConfirmContent("是");

                        if (pageDataManager.getMessageId().isEmpty()) {
                            closePage();
                        } else {
                            sendConfirm();
                            sendReply("是");
                        }
                    }
                }, new DialogCancelListener() {
                    @Override
                    public void onCancel() {
                        recordConfirmContent("否");

                        if (pageDataManager.getMessageId().isEmpty()) {
                            closePage();
                        } else {
                            sendConfirm();
                            sendReply("否");
                        }
                    }
                }, false, false, "messageDialog");
            } else {
                // Without a reply only the receipt is confirmed, and the page then closes from
                // showConfirmSuccess rather than here.
                dialogManager.showCustomIndependenceDialog(pageDataManager.getTitle(), pageDataManager.getMessage(), new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (pageDataManager.getMessageId().isEmpty()) {
                            closePage();
                        } else {
                            sendConfirm();
                        }
                    }
                }, false, false, "messageDialog");
            }
        }
    }

    private void sendConfirm() {
        String account = saveDriverInfoInApp.getDriverInfo("account");
        String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
        String token = saveDriverInfoInApp.getDriverInfo("token");

        // A repeated call after a successful confirmation is skipped, so if the confirmation
        // succeeded and the reply failed, only the reply is sent again.
        if (!pageStateManager.getIsConfirmed()) {
            confirmServiceMessageReceivedPresenter.confirmServiceMessageReceived(pageDataManager.getMessageId(), account, teamCode, token);
        }
    }

    private void sendReply(String replyStatus) {
        String token = saveDriverInfoInApp.getDriverInfo("token");

        // Skipped once a reply has succeeded, which mirrors the guard in sendConfirm.
        if (!pageStateManager.getIsReplied()) {
            serviceMessageReplyPresenter.sendServiceMessageReply(pageDataManager.getMessageId(), replyStatus, token);
        }
    }

    /**
     * Initialized at construction, before onCreate, so setPresenter always receives a non-null
     * view. Failure and error callbacks only show retry dialogs and leave isConfirmed false, so
     * the page stays open and a later sendConfirm sends the request again.
     */
    private final ConfirmServiceMessageView confirmServiceMessageView = new ConfirmServiceMessageView() {
        @Override
        public void showConfirmFailure(String errorMessage) {
            dialogManager.showApiFailureRetryDialog();
        }

        @Override
        public void showConfirmServerError(String errorMessage) {
            dialogManager.showApiServerErrorRetryDialog();
        }

        @Override
        public void showConfirmError(ResponseErrorData responseErrorData) {
            // An empty server message falls back to "請再試一次" so the retry dialog never shows blank
            // text.
            String caseMessage = responseErrorData.getMessage().isEmpty() ? "請再試一次" : responseErrorData.getMessage();
            dialogManager.showApiErrorRetryDialog(caseMessage);
        }

        @Override
        public void showConfirmSuccess() {
            pageStateManager.setIsConfirmed(true);

            if (checkIsFinishedAllSteps()) {
                closePage();
            }
        }

        @Override
        public void showConfirmTokenExpired() {
            responseResultHandler.performTokenExpiredAction(MessageTranslucentActivity.this);
        }
    };

    /**
     * Example: with isNeedReply true, if the confirmation succeeds first this returns false and
     * the page stays open; when the reply then succeeds, both flags are true and the page closes.
     * The order in which the two callbacks arrive does not matter.
     */
    private boolean checkIsFinishedAllSteps() {
        if (pageDataManager.getIsNeedReply()) {
            return pageStateManager.getIsConfirmed() && pageStateManager.getIsReplied();
        } else {
            return pageStateManager.getIsConfirmed();
        }
    }

    /**
     * Reply failures leave isReplied false, so a later sendReply call is not skipped.
     */
    private final ServiceMessageReplyView serviceMessageReplyView = new ServiceMessageReplyView() {
        @Override
        public void showTokenExpired() {
            responseResultHandler.performTokenExpiredAction(MessageTranslucentActivity.this);
        }

        @Override
        public void showFailure(String errorMessage) {
            dialogManager.showApiFailureRetryDialog();
        }

        @Override
        public void showError(final ResponseErrorData responseErrorData) {
            String caseMessage = responseErrorData.getMessage().isEmpty() ? "請再試一次" : responseErrorData.getMessage();
            dialogManager.showApiErrorRetryDialog(caseMessage);
        }

        @Override
        public void showServerError(String errorMessage) {
            dialogManager.showApiServerErrorRetryDialog();
        }

        @Override
        public void showSuccess() {
            pageStateManager.setIsReplied(true);

            if (checkIsFinishedAllSteps()) {
                closePage();
            }
        }
    };

    /**
     * Reads the message directly from the intent extras and logs it together with the answer the
     * driver chose.
     */
    private void recordConfirmContent(String chosenBehavior) {
        Bundle bundle = getIntent().getExtras();
        String message = bundle.getString("message", "");
        saveDriverRecordUtils.saveClickBehavior("訊息內容:" + message + "，司機點「" + chosenBehavior + "」");
    }

    private void triggerScheduledCarShortageAlertAutoClosePage() {
        // The configured close time is multiplied by 1000 because Timer.schedule expects
        // milliseconds; for example, a value of 15 closes the page after 15000 ms.
        autoCloseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                closePage();
            }
        }, saveFunctionsInApp.getScheduledCarShortageAlertCloseTime() * 1000L);
    }

    /**
     * Every dialog in showMessage uses the tag "messageDialog", so this closes whichever one is
     * showing before the activity finishes.
     */
    private void closePage() {
        dialogManager.closeIndependentDialog("messageDialog");
        this.finish();
    }
}
