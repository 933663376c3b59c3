/*
 * Runs the screen a driver uses while carrying a reservation passenger. It reacts to lifecycle
 * calls passed on from the host screen, wires buttons and broadcast listeners through uiOps, and
 * reaches presenters and stored settings through env. onCreate loads the reservation into a shared
 * ReservationRideParameter, builds the view, and registers every listener. Pick-up and drop-off
 * presses send state updates whose results come back through reservationStateView. After drop-off,
 * showArrive either hands off to a fare logic or finishes the ride and closes the page. Teardown
 * runs once, from whichever of onPause, onStop or onDestroy reaches it first while the page is
 * closing.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedCallback;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Navigation.Reserve.ReservationStateView;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenListener;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkStatusListener;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.View.Order.ReceiveCloseSocketView;
import com.user.taxi.glad_driver.View.Reservation.ReservationDetailView;
import com.user.taxi.glad_driver.View.SuspendReceiveView;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_paramerter.ReservationRideParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic.ReservationAutoUploadFareLogic;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic.ReservationManualInputFareLogic;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic.ReservationOrderMeterNotificationLogicManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic.ReservationRideLeavePageLogic;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic.ReservationUploadFareLogicManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.ReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReservationRideUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.BroadcastActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Keeps no Android context field of its own: each screen action goes through uiOps and each
 * service or store through env, both fixed at construction.
 */
public class ReservationRideUiLogicDelegate implements IReservationRideUiLogicDelegate {

    private IReservationRideUiOps uiOps;
    private ReservationRideViewEnv env;
    /**
     * Set to true by ShowTokenExpired the first time a socket-close event arrives and never reset,
     * so later close events do nothing.
     */
    private Boolean isTokenExpired = false;
    /**
     * One instance is shared with every sub-logic built in the constructor, so the values loaded
     * by setReservationIntentdata are visible to all of them.
     */
    private ReservationRideParameter reservationRideParameter;
    private ReservationRideLeavePageLogic reservationRideLeavePageLogic;
    private ReservationUploadFareLogicManager reservationUploadFareLogicManager;
    /**
     * Started in onCreate to observe meter notifications over BLE and stopped in doDestroy; it
     * receives the same parameter object as the fare logics.
     */
    private ReservationOrderMeterNotificationLogicManager reservationOrderMeterNotificationLogicManager;

    DateOperateUtils dateOperateUtils = new DateOperateUtils();
    /**
     * Assigned in initViewCallBack during onCreate. The pick-up and drop-off listeners read this
     * field only when pressed, so it is already set by the time any button can fire.
     */
    private ReservationStateView reservationStateView;
    /**
     * Receives the result of the detail request sent by the note button; every outcome first
     * closes the loading indicator that the button opened.
     */
    private ReservationDetailView reservationDetailView = new ReservationDetailView() {
        @Override
        public void setGrabInfo(ReserveGetDataClass reserveData) {
            uiOps.closeUpdateDataLoading();
            // The fetched note replaces the stored one and the drawer is refreshed, so the drawer
            // shows the latest note even when no dialog follows.
            reservationRideParameter.setNote(reserveData.getPassengerNote());
            env.getTakePassengerDrawerController().setNoteText(reservationRideParameter.getNote());
            // The note is compared with the fixed text used when a passenger left no note; in that
            // case only a toast is shown and the note dialog is skipped. getNote must not return
            // null here.
            if (reservationRideParameter.getNote().equals("無乘客備註")) {
                uiOps.toast("該訂單無乘客備註");
                return;
            }
            uiOps.showPassengerNote(reservationRideParameter.getNote(), new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    uiOps.closePassengerNote();
                }
            });
        }

        @Override
        public void setGrabInfoFailure() {
            uiOps.closeUpdateDataLoading();
            uiOps.showErrorMessage("請再試一次", new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    uiOps.closeErrorMessage();
                }
            });
        }

        @Override
        public void setGrabInfoServerError(String serverError) {
            uiOps.closeUpdateDataLoading();
            uiOps.showErrorMessage("請再試一次", new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    uiOps.closeErrorMessage();
                }
            });
        }

        @Override
        public void setGrabInfoError(ResponseErrorData errorData) {
            uiOps.closeUpdateDataLoading();
            // An empty server message falls back to a default retry text, so the dialog never
            // opens blank.
            String errorMessage = errorData.getMessage().isEmpty() ? "再試一次" : errorData.getMessage();
            uiOps.showErrorMessage(errorMessage, new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    uiOps.closeErrorMessage();
                }
            });
        }

        @Override
        public void setGrabInfoTokenExpired() {
            uiOps.closeUpdateDataLoading();
            uiOps.performTokenExpiredAction();
        }
    };
    /**
     * Handles a suspension broadcast by logging its start time, end time and reason, then saving
     * both times along with the local receive time and flagging the driver as restrained. A key
     * missing from the map is concatenated as the text null.
     */
    private SuspendReceiveView suspendReceiveView = new SuspendReceiveView() {
        @Override
        public void onSuspend(HashMap<String, String> SuspendData) {
            Timber.d("OrderReceiveActivity  lifecycle 收到停權廣播");

            env.getSaveDriverRecordUtils().saveDebugBehavior("App 收到停權通知，開始時間: " + SuspendData.get("startTime") + ",結束時間: " + SuspendData.get("endTime") + ",原因: " + SuspendData.get("reason"));
            Timber.d("Record 載客畫面 收到停權廣播，開始時間: " + SuspendData.get("startTime") + ",結束時間: " + SuspendData.get("endTime") + ",原因: " + SuspendData.get("reason"));
            // One timestamp is formatted once and passed to both saves, so the start and end
            // records carry the same receive time.
            String nowDate = dateOperateUtils.dateToString(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            env.getSaveSuspendInfoInApp().saveSuspendStartDate(SuspendData, nowDate);
            env.getSaveSuspendInfoInApp().saveSuspendEndDate(SuspendData, nowDate);
            env.getSaveDriverInfoInApp().putRestraining(true);
        }
    };
    private LocationPermissionGrantedCallback locationPermissionGrantedcallback = new LocationPermissionGrantedCallback() {
        @Override
        public void onLocationPermissionGranted() {
        }
    };
    /**
     * Either kind of socket close is treated as an expired login and routed through
     * ShowTokenExpired, which acts only on the first call.
     */
    private ReceiveCloseSocketView receiveCloseSocketView = new ReceiveCloseSocketView() {
        @Override
        public void closeService() {
            ShowTokenExpired("loginTokenExpired");
        }

        @Override
        public void closeApp() {
            ShowTokenExpired("loginTokenExpired");
        }
    };

    /**
     * Builds the sub-logics in dependency order. The parameter object comes first, then the
     * leave-page logic that both fare logics call to finish the ride, then the manager that picks
     * between manual input and automatic upload. The meter notification manager shares the same
     * parameter object.
     */
    public ReservationRideUiLogicDelegate(IReservationRideUiOps uiOps, ReservationRideViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
        reservationRideParameter = new ReservationRideParameter(uiOps, env);
        reservationRideLeavePageLogic = new ReservationRideLeavePageLogic(uiOps, env, reservationRideParameter);
        ReservationManualInputFareLogic reservationManualInputFareLogic = new ReservationManualInputFareLogic(uiOps, env, reservationRideParameter, reservationRideLeavePageLogic);
        ReservationAutoUploadFareLogic reservationAutoUploadFareLogic = new ReservationAutoUploadFareLogic(uiOps, env, reservationRideParameter, reservationRideLeavePageLogic);
        reservationUploadFareLogicManager = new ReservationUploadFareLogicManager(reservationManualInputFareLogic, reservationAutoUploadFareLogic);
        reservationOrderMeterNotificationLogicManager = new ReservationOrderMeterNotificationLogicManager(reservationRideParameter, uiOps, env);
    }

    /**
     * Order matters here. initViewCallBack reads the status extra, initialData must fill the
     * parameter object before initialView reads its fields, and the receivers are registered
     * before the screen is built so early broadcasts are not missed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        uiOps.setUpTTS();
        CheckGpsIsOpened();
        initialSharedPrenferece();
        uiOps.setUpRingtoneTool();
        initViewCallBack();
        register();
        initialData();
        initialView();
        buttonEvent();
        initialAction();
        // The location permission handler and the meter observer are registered here, outside
        // register(), so doDestroy releases them separately from unRegister.
        env.getLocationPermissionGrantedBroadcastHandler().register(locationPermissionGrantedcallback);
        reservationOrderMeterNotificationLogicManager.observeBleMeterNotification();
    }

    private void RegisterSuspendReceive() {
        env.getSuspendMessageReceivePresenter().RegisterSuspendMessageReceiver(suspendReceiveView);
    }

    private void unRegisterSuspendReceive() {
        env.getSuspendMessageReceivePresenter().unRegisterSuspendMessageReceiver();
    }

    /**
     * Read from storage on each call rather than cached, so every request uses whatever token is
     * stored at that moment.
     */
    private String getToken() {
        return env.getSaveDriverInfoInApp().getDriverInfo("token");
    }

    private void initialView() {
        // The drawer photo is shown only when a stored image value exists; a missing value leaves
        // the drawer's default picture.
        if (env.getSaveDriverInfoInApp().getDriverInfo("driverImage") != null)
            env.getTakePassengerDrawerController().showDriverPhoto(env.getSaveDriverInfoInApp().getDriverInfo("driverImage"));
        env.getTakePassengerDrawerController().setVersionName(uiOps.getAppVersion());
        // A fixed placeholder marks a reservation with no time; in that case the time row is
        // hidden instead of being filled.
        if (reservationRideParameter.getReservationTime().equals("無預約時間")) {
            uiOps.hideReservationTimeUi();
        } else {
            try {
                // Keeps the first 16 characters. For a value shaped like yyyy-MM-dd HH:mm:ss this
                // drops the seconds. A shorter string throws StringIndexOutOfBoundsException,
                // which is caught and printed, and the time row is left unbound.
                uiOps.bindReservationTimeUi(reservationRideParameter.getReservationTime().substring(0, 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A status extra of 0, or a missing extra, means the passenger has not been picked up. Any
        // other value resumes the ride with the passenger already aboard, so the driver status is
        // restored to in-car.
        if (uiOps.getIntExtra("reservationStatus", 0) == 0) {
            uiOps.showPickUpButton();
        } else {
            uiOps.showDropOffButton();
            env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.PASSENGER_INCAR);
        }

        uiOps.hidSendMessageButton();
        // initialOnOff location
        uiOps.bindOnLocationTextUi(reservationRideParameter.getOnLocation());
        uiOps.bindOffLocationTextUi(reservationRideParameter.getReservationOffLocation());

        env.getTakePassengerDrawerController().setOnLocationText(reservationRideParameter.getOnLocation());
        env.getTakePassengerDrawerController().setOffLocationText(reservationRideParameter.getReservationOffLocation());
        env.getTakePassengerDrawerController().setNoteText(reservationRideParameter.getNote());


    }

    private void initViewCallBack() {
        // Passes 1 to ReservationStateView when the status extra is 0 or missing, and 2 otherwise,
        // matching the pick-up or drop-off button shown in initialView.
        int PassengerStatus = uiOps.getIntExtra("reservationStatus", 0) == 0 ? 1 : 2;
        reservationStateView = new ReservationStateView(PassengerStatus) {

            @Override
            public void onUpdateStateTokenExpired() {
                uiOps.performTokenExpiredAction();
            }

            @Override
            public void onUpStateServerErrorView(String serverError) {
                env.getTakePassengerDialogManager().showApiServerErrorRetryDialog();
            }

            @Override
            public void onUpStateErrorView(ResponseErrorData errorData) {
                String errorMessage = errorData.getMessage().isEmpty() ? "請再試一次" : errorData.getMessage();
                env.getTakePassengerDialogManager().showApiErrorRetryDialog(errorMessage);
            }

            @Override
            public void onUpStateFailureView() {
                env.getTakePassengerDialogManager().showApiFailureRetryDialog();
            }

            @Override
            public void onShowLoading() {
                uiOps.showUpdateStateLoading();
            }

            @Override
            public void onHideLoading() {
                uiOps.closeUpdateStateLoading();
            }

            // Called after drop-off succeeds. The result depends on four process flags read from
            // the use case.
            @Override
            public void showArrive() {
                boolean isUseDeductProcess = env.getDetermineTakePassengerProcessUseCase().getIsUseDeductProcess();
                boolean isUseReservationFareProcess = env.getDetermineTakePassengerProcessUseCase().getIsUseReservationFareProcess();
                boolean isShowInputFareEnterpriseOption = env.getDetermineTakePassengerProcessUseCase().getIsShowInputeFareEnterpriceOption();
                boolean isOpenMaternityAndChildShuttlePayment = env.getDetermineTakePassengerProcessUseCase().getIsOpenMaternityAndChildShuttlePayment();
                // If any one of the four flags is set, the ride ends through a fare flow. With the
                // meter enabled, the latest meter notification data is uploaded; otherwise the
                // driver is asked to type the fare. If none is set, the ride finishes at once.
                if (isUseDeductProcess || isUseReservationFareProcess || isShowInputFareEnterpriseOption || isOpenMaternityAndChildShuttlePayment) {
                    if (env.getDetermineTakePassengerProcessUseCase().getIsEnableMeterFare()) {
                        reservationUploadFareLogicManager.triggerUploadMeterFare(reservationRideParameter.getMeterNotificationData());
                    } else {
                        reservationUploadFareLogicManager.triggerInputFare();
                    }
                } else {
                    // The direct-finish path clears the reservation's alarm, records completion,
                    // sets the driver back to Online and closes the page, all in that order,
                    // before the screen goes away.
                    env.getDesignatedReservationAlarmHandler().removeDesignatedReservationAlarmWhenFinished(String.valueOf(reservationRideParameter.getReservationId()));
                    reservationRideLeavePageLogic.recordReserveFinished();
                    env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
                    uiOps.closePage();
                }
            }

            @Override
            public void showPassengerInCar() {
                uiOps.hidePickUpButton();
                uiOps.showDropOffButton();
                env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.PASSENGER_INCAR);
            }
        };
    }

    private void initialSharedPrenferece() {
        // Tags the driver as taking a passenger for the life of the page; doDestroy removes the
        // tag.
        env.getDriverTakingPassengerTagManager().tagIsTakingPassenger();
    }

    private void buttonEvent() {
        ReservationButtonEvent();
        setReservationOrderDrawerButton();
    }

    private void setReservationOrderDrawerButton() {
        env.getTakePassengerDrawerController().setImportantMessageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uiOps.navigationToImportantMessagePage();
            }
        });

        env.getTakePassengerDrawerController().setGeneralMessageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uiOps.navigationToGeneralMessagePage();
            }
        });

        // Both reservation page shortcuts are hidden in the drawer while a ride is in progress.
        env.getTakePassengerDrawerController().hideReservationUnGrabbedPageBtn();
        env.getTakePassengerDrawerController().hideReservationGrabbedPageBtn();
    }

    private void ReservationButtonEvent() {
        uiOps.setPickUpClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Sends no location for pick-up. The result comes back through
                // reservationStateView, which shows loading, errors with retry dialogs, or the
                // drop-off button.
                env.getReservationUpdateStatePresenter().updateReservationState(
                        reservationRideParameter.getReservationId(),
                        "takepassenger",
                        null,
                        getToken(),
                        reservationStateView
                );
            }
        });
        uiOps.setDropOffClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Drop-off sends the last stored GPS fix as the drop-off point. The stored values
                // must be numeric strings, since parseDouble throws otherwise.
                final double lat = Double.parseDouble(env.getSaveDriverInfoInApp().getDriverLat("gps_lat"));
                final double lng = Double.parseDouble(env.getSaveDriverInfoInApp().getDriverLng("gps_lng"));

                env.getSaveDriverRecordUtils().saveTriggerBehavior("點擊已到達目的地，下車地點GPS: " + String.valueOf(lat) + "," + String.valueOf(lng));

                env.getReservationUpdateStatePresenter().updateReservationState(
                        reservationRideParameter.getReservationId(),
                        "finishreservation",
                        new LatLng(lat, lng),
                        getToken(),
                        reservationStateView
                );

            }
        });
        uiOps.setOpenNoteClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                uiOps.showUpdateDataLoading();
                // Opens a loading indicator and requests fresh reservation detail;
                // reservationDetailView closes the indicator and shows the note or an error.
                env.getReservationGetDetailPresenter().requestReservationDetail(reservationRideParameter.getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationDetailView);
            }
        });
        uiOps.setCallPassengerClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // A fixed placeholder marks a missing phone number; the dialer opens only for a
                // real number.
                if (reservationRideParameter.getReservationPhone().equals("無乘客電話")) {
                    uiOps.toast("該訂單無乘客電話");
                } else {
                    uiOps.navigationToCallPhonePage(reservationRideParameter.getReservationPhone());
                }
            }
        });
        uiOps.setCheckOnLocationClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Searches by the pick-up GPS text only when CheckStringIsAvalible accepts it;
                // otherwise only a toast is shown.
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reservationRideParameter.getOnGPS())) {
                    uiOps.navigationLocationByKeyword(reservationRideParameter.getOnGPS());
                } else {
                    uiOps.toast("該訂單上車地點GPS異常");
                }
            }
        });
        uiOps.setCheckOffLocationClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reservationRideParameter.getOffGPS())) {
                    uiOps.navigationLocationByKeyword(reservationRideParameter.getOffGPS());
                } else {
                    // When the drop-off GPS is unusable, the typed address is used as a search
                    // keyword instead, unless it is null or contains either of the placeholder
                    // phrases for an address the passenger did not give.
                    if (reservationRideParameter.getReservationOffLocation() != null &&
                            !reservationRideParameter.getReservationOffLocation().contains("乘客無提供") &&
                            !reservationRideParameter.getReservationOffLocation().contains("無填寫")) {
                        uiOps.navigationLocationByKeyword(reservationRideParameter.getReservationOffLocation());
                    } else {
                        uiOps.toast("該訂單下車地點無GPS位置");
                    }
                }
            }
        });
        uiOps.setUpdateCurrentPositionClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Passes the stored coordinates to the map as strings, unparsed, unlike the
                // drop-off handler.
                String Driverlat = env.getSaveDriverInfoInApp().getDriverLat("gps_lat");
                String Driverlng = env.getSaveDriverInfoInApp().getDriverLng("gps_lng");

                Timber.d("經緯度" + Driverlat + " " + Driverlng);

                uiOps.updateGoogleMapCurrentPosition(Driverlat, Driverlng);
            }
        });

    }

    private void initialAction() {
        ReservationInitialAction();
    }

    private void ReservationInitialAction() {
        // Flags that the reservation amount needs refreshing, then refreshes the login token every
        // time the page starts.
        env.getSaveFunctionsInApp().putIsNeedUpdateReservationAmount(true);
        UpdateTokenWhenInitial();
    }

    private void initialData() {
        // Copies the launch extras into the shared parameter object; initialView and the click
        // handlers read from it afterwards.
        reservationRideParameter.setReservationIntentdata();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Centres the map on the pick-up GPS text once the map is ready.
        uiOps.setUpGoogleMap(googleMap, reservationRideParameter.getOnGPS());
    }

    private void CheckGpsIsOpened() {
        if (!uiOps.checkGpsIsOpened()) {
            uiOps.toast("偵測不到您的位置，請確認定位功能已開啟。");
        }
    }

    /**
     * Moves the app to the phone's home screen instead of popping the page, so the ride page stays
     * open in the background.
     */
    @Override
    public void onBackPressed() {
        // Prevent back press
        uiOps.openCellPhoneHomePage();
    }

    /**
     * Each of the nine registrations here has a matching call in unRegister, which doDestroy runs
     * once.
     */
    private void register() {
        registerNetWorkConnection();
        registerNetWorkStatus();
        registerServiceConnectStatus();
        RegisterTokenExpired();
        registerDataBaseTimeoutReceiver();
        registerMessageReciver();
        registerfirebaseReciever();
        RegisterSuspendReceive();
        registerCancelReservationOrderReceiver();
    }

    private void registerNetWorkConnection() {
        uiOps.registerNetWorkConnection(new Observer<Boolean>() {
            @Override
            public void update(Boolean NetWork) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("網路連線狀態變化，是否連上網路" + NetWork);
                Timber.d("NetWork" + NetWork);
                if (NetWork)
                    uiOps.toast("目前有連接網路！");
                else
                    uiOps.toast("目前網路連線已斷線!!");
                isNetWorkAvailable = NetWork;
            }
        });
    }

    private void registerNetWorkStatus() {
        // Poor, unavailable and disconnected all map to the same abnormal indicator; only normal
        // and unstable have their own states.
        env.getNetWorkStatusChecker().startCheckTimer(new NetWorkStatusListener() {
            @Override
            public void onNormal() {
                uiOps.showNetworkConnectionNormal();
            }

            @Override
            public void onUnstable() {
                uiOps.showNetworkConnectionUnstable();
            }

            @Override
            public void onPoor() {
                uiOps.showNetworkConnectionAbnormal();
            }

            @Override
            public void onUnavailable() {
                uiOps.showNetworkConnectionAbnormal();
            }

            @Override
            public void onDisconnected() {
                uiOps.showNetworkConnectionAbnormal();
            }
        });
    }

    private void registerfirebaseReciever() {
        uiOps.registerFirebaseService(new OnServiceFirebaseListener() {
            @Override
            public void setNotificationDialog(ServiceMessage messageData) {
                // Only push messages whose title matches the customer service title open the
                // message page; other titles are ignored on this screen.
                if (messageData.getTitle().equals("客服訊息")) {
                    uiOps.navigationToMessageNotifyPage(messageData);
                }
            }
        });
    }

    private void registerMessageReciver() {
        uiOps.registerPassengerMessage(new OnMessageListener() {
            @Override
            public void OnPassengerTakeTaxiListener() {

            }

            @Override
            public void OnCancelOrderLisener(String otherThing2, String otherThing1, int otherThingInt) {

            }

            @Override
            public void OnPassengerLisener(String message) {
                // A passenger message rings first and then opens a dialog that has no button
                // listener.
                uiOps.playPassengerMessageRingtone();
                env.getTakePassengerDialogManager().showCustomDialogWithoutListener("乘客訊息", message, false);
            }
        });
    }

    private void registerCancelReservationOrderReceiver() {
        uiOps.registerReserveCancellation(new CancelReservationListener() {
            @Override
            public void onCancelReservationReceive(String orderNumber, String reservationTime, String originalOnTime, String triggerID) {
                // Any trigger ID other than Passenger is treated as a driver cancellation, both
                // for the log label and for the ringtone.
                String cancelType = "";
                if (triggerID.equals("Passenger")) {
                    cancelType = "乘客";
                } else {
                    cancelType = "司機";
                }
                env.getSaveDriverRecordUtils().saveReceiveBehavior(cancelType + "取消預約(顯示+語音) - 預約單號:" + orderNumber + ",預約時間:" + reservationTime + ", 上車地點:" + originalOnTime);
                if (triggerID.equals("Passenger")) {
                    uiOps.playPassengerCancelRingtone();
                } else {
                    uiOps.playDriverCancelRingtone();
                }

                // Copied into a variable that is never reassigned, because the anonymous listener
                // below can only capture an effectively final variable and cancelType is assigned
                // more than once.
                String finalCancelType = cancelType;
                uiOps.showReservationCancelledAlert(orderNumber, reservationTime, originalOnTime, new ButtonActionListener() {
                    @Override
                    public void onTrigger() {
                        env.getSaveDriverRecordUtils().saveClickBehavior("點擊確定(預約單" + finalCancelType + "取消通知)");
                        uiOps.closeReservationCancelledAlert();
                        // The broadcast can concern another reservation. The page closes only when
                        // the number matches the current ride; otherwise the alert is just
                        // dismissed. parseInt throws if orderNumber is not numeric.
                        if (checkIsSameReservationOrder(Integer.parseInt(orderNumber))) {
                            env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
                            uiOps.closePage();
                        }
                    }
                });
            }
        });
    }


    /**
     * True only when the received ID equals the current reservation ID, for example 1203 against
     * 1203.
     */
    private Boolean checkIsSameReservationOrder(int receiveReserveId) {
        return reservationRideParameter.getReservationId() == receiveReserveId ? true : false;
    }


    /**
     * Mirrors register() one for one, although in a different order.
     */
    private void unRegister() {
        uiOps.unRegisterPassengerMessage();
        uiOps.unregisterNetWorkConnection();
        unRegisterNetWorkStatus();
        uiOps.UnRegisterServiceConnectStatus();
        uiOps.unRegisterDataBaseTimeoutReceiver();
        uiOps.unRegisterFirebaseService();
        UnRegisterTokenExpired();
        unRegisterSuspendReceive();
        uiOps.unRegisterReserveCancellation();
    }

    private void unRegisterNetWorkStatus() {
        env.getNetWorkStatusChecker().stopCheckTimer();
    }

    /*判斷是否重新登入*/

    private void UpdateTokenWhenInitial() {
        // Refreshes the login token. Success asks the service to reconnect its socket. Each
        // failure kind logs and shows its own retry dialog whose confirm calls this method again,
        // so retries continue for as long as the driver confirms.
        env.getUpdateUpdateTokenPresenter().updateToken(new UpdateTokenListener() {
            @Override
            public void onUpdateSuccess() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，重新登入成功");
                // Broadcasts the reconnect through the shared subject so the socket picks up the
                // refreshed token.
                ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.RECONNECT_SOCKET, "");
            }

            @Override
            public void onUpdateError(String errorMessage) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，發生異常" + errorMessage);
                env.getTakePassengerDialogManager().showDefaultApiErrorRetryDialogWithCallback("UpdateInInitialTokenActionError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateTokenWhenInitial();
                    }
                });
            }

            @Override
            public void onServerError() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，伺服器出現問題");
                env.getTakePassengerDialogManager().showApiServerErrorRetryDialogWithCallback("UpdateInitialTokenServerError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateTokenWhenInitial();
                    }
                });
            }

            @Override
            public void onNetWorkUnstable() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，網路不穩");
                env.getTakePassengerDialogManager().showApiFailureRetryDialogWithCallback("UpdateInitialTokenNetWorkUnstable", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateTokenWhenInitial();
                    }
                });
            }
        });
    }

    /**
     * Guards only the socket-close path; the state and detail callbacks call
     * performTokenExpiredAction directly without this flag.
     */
    private void ShowTokenExpired(String otherThing) {
        if (isTokenExpired) return;
        isTokenExpired = true;
        uiOps.performTokenExpiredAction();
    }

    /**
     * Makes doDestroy idempotent, so teardown runs once even when onPause, onStop and onDestroy
     * all reach it.
     */
    private boolean mIsDestroyed;

    @Override
    public void onPause() {
        // Tears down early only when the page is closing, so that listeners stop before onDestroy
        // arrives; an ordinary pause keeps everything registered.
        if (uiOps.checkIsPageClosing()) {
            doDestroy();
        }
    }

    @Override
    public void onStop() {
        if (uiOps.checkIsPageClosing()) {
            doDestroy();
        }
    }

    @Override
    public void onDestroy() {
        doDestroy();
    }

    private void doDestroy() {
        // Set before any cleanup runs, so a second caller skips the whole block.
        if (!mIsDestroyed) {
            mIsDestroyed = true;
            env.getLocationPermissionGrantedBroadcastHandler().unRegister();
            env.getDriverTakingPassengerTagManager().unTagIsTakingPassenger();
            // All three ringtones are stopped so none keeps playing after the page closes.
            uiOps.stopPassengerCancelRingtone();
            uiOps.stopDriverCancelRingtone();
            uiOps.stopPassengerMessageRingtone();
            ReservationDodestroy();
            unRegister();
            reservationOrderMeterNotificationLogicManager.unObserveBleMeterNotification();
        }
    }

    private void ReservationDodestroy() {
        uiOps.cleanAlert();
    }

    Boolean isNetWorkAvailable = true;
    /**
     * Starts false, so the first OnConnect is logged. Together with the checks below, only changes
     * between connected and disconnected are written to the log, while the indicator updates on
     * every event.
     */
    Boolean isSockeConnected = false;
    private void registerServiceConnectStatus() {
        uiOps.registerServiceConnectStatus(new ServiceConnectStatusListener() {
            @Override
            public void OnConnect() {
                uiOps.showSystemConnectionNormal();
                if (!isSockeConnected)
                    env.getSaveDriverRecordUtils().saveDebugBehavior("websocket  連線成功");
                isSockeConnected = true;
            }

            @Override
            public void OnDisconnect() {
                uiOps.showSystemConnectionAbnormal();
                if (isSockeConnected)
                    env.getSaveDriverRecordUtils().saveDebugBehavior("websocket  連線失敗 或斷線");
                isSockeConnected = false;
            }
        });
    }

    private void RegisterTokenExpired() {
        // Listens for socket-close events and routes them to receiveCloseSocketView;
        // UnRegisterTokenExpired removes the listener.
        env.getReceiveSocketConnectStatusPresenter().registerCloseSocket(receiveCloseSocketView);
    }

    private void UnRegisterTokenExpired() {
        env.getReceiveSocketConnectStatusPresenter().unRegisterCloseSocket();
    }

    private void registerDataBaseTimeoutReceiver() {
        // Registered so that the receiver is tracked and can be released by unRegister.
        uiOps.registerDataBaseTimeoutReceiver(new BroadcastActionListener() {
            @Override
            public void onReceive() {

            }
        });
    }

    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {
        // Returns true after opening the drawer for the home item and null for any other item, so
        // the caller must handle a null result.
        Boolean result = null;
        switch (item.getItemId()) {
            case android.R.id.home:
                env.getTakePassengerDrawerController().openDrawer();
                result = true;
                break;
        }
        return result;
    }

}
