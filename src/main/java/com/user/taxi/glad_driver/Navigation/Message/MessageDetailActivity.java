/*
 * Shows one customer-service message to the driver and lets the driver answer it with a yes or no
 * reply. onCreate builds the view controller and dialog manager, wires two presenters, fills the
 * page from the launching Intent's extras, and attaches the reply button listeners. A button tap
 * logs the click and sends the reply through ServiceMessageReplyPresenter. On success,
 * GetServiceMessagesDetailPresenter reloads the message, whose result redraws the page with the
 * same three-way reply state used at start-up. Failures go to the driver record log, reply
 * failures also open retry dialogs, and token expiry in either flow goes to ResponseResultHandler.
 */
package com.user.taxi.glad_driver.Navigation.Message;

import com.user.taxi.glad_driver.Base.FundationActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.os.Bundle;
import android.view.View;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel;
import com.user.taxi.glad_driver.Bean.ServiceMessageDetail;
import com.user.taxi.glad_driver.Presenter.ServiceMessage.GetServiceMessagesDetailPresenter;
import com.user.taxi.glad_driver.Presenter.ServiceMessage.ServiceMessageReplyPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.MessageDetailDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.ServiceMessage.GetServiceMessagesDetailView;
import com.user.taxi.glad_driver.View.ServiceMessage.ServiceMessageReplyView;
import com.user.taxi.glad_driver.ViewController.IMessageDetailViewController;
import com.user.taxi.glad_driver.ViewController.MessageDetailViewController;

import java.util.ArrayList;

import javax.inject.Inject;

@AndroidEntryPoint(FundationActivity.class)
public class MessageDetailActivity extends Hilt_MessageDetailActivity {

    /**
     * The injected fields are available once super.onCreate has run through the Hilt base class;
     * setPresenter and every callback below read them, so none of them may be used earlier.
     */
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;

    @Inject
    TokenExpiredHandler tokenExpiredHandler;

    @Inject
    ResponseResultHandler responseResultHandler;

    /**
     * Used only by the reply callbacks to show retry dialogs; it is set in onCreate before any
     * request can be sent.
     */
    private MessageDetailDialogManager dialogManager;
    private GetServiceMessagesDetailPresenter getServiceMessagesDetailPresenter;
    private ServiceMessageReplyPresenter serviceMessageReplyPresenter;

    IMessageDetailViewController viewController;
    /**
     * Outcome handler for the reply request. Success does not draw the answer itself; it calls
     * refreshPage so the page is rebuilt from the message as the server now stores it.
     */
    private final ServiceMessageReplyView serviceMessageReplyView = new ServiceMessageReplyView() {
        @Override
        public void showFailure(String failureMessage) {
            saveDriverRecordUtils.saveDebugBehavior("回覆客服訊息，連線不穩");
            dialogManager.showApiFailureRetryDialog();
        }

        @Override
        public void showError(ResponseErrorData responseErrorData) {
            saveDriverRecordUtils.saveDebugBehavior("回覆客服訊息，App 錯誤");
            // An empty server message falls back to a generic try-again text: a message of ""
            // shows that text, while "busy" shows "busy".
            String errorMessage = responseErrorData.getMessage().isEmpty() ? "請再試一次" : responseErrorData.getMessage();
            dialogManager.showApiErrorRetryDialog(errorMessage);
        }

        @Override
        public void showServerError(String serverErrorMessage) {
            saveDriverRecordUtils.saveDebugBehavior("回覆客服訊息，伺服器錯誤");
            dialogManager.showApiServerErrorRetryDialog();
        }

        @Override
        public void showSuccess() {
            refreshPage();
        }

        @Override
        public void showTokenExpired() {
            saveDriverRecordUtils.saveDebugBehavior("回覆客服訊息，登入逾時");
            responseResultHandler.performTokenExpiredAction(MessageDetailActivity.this);
        }
    };

    /**
     * Outcome handler for reloading the message. Only success changes the screen; failure, error
     * and server error are just logged, so after a failed reload the page keeps whatever state it
     * showed before.
     */
    private final GetServiceMessagesDetailView getServiceMessagesDetailView = new GetServiceMessagesDetailView() {
        @Override
        public void showGetMessageDetailFailure(String failureMessage) {
            saveDriverRecordUtils.saveDebugBehavior("更新客服訊息詳細資料，連線不穩");
        }

        @Override
        public void showGetMessageDetailError(ResponseErrorData responseErrorData) {
            saveDriverRecordUtils.saveDebugBehavior("更新客服訊息詳細資料，App 錯誤");
        }

        @Override
        public void showGetMessageDetailServerError(String serverErrorMessage) {
            saveDriverRecordUtils.saveDebugBehavior("更新客服訊息詳細資料，伺服器錯誤");
        }

        @Override
        public void showGetMessageDetailSuccess(ServiceMessageDetail serviceMessageDetail) {
            saveDriverRecordUtils.saveDebugBehavior("更新客服訊息詳細資料成功");
            setViewAfterPageUpdated(serviceMessageDetail);
        }

        @Override
        public void showGetMessageDetailTokenExpired() {
            saveDriverRecordUtils.saveDebugBehavior("更新客服訊息詳細資料，登入逾時");
            responseResultHandler.performTokenExpiredAction(MessageDetailActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail, false);

        // The view controller and dialog manager must exist before setView and setAction call into
        // them and before any presenter callback can arrive.
        viewController = new MessageDetailViewController(this);
        dialogManager = new MessageDetailDialogManager(this);

        setPresenter();
        setView();
        setAction();
    }

    private void setPresenter(){
        // Each presenter gets its own ServiceMessageModel, both sharing the injected
        // tokenExpiredHandler.
        this.serviceMessageReplyPresenter = new ServiceMessageReplyPresenter(this.serviceMessageReplyView , new ServiceMessageModel(this.tokenExpiredHandler));
        this.getServiceMessagesDetailPresenter = new GetServiceMessagesDetailPresenter(this.getServiceMessagesDetailView , new ServiceMessageModel(this.tokenExpiredHandler));
    }

    private void setView(){
        // With no extras the page is left unfilled; the later reply helpers still read extras
        // without this check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String messageCreatedDate = bundle.getString("createdData");
            String messageContent = bundle.getString("content");
            // getBoolean returns false when the key is absent, so a missing flag lands in the
            // no-reply-needed branch.
            Boolean isRequireResponse = bundle.getBoolean("isRequireResponse");
            String driverResponse = bundle.getString("driverResponse");

            this.viewController.showCreateDate(messageCreatedDate);
            this.viewController.showContent(messageContent);

            // Three states: a reply is needed and one exists, so the stored answer is shown; a
            // reply is needed and none exists, so the reply buttons are shown; otherwise the
            // no-need text appears. For example, true with "是" shows the hint, true with "" shows
            // the buttons, and false shows the no-need text. driverResponse must be non-null
            // whenever the flag is true, because isEmpty is called on it; when the flag is false,
            // && short-circuits and it is not read.
            if(isRequireResponse && !driverResponse.isEmpty()){
                this.viewController.showRepliedHint(driverResponse);
            }
            else if(isRequireResponse && driverResponse.isEmpty()){
                this.viewController.showReplyContainer();
            }
            else{
                this.viewController.showNoNeedToReply();
            }
        }
    }

    /**
     * Mirrors setView's branching but reads from the server's ServiceMessageDetail instead of the
     * Intent extras; the two must be kept in step or the page will differ before and after a
     * reply.
     */
    private void setViewAfterPageUpdated(ServiceMessageDetail detail){
        String messageCreatedDate = detail.getCreatedAt();
        String messageContent = detail.getContent();
        boolean isRequireResponse = detail.getIsRequireResponse();
        String driverResponse = detail.getDriverResponse();

        this.viewController.showCreateDate(messageCreatedDate);
        this.viewController.showContent(messageContent);

        if(isRequireResponse && !driverResponse.isEmpty()){
            this.viewController.showRepliedHint(driverResponse);
        }
        else if(isRequireResponse && driverResponse.isEmpty()){
            this.viewController.showReplyContainer();
        }
        else{
            this.viewController.showNoNeedToReply();
        }
    }

    /**
     * Both buttons log the click before sending, so the record exists even if the request fails.
     */
    private void setAction(){
        this.viewController.setPositiveReplyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordConfirmContent("是");
                sendReply("是");
            }
        });

        this.viewController.setNegativeReplyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordConfirmContent("否");
                sendReply("否");
            }
        });
    }

    /**
     * Reads the message text again from the Intent extras and requires them to be present; the
     * logged line pairs that text with the tapped button's label.
     */
    private void recordConfirmContent(String buttonText){
        Bundle bundle = getIntent().getExtras();
        String messageContent = bundle.getString("content");
        saveDriverRecordUtils.saveClickBehavior("訊息內容:"+messageContent+"，司機點擊「"+buttonText+"」");
    }

    /**
     * The message id comes from the extras and the token from the locally saved driver info under
     * the key "token", read fresh on each tap.
     */
    private void sendReply(String replyContent){
        Bundle bundle = getIntent().getExtras();
        String messageId = bundle.getString("messageId");
        String token = this.saveDriverInfoInApp.getDriverInfo("token");
        this.serviceMessageReplyPresenter.sendServiceMessageReply(messageId , replyContent , token);
    }

    /**
     * Called only after a successful reply; it reloads the same message id with a freshly read
     * token.
     */
    private void refreshPage(){
        Bundle bundle = getIntent().getExtras();
        String messageId = bundle.getString("messageId");
        String token = this.saveDriverInfoInApp.getDriverInfo("token");
        this.getServiceMessagesDetailPresenter.getServiceMessagesDetail(messageId , token);
    }

    /**
     * Returns a new empty list each time, so this screen asks the base activity for no runtime
     * permissions.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }
}
