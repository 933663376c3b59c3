/*
 * Runs the airport reservation ride screen: onCreate reads the reservation from intent extras into
 * fields, binds them to the view through uiOps, wires button listeners and registers broadcast,
 * socket and network receivers. Pressing pick-up or drop-off sends a ride-state update through a
 * use case, and updateAirportReservationRideStateCallback moves the screen on. The arrived result
 * opens a fare dialog, whose input is posted through the send-fare presenter, and
 * sendReservationCashFareView finishes the ride by setting the driver Online and closing the page.
 * doDestroy undoes every registration once; it can be reached from onPause, onStop or onDestroy,
 * and the mIsDestroyed latch keeps it from running twice.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedCallback;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Dialog.AirportReservationInputFareDialog;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenListener;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkStatusListener;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.View.Order.ReceiveCloseSocketView;
import com.user.taxi.glad_driver.View.Reservation.ReservationDetailView;
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.ISendReservationFareView;
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.SendReservationCashFareViewImp;
import com.user.taxi.glad_driver.View.SuspendReceiveView;
import com.user.taxi.glad_driver.v2.domain.usecase.callback.UpdateAirportReservationRideStateCallback;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.AirportReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IAirportReservationRideUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.BroadcastActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import timber.log.Timber;

public class AirportReservationRideUiLogicDelegate implements IAirportReservationRideUiLogicDelegate {
    /**
     * env supplies presenters, use cases, stored preferences and dialog or drawer managers, while
     * uiOps does all direct view work. Both are set once in the constructor.
     */
    private AirportReservationRideViewEnv env;
    private IAirportReservationRideUiOps uiOps;

    /**
     * Read from the "reservationId" extra, with 0 when that extra is absent. It keys the state
     * updates, the detail and fare requests, the alarm removal and the match against cancellation
     * broadcasts.
     */
    private Integer reservationId;
    private String reservationtmpSigningId;
    private String reservationTime;
    private int reserveCallMethod;
    private String note;
    private String reservationPhone;
    private String onLocation;
    private String reservationOffLocation;
    private String onGPS;
    private String offGPS;
    /**
     * Latch used by ShowTokenExpired, so performTokenExpiredAction runs only for the first
     * socket-close signal.
     */
    private Boolean isTokenExpired =false;
    private int reservationFareAmount=0;
    DateOperateUtils dateOperateUtils = new DateOperateUtils();
    /**
     * Called with the text typed into the fare dialog. The text is turned into an integer, for
     * example "350" becomes 350, and is posted with the stored token and the reservation id as a
     * string. The outcome goes to sendReservationCashFareView.
     */
    private AirportReservationInputFareDialog.Result_ExportListener airportReservationInputFareExportListener = new AirportReservationInputFareDialog.Result_ExportListener() {
        @Override
        public void onInputFareExport(String fare) {
            String AuthorizationToken = env.getSaveDriverInfoInApp().getDriverInfo("token");
            reservationFareAmount = Integer.valueOf(fare);
            env.getSendReservationFarePresenter().sendReservation(AuthorizationToken, reservationId.toString(), Integer.parseInt(fare), sendReservationCashFareView);
        }
    };


    /**
     * Handles a suspension broadcast. It logs the start time, end time and reason from the map,
     * stores them with the current time, and sets the driver's restraining flag.
     */
    private SuspendReceiveView suspendReceiveView = new SuspendReceiveView() {
        @Override
        public void onSuspend(HashMap<String, String> suspendDate) {
            Timber.d("OrderReceiveActivity  lifecycle 收到停權廣播");
            env.getSaveDriverRecordUtils().saveDebugBehavior("App 收到停權通知，開始時間: " + suspendDate.get("startTime") + ",結束時間: " + suspendDate.get("endTime") + ",原因: " + suspendDate.get("reason"));
            Timber.d("Record 載客畫面 收到停權廣播，開始時間: " + suspendDate.get("startTime") + ",結束時間: " + suspendDate.get("endTime") + ",原因: " + suspendDate.get("reason"));
            // The receipt time is formatted as "yyyy-MM-dd HH:mm:ss" and passed to both the
            // start-date and end-date saves.
            final String now = dateOperateUtils.dateToString(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            env.getSaveSuspendInfoInApp().saveSuspendStartDate(suspendDate, now);
            env.getSaveSuspendInfoInApp().saveSuspendEndDate(suspendDate, now);
            env.getSaveDriverInfoInApp().putRestraining(true);
        }
    };

    /**
     * Registered in onCreate and released in doDestroy through the location-permission broadcast
     * handler. A grant causes no action on this screen.
     */
    private LocationPermissionGrantedCallback locationPermissionGrantedcallback = new LocationPermissionGrantedCallback() {
        @Override
        public void onLocationPermissionGranted() {
        }
    };

    /**
     * Both the service-close signal and the app-close signal go to ShowTokenExpired, so the
     * token-expired action fires once even if both arrive.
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
     * Presents the fare upload. Loading and result dialogs go through the take-passenger dialog
     * manager, and a finished upload calls finishReservationTakePassenger.
     */
    private ISendReservationFareView sendReservationCashFareView = new SendReservationCashFareViewImp() {
        @Override
        public void hideLoading() {
            env.getTakePassengerDialogManager().hideLoadingProgress();
        }

        @Override
        public void showLoading() {
            env.getTakePassengerDialogManager().showLoadingProgress();
        }

        @Override
        public void showSuccess(String message, DialogConfirmListener callback) {
            env.getTakePassengerDialogManager().showApiSuccessWithCallback("sendReservationFareSuccess", message, callback);
        }

        @Override
        public void showServerError() {
            env.getTakePassengerDialogManager().showApiServerErrorRetryDialog();
        }

        @Override
        public void showFailure() {
            env.getTakePassengerDialogManager().showApiFailureRetryDialog();
        }

        @Override
        public void showError(String message, DialogConfirmListener callback) {
            env.getTakePassengerDialogManager().showApiErrorRetryDialogWithCallback("SendFareError", message, callback);
        }

        @Override
        public void handleError(ResponseErrorType type, String message) {
            // Only TokenExpired is acted on here; other error types produce no action in this
            // method.
            if (type == ResponseErrorType.TokenExpired) {
                uiOps.performTokenExpiredAction();
            }
        }

        @Override
        public void FinishSendFareProcess() {
            finishReservationTakePassenger();
        }

        @Override
        public void ForceLogout() {
            // Closes the fare dialog and stops the remove-shift retry before logging out, so
            // neither is left running after the logout.
            uiOps.closeReservationInputeDialog();
            env.getRemoveShiftFailureHandler().stopRemoveShiftFailureRetry();
            env.getLogoutUiLogicDelegate().doLogout();
        }

        @Override
        public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
            return env.getSaveDriverRecordUtils();
        }
    };

    /**
     * Receives the results of the ride-state updates. Every branch first closes the update-state
     * loading indicator that the pick-up or drop-off click opened.
     */
    private UpdateAirportReservationRideStateCallback updateAirportReservationRideStateCallback = new UpdateAirportReservationRideStateCallback() {
        @Override
        public void onChangeToArrived() {
            uiOps.closeUpdateStateLoading();
            // Arrival does not close the page. It opens the fare dialog, and the page closes only
            // after the fare upload reports that it has finished.
            triggerArrivedAction();
        }

        @Override
        public void onChangeToPickedUpPassenger() {
            uiOps.closeUpdateStateLoading();
            uiOps.hidePickUpButton();
            uiOps.showDropOffButton();
            // Swaps pick-up for drop-off and stores PASSENGER_INCAR, the same status that
            // initialView sets when the screen opens with a nonzero reservationStatus.
            env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.PASSENGER_INCAR);
        }

        @Override
        public void onUpStateFailure() {
            uiOps.closeUpdateStateLoading();
            env.getTakePassengerDialogManager().showApiFailureRetryDialog();
        }

        @Override
        public void onUpStateError(ResponseErrorData errorData) {
            uiOps.closeUpdateStateLoading();
            // An empty server message is replaced by a default retry text, so the dialog always
            // has something to show.
            String message = errorData.getMessage().isEmpty() ? "請再試一次" : errorData.getMessage();
            env.getTakePassengerDialogManager().showApiErrorRetryDialog(message);
        }

        @Override
        public void onUpStateServerError(String message) {
            uiOps.closeUpdateStateLoading();
            env.getTakePassengerDialogManager().showApiServerErrorRetryDialog();
        }

        @Override
        public void onUpdateStateTokenExpired() {
            uiOps.closeUpdateStateLoading();
            uiOps.performTokenExpiredAction();
        }
    };

    /**
     * Receives the reservation detail fetched by the open-note button. It refreshes the note field
     * and the drawer text, then either shows the note or toasts that there is none.
     */
    private ReservationDetailView reservationDetailView = new ReservationDetailView() {
        @Override
        public void setGrabInfo(ReserveGetDataClass rgdc) {
            uiOps.closeUpdateDataLoading();
            // The server note goes through getReservationIntentdata, so an empty value or "null"
            // becomes the passenger-note placeholder, which the following equals check then
            // detects.
            note = getReservationIntentdata("passengerNote", rgdc.getPassengerNote());
            env.getTakePassengerDrawerController().setNoteText(note);
            if (note.equals("無乘客備註")) {
                uiOps.toast("該訂單無乘客備註");
            } else {
                uiOps.showPassengerNote(note, new ButtonActionListener() {
                    @Override
                    public void onTrigger() {
                        uiOps.closePassengerNote();
                    }
                });
            }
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
        public void setGrabInfoServerError(String message) {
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
            // Same fallback as the state-update error: an empty message is replaced by a default
            // retry text.
            String message = errorData.getMessage().isEmpty() ? "再試一次" : errorData.getMessage();

            uiOps.showErrorMessage(message, new ButtonActionListener() {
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
     * Updated by the connectivity observer registered in registerNetWorkConnection.
     */
    Boolean isNetWorkAvailable = true;
    /**
     * Guard flag for doDestroy. Once it is true, later calls from onPause, onStop or onDestroy do
     * nothing.
     */
    private boolean mIsDestroyed = false;
    /**
     * Last known websocket state. The connect and disconnect handlers log only when this state
     * changes, so repeated events of the same kind are not logged again.
     */
    Boolean isSockeConnected = false;

    public AirportReservationRideUiLogicDelegate(IAirportReservationRideUiOps uiOps, AirportReservationRideViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    /**
     * initialData must run before initialView and buttonEvent, because those read reservationTime,
     * note, onLocation and the GPS fields that initialData fills. Receivers are registered before
     * the data is read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        uiOps.setUpTTS();
        CheckGpsIsOpened();
        initialSharedPrenferece();
        uiOps.setUpRingtoneTool();
        register();
        initialData();
        initialView();
        buttonEvent();
        initialAction();
        env.getLocationPermissionGrantedBroadcastHandler().register(locationPermissionGrantedcallback);
    }

    private void RegisterSuspendReceive() {
        env.getSuspendMessageReceivePresenter().RegisterSuspendMessageReceiver(suspendReceiveView);
    }

    private void unRegisterSuspendReceive() {
        env.getSuspendMessageReceivePresenter().unRegisterSuspendMessageReceiver();
    }

    private void initialView() {

        if (env.getSaveDriverInfoInApp().getDriverInfo("driverImage") != null) {
            env.getTakePassengerDrawerController().showDriverPhoto(env.getSaveDriverInfoInApp().getDriverInfo("driverImage"));
        }

        env.getTakePassengerDrawerController().setVersionName(uiOps.getAppVersion());

        // The reservation-time placeholder hides the time row. Otherwise substring(0, 16) keeps
        // the text up to the minutes, so a value in "yyyy-MM-dd HH:mm:ss" form becomes "yyyy-MM-dd
        // HH:mm". A string shorter than 16 characters throws, the exception is caught, and the row
        // is left unbound.
        if (reservationTime.equals("無預約時間")) {
            uiOps.hideReservationTimeUi();
        } else {
            try {
                String parsedReservationTime = reservationTime.substring(0, 16);
                uiOps.bindReservationTimeUi(parsedReservationTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A reservationStatus of 0, or no such extra, shows the pick-up button. Any other value
        // shows drop-off and stores PASSENGER_INCAR directly.
        if (uiOps.getIntExtra("reservationStatus", 0) == 0) {
            uiOps.showPickUpButton();
        } else {
            uiOps.showDropOffButton();
            env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.PASSENGER_INCAR);
        }

        uiOps.hidSendMessageButton();
        uiOps.bindOnLocationTextUi(onLocation);
        uiOps.bindOffLocationTextUi(reservationOffLocation);
        // Each extra stop is shown only when its address extra is present and differs from that
        // stop's placeholder text.
        if (uiOps.getStringExtra("additionalStopOneAddress") != null) {
            if (!uiOps.getStringExtra("additionalStopOneAddress").equals("無額外接送點(1)")) {
                uiOps.showAdditionStopOne(uiOps.getStringExtra("additionalStopOneAddress"), uiOps.getStringExtra("additionalStopOneNote"));
            }
        }
        if (uiOps.getStringExtra("additionalStopTwoAddress") != null) {
            if (!uiOps.getStringExtra("additionalStopTwoAddress").equals("無額外接送點(2)")) {
                uiOps.showAdditionStopTwo(uiOps.getStringExtra("additionalStopTwoAddress"), uiOps.getStringExtra("additionalStopTwoNote"));
            }
        }
        env.getTakePassengerDrawerController().setOnLocationText(onLocation);
        env.getTakePassengerDrawerController().setOffLocationText(reservationOffLocation);
        env.getTakePassengerDrawerController().setNoteText(note);
    }


    private void triggerArrivedAction() {
        uiOps.showReservationInputDialog(airportReservationInputFareExportListener);
    }

    /**
     * Ends the ride in this order: close the fare dialog, set the driver Online, remove the
     * reservation alarm keyed by the id as a string, then close the page.
     */
    private void finishReservationTakePassenger() {
        uiOps.closeReservationInputeDialog();
        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
        env.getDesignatedReservationAlarmHandler().removeDesignatedReservationAlarmWhenFinished(String.valueOf(reservationId));
        uiOps.closePage();
    }

    /**
     * Marks the driver as taking a passenger; doDestroy removes this tag.
     */
    private void initialSharedPrenferece() {
        env.getDriverTakingPassengerTagManager().tagIsTakingPassenger();
    }

    private void buttonEvent() {
        ReservationButtonEvent();
        setReservationOrderDrawerButton();
    }

    /**
     * Drawer message buttons open the message pages. The reservation grabbed and ungrabbed page
     * buttons are hidden on this screen.
     */
    private void setReservationOrderDrawerButton() {
        env.getTakePassengerDrawerController().setImportantMessageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiOps.navigationToImportantMessagePage();
            }
        });
        env.getTakePassengerDrawerController().setGeneralMessageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiOps.navigationToGeneralMessagePage();
            }
        });
        env.getTakePassengerDrawerController().hideReservationUnGrabbedPageBtn();
        env.getTakePassengerDrawerController().hideReservationGrabbedPageBtn();
    }

    private void ReservationButtonEvent() {
        uiOps.setCheckAdditionalStopOneClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The stop GPS extras are read when the button is clicked. A missing value makes
                // the click do nothing.
                String additionalStopOneGps = uiOps.getStringExtra("additionalStopOneGps");
                if (additionalStopOneGps != null) {
                    uiOps.navigationLocationByKeyword(additionalStopOneGps);
                }
            }
        });

        uiOps.setCheckAdditionalStopTwoClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                String additionalStopTwoGps = uiOps.getStringExtra("additionalStopTwoGps");
                if (additionalStopTwoGps != null) {
                    uiOps.navigationLocationByKeyword(additionalStopTwoGps);
                }
            }
        });

        uiOps.setPickUpClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Pick-up sends "takepassenger" with no location. The result comes back through
                // updateAirportReservationRideStateCallback.
                uiOps.showUpdateStateLoading();
                env
                        .getUpdateAirportReservationRideStateUseCase()
                        .updateAirportReservationRideState(reservationId, "takepassenger", null, updateAirportReservationRideStateCallback);
            }
        });

        uiOps.setDropOffClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The driver's last stored coordinates are parsed from their saved strings. They
                // are logged and sent as the drop-off point with "finishreservation".
                double gpsLat = Double.parseDouble(env.getSaveDriverInfoInApp().getDriverLat("gps_lat"));
                double gpsLng = Double.parseDouble(env.getSaveDriverInfoInApp().getDriverLng("gps_lng"));
                env.getSaveDriverRecordUtils().saveTriggerBehavior("點擊已到達目的地，下車地點GPS: " + gpsLat + "," + gpsLng);
                uiOps.showUpdateStateLoading();
                env.getUpdateAirportReservationRideStateUseCase().updateAirportReservationRideState(reservationId, "finishreservation", new LatLng(gpsLat, gpsLng), updateAirportReservationRideStateCallback);
            }
        });

        uiOps.setOpenNoteClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Shows the data-loading indicator. reservationDetailView closes it on every
                // outcome.
                uiOps.showUpdateDataLoading();
                env.getReservationGetDetailPresenter().requestReservationDetail(reservationId, env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationDetailView);
            }
        });

        uiOps.setCallPassengerClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The phone placeholder from getReservationIntentdata means there is no number, so
                // a toast is shown instead of the dialer.
                if (reservationPhone.equals("無乘客電話")) {
                    uiOps.toast("該訂單無乘客電話");
                } else {
                    uiOps.navigationToCallPhonePage(reservationPhone);
                }
            }
        });

        uiOps.setCheckOnLocationClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The pick-up location needs a usable onGPS value; otherwise the driver is told
                // that the GPS is faulty and nothing opens.
                if (!CheckValueTool.INSTANCE.CheckStringIsAvalible(onGPS)) {
                    uiOps.toast("該訂單上車地點GPS異常");
                    return;
                }
                uiOps.navigationLocationByKeyword(onGPS);
            }
        });

        uiOps.setCheckOffLocationClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The drop-off target prefers offGPS and falls back to the address text as a
                // search keyword. An address containing either marker text is refused, and the
                // offLocation placeholder itself contains one of those markers, so a missing
                // drop-off also ends in the toast.
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(offGPS)) {
                    uiOps.navigationLocationByKeyword(offGPS);
                } else {
                    if (reservationOffLocation != null) {
                        if (!reservationOffLocation.contains("乘客無提供") && !reservationOffLocation.contains("無填寫")) {
                            uiOps.navigationLocationByKeyword(reservationOffLocation);
                        } else {
                            uiOps.toast("該訂單下車地點無GPS位置");
                        }
                    } else {
                        uiOps.toast("該訂單下車地點無GPS位置");
                    }
                }
            }
        });

        uiOps.setUpdateCurrentPositionClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The stored coordinate strings are passed to the map unparsed.
                String tempLat = env.getSaveDriverInfoInApp().getDriverLat("gps_lat");
                String tempLng = env.getSaveDriverInfoInApp().getDriverLng("gps_lng");
                Timber.d("經緯度" + tempLat + " " + tempLng);
                uiOps.updateGoogleMapCurrentPosition(tempLat, tempLng);
            }
        });

    }

    private void initialAction() {
        ReservationInitialAction();
    }

    /**
     * Flags that the reservation amount needs updating, then refreshes the login token.
     */
    private void ReservationInitialAction() {
        env.getSaveFunctionsInApp().putIsNeedUpdateReservationAmount(true);
        UpdateTokenWhenInitial();
    }

    private void initialData() {
        setReservationIntentdata();
    }

    private void setReservationIntentdata() {
        // String extras that are absent, empty or "null" are normalised to placeholders through
        // getReservationIntentdata. The GPS extras are kept raw and may be null.
        reservationId = uiOps.getIntExtra("reservationId", 0);
        reservationtmpSigningId = uiOps.getStringExtra("tmpSigningId") == null ? "" : uiOps.getStringExtra("tmpSigningId");
        reservationTime = getReservationIntentdata("reservationTime", uiOps.getStringExtra("reservationTime"));
        reserveCallMethod = uiOps.getIntExtra("callMethod", -1);
        note = getReservationIntentdata("passengerNote", uiOps.getStringExtra("passengerNote"));
        reservationPhone = getReservationIntentdata("passengerPhone", uiOps.getStringExtra("passengerPhone"));
        onLocation = getReservationIntentdata("onLocation", uiOps.getStringExtra("onLocation"));
        reservationOffLocation = getReservationIntentdata("offLocation", uiOps.getStringExtra("offLocation"));
        onGPS = uiOps.getStringExtra("onGps");
        offGPS = uiOps.getStringExtra("offGps");
    }

    // Falls back to a placeholder text when the extra is missing, empty or "null".
    private String getReservationIntentdata(String reservationParameter, String intentEdata) {
        // Picks the placeholder for the key. For example, ("passengerPhone", "null") returns the
        // phone placeholder and ("passengerPhone", "abc") returns "abc"; an unknown key falls back
        // to "".
        String ValueMapping = "";
        switch (reservationParameter) {
            case "reservationTime":
                ValueMapping = "無預約時間";
                break;
            case "passengerNote":
                ValueMapping = "無乘客備註";
                break;
            case "passengerPhone":
                ValueMapping = "無乘客電話";
                break;
            case "onLocation":
                ValueMapping = "無上車地點";
                break;
            case "offLocation":
                ValueMapping = "無填寫下車地點";
                break;
            default:
                ValueMapping = "";
                break;
        }
        if (intentEdata == null) {
            return ValueMapping;
        }
        if (intentEdata.equals("")) {
            return ValueMapping;
        }
        if (intentEdata.equals("null")) {
            return ValueMapping;
        }
        return intentEdata;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is set up with the raw pick-up GPS string, which may be null.
        uiOps.setUpGoogleMap(googleMap, onGPS);
    }

    private void CheckGpsIsOpened() {
        // Only warns the driver; the screen keeps loading when location services are off.
        if (!uiOps.checkGpsIsOpened()) {
            uiOps.toast("偵測不到您的位置，請確認定位功能已開啟。");
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the app to the phone's home screen instead of closing the page, so the ride
        // screen stays open.
        uiOps.openCellPhoneHomePage();
    }

    /**
     * Each registration here is released in unRegister, which runs once from doDestroy.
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
            public void update(Boolean networkStatus) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("網路連線狀態變化，是否連上網路" + networkStatus);
                Timber.d("NetWork" + networkStatus);
                // Every connectivity change shows a toast and records the new state in
                // isNetWorkAvailable.
                if (networkStatus) {
                    uiOps.toast("目前有連接網路！");
                } else {
                    uiOps.toast("目前網路連線已斷線!!");
                }
                isNetWorkAvailable = networkStatus;
            }
        });
    }

    private void registerNetWorkStatus() {
        // Five quality levels map to three displays: poor, unavailable and disconnected all show
        // the abnormal state.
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
            public void setNotificationDialog(ServiceMessage serviceMessage) {
                // Only messages with this exact title open the notification page; other Firebase
                // messages are ignored here.
                if (serviceMessage.getTitle().equals("客服訊息")) {
                    uiOps.navigationToMessageNotifyPage(serviceMessage);
                }

            }
        });
    }

    private void registerMessageReciver() {
        uiOps.registerPassengerMessage(new OnMessageListener() {
            @Override
            public void OnPassengerLisener(String message) {
                // Plays the passenger-message ringtone, then shows the message text in a dialog.
                uiOps.playPassengerMessageRingtone();
                env.getTakePassengerDialogManager().showCustomDialogWithoutListener("乘客訊息", message, false);
            }

            @Override
            public void OnCancelOrderLisener(String message, String errorCode, int driverCancelTime) {

            }

            @Override
            public void OnPassengerTakeTaxiListener() {

            }
        });
    }

    private void registerCancelReservationOrderReceiver() {
        uiOps.registerReserveCancellation(new CancelReservationListener() {
            @Override
            public void onCancelReservationReceive(String orderNumber, String pickUpTime, String pickUpAddress, String cancelType) {

                // A cancelType of "Passenger" selects the passenger wording and ringtone. Any
                // other value is treated as a driver cancellation.
                String cancelTypeText = cancelType.equals("Passenger") ? "乘客" : "司機";
                env.getSaveDriverRecordUtils().saveReceiveBehavior(cancelTypeText + "取消預約(顯示+語音) - 預約單號:" + orderNumber
                        + ",預約時間:" + pickUpTime + ", 上車地點:" + pickUpAddress);
                if (cancelType.equals("Passenger")) {
                    uiOps.playPassengerCancelRingtone();
                } else {
                    uiOps.playDriverCancelRingtone();
                }
                uiOps.showReservationCancelledAlert(orderNumber, pickUpTime, pickUpAddress, new ButtonActionListener() {
                    @Override
                    public void onTrigger() {
                        env.getSaveDriverRecordUtils().saveClickBehavior("點擊確定(預約單" + cancelTypeText + "取消通知)");
                        uiOps.closeReservationCancelledAlert();
                        // The page closes only when the cancelled order is this one. If
                        // reservationId is 120, an orderNumber of "120" sets the driver Online and
                        // closes the page, while "121" only dismisses the alert.
                        if (checkIsSameReservationOrder(Integer.parseInt(orderNumber))) {
                            env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
                            uiOps.closePage();
                        }
                    }
                });
            }
        });

    }

    private Boolean checkIsSameReservationOrder(int orderNumber) {
        // reservationId is unboxed and compared with the parsed order number by value.
        return reservationId == orderNumber;
    }

    /**
     * Undoes every registration made in register, plus the location-permission handler and the
     * taking-passenger tag released in doDestroy.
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

    /**
     * Refreshes the token once the screen opens. Each failure shows a retry dialog whose confirm
     * calls this method again, so retries continue as long as the driver confirms. Success
     * broadcasts RECONNECT_SOCKET.
     */
    private void UpdateTokenWhenInitial() {
        env.getUpdateUpdateTokenPresenter().updateToken(new UpdateTokenListener() {
            @Override
            public void onUpdateError(String t) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，發生異常" + t);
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

            @Override
            public void onUpdateSuccess() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，重新登入成功");
                ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.RECONNECT_SOCKET, "");
            }
        });

    }

    /**
     * The message argument is not used; only the isTokenExpired latch decides whether the action
     * runs.
     */
    private void ShowTokenExpired(String message) {
        if (!isTokenExpired) {
            isTokenExpired = true;
            uiOps.performTokenExpiredAction();
        }
    }

    @Override
    public void onPause() {
        // Tears down early when the page is closing, so receivers stop before onDestroy. The
        // mIsDestroyed guard makes later calls do nothing.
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
        if (!mIsDestroyed) {
            mIsDestroyed = true;

            // Releases the permission handler, clears the taking-passenger tag, stops all three
            // ringtones and clears alerts before unregistering the receivers.
            env.getLocationPermissionGrantedBroadcastHandler().unRegister();
            env.getDriverTakingPassengerTagManager().unTagIsTakingPassenger();
            uiOps.stopPassengerCancelRingtone();
            uiOps.stopDriverCancelRingtone();
            uiOps.stopPassengerMessageRingtone();
            ReservationDodestroy();
            unRegister();
        }
    }

    private void ReservationDodestroy() {
        uiOps.cleanAlert();
    }

    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item opens the drawer and returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                env.getTakePassengerDrawerController().openDrawer();
                return true;
        }
        return null;
    }

    private void registerServiceConnectStatus() {
        uiOps.registerServiceConnectStatus(new ServiceConnectStatusListener() {
            @Override
            public void OnConnect() {
                uiOps.showSystemConnectionNormal();
                // Always updates the status display, but writes a log only when moving from
                // disconnected to connected; the disconnect branch logs only the reverse change.
                if (!isSockeConnected) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("websocket  連線成功");
                }
                isSockeConnected = true;
            }

            @Override
            public void OnDisconnect() {
                uiOps.showSystemConnectionAbnormal();
                if (isSockeConnected) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("websocket  連線失敗 或斷線");
                }
                isSockeConnected = false;
            }
        });
    }

    private void RegisterTokenExpired() {
        // Routes server socket-close events to receiveCloseSocketView, which triggers the
        // token-expired action. The registration is released in UnRegisterTokenExpired.
        env.getReceiveSocketConnectStatusPresenter().registerCloseSocket(receiveCloseSocketView);
    }

    private void UnRegisterTokenExpired() {
        env.getReceiveSocketConnectStatusPresenter().unRegisterCloseSocket();
    }

    private void registerDataBaseTimeoutReceiver() {
        // The database-timeout receiver is registered with a listener that takes no action, and it
        // is unregistered in unRegister.
        uiOps.registerDataBaseTimeoutReceiver(new BroadcastActionListener() {
            @Override
            public void onReceive() {

            }
        });
    }
}
