/*
 * Shows the driver's service messages in two tabs, loading each list from the server through a
 * presenter and reloading it on resume, on a tab switch and whenever a push message arrives.
 * onCreate builds the pieces in a set order: it reads the starting tab from navigation data, then
 * builds the broadcast model, both presenters and the adapter, wires the tabs and registers the
 * push receiver. The selected tab is kept in dataManager, and every fetch reads it to choose the
 * message type. Tapping a message reports it as received and opens MessageDetailActivity with its
 * fields. Leaving through back or the home button marks the shared service-message data manager as
 * needing an update.
 */
package com.user.taxi.glad_driver.Navigation.Message;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.user.taxi.glad_driver.Adapter.MessageAdapter;
import com.user.taxi.glad_driver.Adapter.MessagesConfirmListener;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel;
import com.user.taxi.glad_driver.Application.AppStaticInstant.AppInstantManager;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.BroadcastModel.OrderBroadcastModel;
import com.user.taxi.glad_driver.Navigation.NavigationDataConverter;
import com.user.taxi.glad_driver.PageDataManager.ServiceMessagePageDataManager;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Presenter.ConfirmServiceMessageReceivedPresenter;
import com.user.taxi.glad_driver.Presenter.ConfirmServiceMessageView;
import com.user.taxi.glad_driver.Presenter.ServiceMessage.GetServiceMessagesPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.ServiceMessageDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.MapDataConverter;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.ServiceMessage.GetServiceMessagesView;
import com.user.taxi.glad_driver.ViewController.IServiceMessageViewController;
import com.user.taxi.glad_driver.ViewController.ServiceMessageViewController;
import com.user.taxi.glad_driver.ViewController.UIListeners.TabSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@AndroidEntryPoint(FundationActivity.class)
public class ServiceMessageActivity extends Hilt_ServiceMessageActivity {

    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    DriverStatusManager driverStatusManager;
    @Inject
    SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    private GetServiceMessagesPresenter getServiceMessagesPresenter;
    private ConfirmServiceMessageReceivedPresenter confirmServiceMessageReceivedPresenter;
    private IBroadcastMode serviceMessageReceiveModel;
    private MessageAdapter adapter;
    private IServiceMessageViewController viewController;
    private ServiceMessageDialogManager dialogManager;
    /**
     * Holds the index of the selected tab (0 or 1). It is created with the object, so it exists
     * before setPageTypeWhenInitial writes to it.
     */
    private ServiceMessagePageDataManager dataManager = new ServiceMessagePageDataManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the Hilt base class's onCreate fills the @Inject fields, and setModel
        // and setPresenter below read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_message, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewController = new ServiceMessageViewController(this);
        dialogManager = new ServiceMessageDialogManager(this);
        // The order matters here: the tab index must be set before setCurrentPageTabView reads it.
        // viewController must exist before setAdapter hands it the adapter. setModel must run
        // before registerServiceMessage uses serviceMessageReceiveModel.
        setPageTypeWhenInitial();
        setModel();
        setPresenter();
        setAdapter();
        setCurrentPageTabView();
        setAction();
        registerServiceMessage();
        // Sends system back through onBackPressed, so the update flag below is set on that path as
        // well.
        registerBackCallback((Function0<Unit>) () -> {
            onBackPressed();
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, so the list also reloads when the
        // user returns from MessageDetailActivity.
        fetchServiceMessageList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open from a fetch in progress. Unregistering stops push
        // messages from starting fetches after the activity is gone.
        dialogManager.hideLoadingProgress();
        unRegisterServiceMessage();
    }

    private void setModel() {
        serviceMessageReceiveModel = new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp);
    }

    private void setPresenter() {
        // On each list failure, the callback logs a debug entry and puts the list into its error
        // state with a retry text. The token-expired case runs the shared token-expired action;
        // the other failures show a retry dialog.
        getServiceMessagesPresenter = new GetServiceMessagesPresenter(new GetServiceMessagesView() {
            @Override
            public void showGetServiceMessagesTokenExpired() {
                saveDriverRecordUtils.saveDebugBehavior("提取訊息列表，登入逾時");
                responseResultHandler.performTokenExpiredAction(ServiceMessageActivity.this);
                viewController.showGetMessageListError("請再試一次");
            }

            @Override
            public void showConnectionDialog(String message) {
                saveDriverRecordUtils.saveDebugBehavior("提取訊息列表，連線不穩");
                viewController.showGetMessageListError("請再試一次");
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void showGetServiceMessagesError(ResponseErrorData data) {
                saveDriverRecordUtils.saveDebugBehavior("提取訊息列表，App 錯誤");
                viewController.showGetMessageListError("請再試一次");
                String message = data.getMessage();
                // If the server sends an empty error message, the dialog shows a generic retry
                // text; otherwise it shows the server's own text.
                if (message.isEmpty()) {
                    dialogManager.showApiErrorRetryDialog("再試一次");
                } else {
                    dialogManager.showApiErrorRetryDialog(message);
                }
            }

            @Override
            public void showGeServiceMessagesServerError(String message) {
                saveDriverRecordUtils.saveDebugBehavior("提取訊息列表，伺服器錯誤");
                viewController.showGetMessageListError("請再試一次");
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void showNoReplyCount(int count) {

            }

            @Override
            public void showServiceMessages(List<Map<String, Object>> messages) {
                // Passes the adapter a new list copied from the result. The adapter's count then
                // decides the view: zero messages shows the empty state, and one or more shows the
                // list.
                adapter.update(new ArrayList<>(messages));
                if (adapter.getDataCount() > 0) {
                    viewController.showMessageList();
                } else {
                    viewController.showEmptyMessageList();
                }
            }

            @Override
            public void showUncheckedCount(Integer count) {
                // Stores the unchecked-message count in the driver info storage rather than
                // showing it on this page.
                saveDriverInfoInApp.putUnCheckedMessageCount(count);
            }

            @Override
            public void showProgress() {
                dialogManager.showLoadingProgress();
            }

            @Override
            public void hideProgress() {
                dialogManager.hideLoadingProgress();
            }
        }, new ServiceMessageModel(tokenExpiredHandler));

        // Only the token-expired outcome reacts here. Success and the three error callbacks change
        // nothing on screen.
        confirmServiceMessageReceivedPresenter = new ConfirmServiceMessageReceivedPresenter(new ConfirmServiceMessageView() {
            @Override
            public void showConfirmTokenExpired() {
                responseResultHandler.performTokenExpiredAction(ServiceMessageActivity.this);
            }

            @Override
            public void showConfirmSuccess() {

            }

            @Override
            public void showConfirmError(ResponseErrorData data) {

            }

            @Override
            public void showConfirmFailure(String message) {

            }

            @Override
            public void showConfirmServerError(String message) {

            }
        }, new ServiceMessageModel(tokenExpiredHandler));
    }

    private void setAdapter() {
        adapter = new MessageAdapter(this);
        adapter.setMessageConfirmListener(new MessagesConfirmListener() {
            @Override
            public void onConfirm(Map<String, ?> data) {
                // Sends the confirmation and then opens the detail page at once, without waiting
                // for the confirm result. String.valueOf turns a missing key into the text "null";
                // for example, a message without "driverResponse" passes "null" as that extra.
                confirmServiceMessageReceivedPresenter.confirmServiceMessageReceived(
                        String.valueOf(data.get("id")),
                        saveDriverInfoInApp.getDriverInfo("account"),
                        saveDriverInfoInApp.getDriverInfo("teamCode"),
                        saveDriverInfoInApp.getDriverInfo("token"));
                Intent intent = new Intent(ServiceMessageActivity.this, MessageDetailActivity.class);
                intent.putExtra("messageId", String.valueOf(data.get("id")));
                intent.putExtra("createdData", String.valueOf(data.get("createdData")));
                intent.putExtra("content", String.valueOf(data.get("content")));
                intent.putExtra("isRequireResponse", (Boolean) data.get("isRequireResponse"));
                intent.putExtra("driverResponse", String.valueOf(data.get("driverResponse")));
                startActivity(intent);
            }
        });
        viewController.setAdapter(adapter);
    }

    private void setCurrentPageTabView() {
        // Page 0 highlights the important tab; any other value highlights the general tab.
        if (dataManager.currentPage() == 0) {
            viewController.showImportantMessageTabSelected();
        } else {
            viewController.showGeneralMessageTabSelected();
        }
    }

    private void setAction() {
        // Each tab stores its index before the highlight and the fetch, because both of those read
        // the stored index.
        viewController.setImportantMessageTabAction(new TabSelectedListener() {
            @Override
            public void onTabSelected() {
                setPageTypeWhenTabChosen(0);
                setCurrentPageTabView();
                fetchServiceMessageList();
            }
        });

        viewController.setGeneralMessageTabAction(new TabSelectedListener() {
            @Override
            public void onTabSelected() {
                setPageTypeWhenTabChosen(1);
                setCurrentPageTabView();
                fetchServiceMessageList();
            }
        });
    }

    private void registerServiceMessage() {
        // Any incoming push reloads the whole list for the current tab; the message payload itself
        // is not used.
        serviceMessageReceiveModel.registerFirebaseMessageReceiver(new BroadcastModelCallBack.NotificationCallBack() {
            @Override
            public void notificaitonMessage(ServiceMessage message) {
                fetchServiceMessageList();
            }
        });
    }

    private void unRegisterServiceMessage() {
        serviceMessageReceiveModel.unregisterFirebaseMessageReceive();
    }

    private void setPageTypeWhenInitial() {
        // Takes "tab" from this page's navigation data and falls back to 0, the important tab,
        // when it is absent.
        int tab = MapDataConverter.getInt(NavigationDataConverter.getServiceMessagePageData(this), "tab", 0);
        dataManager.setCurrentPage(tab);
    }

    private void setPageTypeWhenTabChosen(int page) {
        dataManager.setCurrentPage(page);
    }

    // Tab 0 requests message type 2, any other tab requests type 3
    private void fetchServiceMessageList() {
        if (dataManager.currentPage() == 0) {
            getServiceMessagesPresenter.getServiceMessageList(
                    saveDriverInfoInApp.getDriverInfo("account"),
                    saveDriverInfoInApp.getDriverInfo("teamCode"),
                    saveDriverInfoInApp.getDriverInfo("token"),
                    2);
        } else {
            getServiceMessagesPresenter.getServiceMessageList(
                    saveDriverInfoInApp.getDriverInfo("account"),
                    saveDriverInfoInApp.getDriverInfo("teamCode"),
                    saveDriverInfoInApp.getDriverInfo("token"),
                    3);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has finished, so the page the user returns to knows it must
        // refresh its message data.
        AppInstantManager.getServiceMessageDataManager().setNeedUpdate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow sets the same update flag as back, then finishes; returning true
        // marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            AppInstantManager.getServiceMessageDataManager().setNeedUpdate();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // This page asks for no runtime permissions.
        return new ArrayList<>();
    }
}
