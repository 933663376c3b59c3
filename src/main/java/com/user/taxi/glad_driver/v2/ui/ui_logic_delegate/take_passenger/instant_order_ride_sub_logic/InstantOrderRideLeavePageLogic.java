/*
 * Runs the ways the instant-order ride page is left: fare confirmed, back pressed, electronic
 * signing, or closing the maternity and child shuttle payment code. Each path stops the service
 * once, unregisters app-setting changes, marks the driver status OutLine, deletes the order's
 * shift data, clears the stored passenger info, then opens the next page and closes this one. Some
 * paths open the next page at once; back and payment-close wait three seconds behind a dialog
 * first.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic;

import android.os.Bundle;

import com.user.taxi.glad_driver.AppData.Global.GlobalDataManager;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.UiThreadExecutor;

import java.util.TimerTask;

import timber.log.Timber;

public class InstantOrderRideLeavePageLogic {

    private IInstantOrderRideUiOps uiOps;
    private InstantOrderRideViewEnv env;
    private InstantOrderRideBasicFunction basicFunction;


    public InstantOrderRideLeavePageLogic(IInstantOrderRideUiOps uiOps, InstantOrderRideViewEnv env, InstantOrderRideBasicFunction basicFunction) {
        this.uiOps = uiOps;
        this.env = env;
        this.basicFunction = basicFunction;
    }

    /**
     * Opens the order-receive page straight away, with the loading indicator shown, rather than
     * after a timed dialog.
     */
    public void showFareCorrectStatus() {
        uiOps.playRing();
        uiOps.showLoading();

        Timber.d("socketServiceConnection : TakePassengerActivity"+"  ====> showFareCorrectStatus () serviceSwitch.stopSocektService");
        basicFunction.StopService();
        basicFunction.unRegisterAppSettingsChange();

        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.OutLine);

        // CleanShiftData looks up the order ID in the passenger info, so it must run before
        // clearPassengerInfo; reversed, the lookup would find nothing to remove.
        basicFunction.CleanShiftData();

        env.getSavePassengerInfoInApp().clearPassengerInfo();

        env.getSaveDriverRecordUtils().saveTriggerBehavior("回到主畫面");

        uiOps.openOrderReceivePage();
        uiOps.closePage();
    }

    /**
     * All teardown runs at once while the jump-page dialog shows; only the dialog close and the
     * page switch wait 3000 ms.
     */
    public void doBackAction() {
        env.getSaveDriverRecordUtils().saveClickBehavior("立即單載客流程直接回主畫面");

        uiOps.showjumpPageDialog();

        basicFunction.StopService();
        basicFunction.unRegisterAppSettingsChange();

        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.OutLine);
        basicFunction.CleanShiftData();

        env.getSavePassengerInfoInApp().clearPassengerInfo();

        uiOps.delayExecutionWithTimer(new TimerTask() {
            @Override
            public void run() {
                // The timer task's run is sent to the UI thread through switchToUiThread before it
                // closes the dialog and changes pages.
                uiOps.switchToUiThread(new UiThreadExecutor() {
                    @Override
                    public void run() {
                        uiOps.closejumpPageDialog();

                        uiOps.openOrderReceivePage();
                        uiOps.closePage();
                    }
                });
            }
        }, 3000);
    }

    /**
     * Ends the ride by opening the signing page, passing along the entered fare amount and the
     * pick-up note.
     */
    public void doBuildInstantOrderEnterpriceAction(String fareAmount, String onLocationNote) {

        uiOps.playRing();
        uiOps.showLoading();

        basicFunction.StopService();
        basicFunction.unRegisterAppSettingsChange();

        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.OutLine);

        env.getSaveDriverRecordUtils().saveClickBehavior("立即單執行電子簽單");
        // The bundle is built before CleanShiftData and clearPassengerInfo because it reads the
        // order ID and the temporary signing ID from the passenger info those calls remove.
        Bundle nextPageBundle = saveBuildEnterpriceData(fareAmount, onLocationNote);

        basicFunction.CleanShiftData();
        env.getSavePassengerInfoInApp().clearPassengerInfo();

        uiOps.openSigningUpdatePage(nextPageBundle);
        uiOps.closePage();
    }

    /**
     * Writes the fare and ride type into the global enterprise data and returns the extras for the
     * signing page. The order's ID goes in as transactionId, and the temporary signing ID goes in
     * as orderId. The addresses are read from the page's current location text.
     */
    private Bundle saveBuildEnterpriceData(String fareAmount, String onLocationNote) {
        GlobalDataManager.takePassengerEnterpriseData.putEnterpriceFare(fareAmount);
        GlobalDataManager.takePassengerEnterpriseData.putTakePassengerType("立即單");
        String orderId = env.getSavePassengerInfoInApp().getPassengerInfo("temporaryEnterpriseSigningId");
        String transactionId = env.getSavePassengerInfoInApp().getPassengerInfo("orderID");

        Bundle bundle = new Bundle();
        // A missing signing ID becomes an empty string here, while transactionId and driverId are
        // passed as they are, even if null.
        bundle.putString("orderId", orderId == null ? "" : orderId);
        bundle.putString("driverId", env.getSaveDriverInfoInApp().getDriverInfo("driverID"));
        bundle.putString("transactionId", transactionId);
        bundle.putString("type", "transaction");
        bundle.putString("onAddress", uiOps.getOnLocationTextContent());
        bundle.putString("offAddress", uiOps.getOffLocationTextContent());
        bundle.putString("onLocationNote", onLocationNote);
        return bundle;
    }

    /**
     * Follows the same three-second dialog sequence as doBackAction; only the recorded click label
     * differs.
     */
    public void doCloseMaternityAndChildShuttlePaymentAction() {
        env.getSaveDriverRecordUtils().saveClickBehavior("立即單載客流程，關閉孕婦專車付款QRCode");

        uiOps.showjumpPageDialog();

        basicFunction.StopService();
        basicFunction.unRegisterAppSettingsChange();

        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.OutLine);
        basicFunction.CleanShiftData();

        env.getSavePassengerInfoInApp().clearPassengerInfo();

        uiOps.delayExecutionWithTimer(new TimerTask() {
            @Override
            public void run() {
                uiOps.switchToUiThread(new UiThreadExecutor() {
                    @Override
                    public void run() {
                        uiOps.closejumpPageDialog();

                        uiOps.openOrderReceivePage();
                        uiOps.closePage();
                    }
                });
            }
        }, 3000);
    }
}
