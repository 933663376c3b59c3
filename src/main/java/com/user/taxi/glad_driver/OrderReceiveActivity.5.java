package com.user.taxi.glad_driver;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.user.taxi.glad_driver.Adapter.ScheduleSortAdapter;
import com.user.taxi.glad_driver.ApiModel.DriverCountModel;
import com.user.taxi.glad_driver.ApiModel.GetOrderConditionModel;
import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.RemoveDispatchModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.DesignatedReservationAlarm;
import com.user.taxi.glad_driver.BroadcastModel.OrderBroadcastModel;
import com.user.taxi.glad_driver.BroadcastModel.ReservationBroadcastModel;
import com.user.taxi.glad_driver.BroadcastModel.ScheduledBroadcastModel;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.LineOut.AppVersionInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.CountZeroPresenter;
import com.user.taxi.glad_driver.Presenter.Order.GetOrderConditionPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseMessagePresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveReservationTimeOutPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveServiceToGrabPresenter;
import com.user.taxi.glad_driver.Presenter.Order.RemoveDispatchAreaPresenter;
import com.user.taxi.glad_driver.Presenter.Order.RemoveTransactionRecordPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ScheduleInfoReceivePresenter;
import com.user.taxi.glad_driver.Presenter.ReDownloadKmlPresenter;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.AppInformationUtil;
import com.user.taxi.glad_driver.Tool.CountDownTimerClass;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.SystemUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity;
import com.user.taxi.glad_driver.View.Order.OrderConditionView;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveReservationTimeOutView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.View.ViewData.AppUpdateStatus;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

/**
 * Main order-receiving screen. It implements many presenter view interfaces, so the presenters
 * built in initialComponet call back into this activity directly.
 */
@AndroidEntryPoint
public class OrderReceiveActivity extends AppCompatActivity implements ServiceViewCallback, ReceiveSchedualOrderView, ReceiveAvailableShiftView, ReceiveFirebaseScheduleOrderView, ReceiveServiceToGrabView, ReceiveOrderView, ReceiveFirebaseMessageView, ReceiveCalledOrderView, ReceiveFirebaseCalledOrderInfoView {
    private CountZeroPresenter countZeroPresenter;
    private OrderReceiveDialogManager dialogManager;

    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    SavePassengerInfoInApp savePassengerInfoInApp;

    @Inject
    DriverStatusManager driverStatusManager;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    public DesignatedReservationAlarmHandler designatedReservationAlarmHandler;

    private GetOrderConditionPresenter getOrderConditionPresenter;
    private ReceiveOrderPresenter receiveOrderPresenter;
    private ReceiveServiceToGrabPresenter receiveServiceToGrabPresenter;
    private ScheduleInfoReceivePresenter scheduleInfoReceivePresenter;
    private ReceiveCalledOrderInfoPresenter receiveCalledOrderInfoPresenter;
    private ReceiveFirebaseCalledOrderInfoPresenter receiveFirebaseCalledOrderInfoPresenter;
    private ReceiveFirebaseMessagePresenter receiveFirebaseMessagePresenter;

    private ReceiveReservationTimeOutPresenter reservationTimeOutPresenter;
    private Map<String, CountDownTimerClass> countDownTimerArray;
    private IOrderReceiveViewController orderReceiveViewController;
    private RemoveTransactionRecordPresenter removeTransactionRecordPresenter;
    private RemoveDispatchAreaPresenter removeDispatchAreaPresenter;

    private AlertDialogUtil alertDialogUtil;
    /**
     * Created here rather than injected. It holds the inline-click latch, the online-token flag
     * and the received-scheduled-order flag used by this screen.
     */
    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();
    private ScheduleSortAdapter scheduleSortAdapter;
    private ReDownloadKmlPresenter reDownloadKmlPresenter;
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;
    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    @Inject
    TokenExpiredHandler tokenExpiredHandler;
    private AppVersionInfoPresenter appVersionInfoPresenter;

    /**
     * The guards run in a fixed order: forced update, then online token, then the repeat-tap
     * latch. Only a tap that passes all three is logged and reaches InLineStatus.
     */
    private void setInlinebtnAction() {
        orderReceiveViewController.setInLineTriggerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("getForceUpdateStatus()  " + appVersionInfoPresenter.getForceUpdateStatus());
                // Any update status other than isNotForceUpdate blocks going online, so the driver
                // cannot take orders until the update is dealt with.
                if (appVersionInfoPresenter.getForceUpdateStatus() != AppUpdateStatus.isNotForceUpdate) {
                    return;
                }
                // The token flag is read right after this call. If it is not set by then, this tap
                // does nothing and the driver has to tap again.
                updateTokenWhenOnline();
                if (!orderReceiveStateManager.getIsOnlineTokenUpdated()) {
                    return;
                }

                if (orderReceiveStateManager.getIsCloseInlineClick()) {
                    return;
                }

                // The latch is set before InLineStatus runs, so further taps are ignored until
                // something clears it.
                orderReceiveStateManager.setIsCloseInlineClick(true);
                saveDriverRecordUtils.saveClickBehavior("點選上線接單");
                Timber.d("OrderReceiveActivity  lifecycle 路徑 4");
                InLineStatus();
            }
        });
    }


    /**
     * The assign-schedule button starts hidden, and the sort adapter is attached to the view.
     */
    private void initialViewComponent() {
        orderReceiveViewController.hideAssignScheduleButton();
        orderReceiveViewController.setScheduleSortAdapter(scheduleSortAdapter);
    }

    private void initialComponet() {

        orderReceiveViewController.setCurrentVersion(AppInformationUtil.getAppVersion(this));
        orderReceiveViewController.setDesignatedReservationNotifyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DesignatedReservationAlarm designatedReservationAlarm = designatedReservationAlarmHandler.getLatestDesignatedReservationAlarm();
                // The handler may have no alarm to return; in that case the tap does nothing.
                if(designatedReservationAlarm != null){
                    showDesignatedReservationDetail(designatedReservationAlarm.getTime(),designatedReservationAlarm.getLocation());
                    saveDriverRecordUtils.saveClickBehavior("點擊車隊指定預約單提醒-預約單號:" + designatedReservationAlarm.getId() +",預約時間:"+ ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(designatedReservationAlarm.getTime()+",上車地點:"+designatedReservationAlarm.getLocation()));
                }
            }
        });

        orderReceiveViewController.setResetScheduleAreaDataListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog is shown first. The local list is then cleared before the
                // download, so the new schedule codes do not mix with the old ones.
                showDownloadWaitingDialog();
                Timber.d("OutLine ReDownload kml Test  ======> Before  Redownload    compareLocalAndDatabaseCode   " + compareLocalAndDatabaseCode.getcompletekmlList());
                compareLocalAndDatabaseCode.clearKml();
                Timber.d("OutLine ReDownload kml Test  ======> clear kml    compareLocalAndDatabaseCode   " + compareLocalAndDatabaseCode.getcompletekmlList());
                reDownloadKmlPresenter.downloadScheduleCode();
            }
        });
        orderReceiveViewController.setOutLineOpenAutoPartnerLinkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationFunctionUtils.openAutoPartnerWebPage(OrderReceiveActivity.this);
            }
        });

        orderReceiveViewController.setOutLineOpenTransactionListListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class));
            }
        });

        orderReceiveViewController.setOutLineOpenReservationListPageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list type is set through a static setter before the page starts. This button
                // uses 0, and the unassigned-reservation button uses 1.
                ReserveListActivity.setReserveListType(0);
                Intent intent = new Intent(getApplicationContext(), ReserveListActivity.class);
                startActivity(intent);

            }
        });

        orderReceiveViewController.setOpenTransactionListListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點選歷史紀錄");
                startActivity(new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class));
            }
        });

        orderReceiveViewController.setOpenMessageListListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPageNavigationManager.openImportantMessagePage(OrderReceiveActivity.this);
            }
        });

        orderReceiveViewController.setOpenNoneAssignReservationListListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點選預約單列表");
                // Must be set before startActivity, because the type is held statically rather
                // than sent in the Intent.
                ReserveListActivity.setReserveListType(1);
                startActivity(new Intent(OrderReceiveActivity.this, ReserveListActivity.class));
            }
        });
        orderReceiveViewController.setOpenSigningLisPageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點選非現金支付");
                // The fare page receives this page's name under "lastPage".
                startActivity(new Intent(OrderReceiveActivity.this, DriverFareListActivty.class).putExtra("lastPage", "OrderReceive"));
            }
        });
        // The two dispatch presenters each get their own RemoveDispatchModel.
        removeTransactionRecordPresenter = new RemoveTransactionRecordPresenter(new RemoveDispatchModel(this, tokenExpiredHandler), removeTransactionRecordView);
        removeDispatchAreaPresenter = new RemoveDispatchAreaPresenter(new RemoveDispatchModel(this, tokenExpiredHandler));
        countZeroPresenter = new CountZeroPresenter(new DriverCountModel(this));
        getOrderConditionPresenter = new GetOrderConditionPresenter(new GetOrderConditionModel(this), new OrderConditionView() {
            @Override
            public void getConditionSuccess(String strStatus, HashMap map) {
                Timber.i("======Firebase scheduled condition:" + strStatus);
                Timber.i("======Firebase scheduled hashMap" + map);
                // The dialog opens only for this status, and only if the scheduled order has not
                // already arrived by socket. This avoids a second dialog for the same order; other
                // statuses are ignored.
                if (strStatus.equals("未結束訂單") && !orderReceiveStateManager.getReceivedScheduledOrder()) {
                    Timber.i("未結束單及socket未傳到");
                    scheduledDialog(map);
                }
            }

            @Override
            public void getConditionFailure() {
                // A failure and a server error get the same dialog. Confirming opens the order
                // record page, and an exception from that is only logged.
                dialogManager.showGetUnFinishScheduleOrderDetailFailure(new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            Intent intent = new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class);
                            startActivity(intent);
                            alertDialogUtil.closeDialog();
                        } catch (Exception error) {
                            Timber.d("CrashExport:  " + error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void getConditionServerError(String errorText) {
                dialogManager.showGetUnFinishScheduleOrderDetailFailure(new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            Intent intent = new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class);
                            startActivity(intent);
                            alertDialogUtil.closeDialog();
                        } catch (Exception error) {
                            Timber.d("CrashExport:  " + error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void getConditionTokenExpired() {
                responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
            }

            @Override
            public void getConditionError(ResponseErrorData errorData) {
            }
        });

        // Each presenter gets its own OrderBroadcastModel, but all of them share the same injected
        // status and info stores.
        receiveServiceToGrabPresenter = new ReceiveServiceToGrabPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp), this);
        receiveOrderPresenter = new ReceiveOrderPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp), this);
        receiveFirebaseMessagePresenter = new ReceiveFirebaseMessagePresenter(new OrderBroadcastModel(this, driverStatusManager,savePassengerInfoInApp,saveDriverInfoInApp), this);
        receiveCalledOrderInfoPresenter = new ReceiveCalledOrderInfoPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp), this);
        receiveFirebaseCalledOrderInfoPresenter = new ReceiveFirebaseCalledOrderInfoPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp));
        // This activity is passed as three separate views of one presenter.
        scheduleInfoReceivePresenter = new ScheduleInfoReceivePresenter(new ScheduledBroadcastModel(this), this, this, this);
        reservationTimeOutPresenter = new ReceiveReservationTimeOutPresenter(new ReservationBroadcastModel(this), reservationRemainTwentyMinutesAlarmView);
        // These run after every presenter field above has been assigned.
        initialButton();
        register();
        setOrderZero();
        // Passenger info is cleared every time this runs, so none carries over into a fresh order
        // screen.
        savePassengerInfoInApp.clearPassengerInfo();
        // The timer map is replaced with a new empty map each time this method runs.
        countDownTimerArray = new HashMap<>();
        removeDispatchAreaPresenter.removeDisptachAreaModel();
    }


    /**
     * Built at field initialisation, so it exists before initialComponet hands it to the
     * presenter.
     */
    private ReceiveReservationTimeOutView reservationRemainTwentyMinutesAlarmView = new ReceiveReservationTimeOutView() {
        @Override
        public void onTimeOut() {
            // Showing a dialog on a finishing activity can fail, so a timeout that arrives at that
            // point is dropped.
            if (isFinishing()) {
                return;
            }
            dialogManager.showReservationRemainTwentyMinutes();
        }
    };

    /**
     * From Android 10 (API 29) up, the OS suggestion is hidden; below that, the current system
     * version is shown in it.
     */
    private void initOsVersionSuggestionText() {
        new SystemUtil();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            orderReceiveViewController.hideOsSuggestion();
        } else {
            orderReceiveViewController.showOsSuggestion(SystemUtil.getSystemVersion());
        }
    }

    /**
     * Opens a dialog registered under the key "designatedReservationDetail"; the confirm handler
     * closes it with the same key. The ignore button is hidden, so confirm is the only button.
     */
    private void showDesignatedReservationDetail(String time, String location) {
        setAlerDialogUtil();
        View customDialog = LayoutInflater.from(this).inflate(R.layout.dialog_designation_reserve, null);
        TextView alarmTitle = customDialog.findViewById(R.id.alarm_title);
        TextView alarmOnLocation = customDialog.findViewById(R.id.alarmOnLocation);
        TextView alarmTime = customDialog.findViewById(R.id.alarmTime);
        Button alarmConfirm = customDialog.findViewById(R.id.alarmConfirm);
        Button alarmIgnore = customDialog.findViewById(R.id.alarmIgnore);

        alarmTitle.setText("車隊指定預約單提醒");
        alarmTime.setText(ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(time));
        alarmOnLocation.setText(location);
        alarmIgnore.setVisibility(View.GONE);
        alarmConfirm.setText("確定");
        alarmConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReserveListActivity.setReserveListType(0);
                Intent intent = new Intent(OrderReceiveActivity.this, ReserveListActivity.class);
                startActivity(intent);
                // Confirming removes every designated reservation alarm, not only the one shown.
                designatedReservationAlarmHandler.removeAllDesignatedReservationAlarm();
                alertDialogUtil.closeIndependentDialog("designatedReservationDetail");
            }
        });
        alertDialogUtil.showCustomVIewDialogIndependence("designatedReservationDetail",this, customDialog,false);
    }

    private void setLongTermCareView() {
        // The long-term care button and its listener are set up only when this function flag is
        // on. Otherwise the button is hidden and gets no listener here.
        if (Boolean.valueOf(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isUseLongtermCareFunction"))) {
            orderReceiveViewController.showOpenLongTermCarePageButton();
            setLongTermCareItemClick();
        } else {
            orderReceiveViewController.hideOpenLongTermCarePageButton();
        }
    }

    private void setLongTermCareItemClick() {
        orderReceiveViewController.setOpenLongTermCarePageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderReceiveActivity.this, LongTermCareReserveListActivity.class));
            }
        });
    }
}
