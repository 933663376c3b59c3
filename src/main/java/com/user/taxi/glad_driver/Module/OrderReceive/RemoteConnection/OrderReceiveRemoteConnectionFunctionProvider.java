/*
 * Implements the recovery and token-expiry actions that the connection callbacks invoke, using
 * collaborators handed in once at construction. performTokenExpiredDisconnect runs a
 * logout-timeout or token-expired action at most once while the shared state manager's
 * token-expired flag stays set. It does nothing while a passenger is being carried.
 * updateDateAfterConnectionRecovered is gated by the rate checker, then requests unfinished orders
 * and reservation amounts depending on page state. checkNetworkStatus is forwarded to the injected
 * check provider, which in OrderReceiveRemoteConnectionModule builds a network view callback
 * around this same object.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

import android.content.Context;

import com.user.taxi.glad_driver.Feature.ConnectionUnstableFetchDataRateChecker;
import com.user.taxi.glad_driver.PageDataManager.IOrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.IOrderReceiveStateManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetOperation;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;

public class OrderReceiveRemoteConnectionFunctionProvider implements IOrderReceiveRemoteConnectionFunctionProvider {
    private Context context;
    private DriverTakingPassengerTagManager driverTakingPassengerTagManager;
    private IOrderReceiveStateManager orderReceiveStateManager;
    private ResponseResultHandler responseResultHandler;
    private ConnectionUnstableFetchDataRateChecker connectionUnstableFetchDataRateChecker;
    private IOrderReceivePageDataManger pageDataManager;
    private OrderReceiveServiceOperator orderReceiveServiceOperator;
    private ReservationAmountGetOperation reservationAmountGetOperation;
    private IOrderReceiveNetworkConditionCheckProvider networkConditionCheckProvider;

    public OrderReceiveRemoteConnectionFunctionProvider(Context context,
                                                        DriverTakingPassengerTagManager driverTakingPassengerTagManager,
                                                        IOrderReceiveStateManager orderReceiveStateManager,
                                                        ResponseResultHandler responseResultHandler,
                                                        ConnectionUnstableFetchDataRateChecker connectionUnstableFetchDataRateChecker,
                                                        IOrderReceivePageDataManger pageDataManager,
                                                        OrderReceiveServiceOperator orderReceiveServiceOperator,
                                                        ReservationAmountGetOperation reservationAmountGetOperation,
                                                        IOrderReceiveNetworkConditionCheckProvider networkConditionCheckProvider){
        this.context = context;
        this.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
        this.orderReceiveStateManager = orderReceiveStateManager;
        this.responseResultHandler = responseResultHandler;
        this.connectionUnstableFetchDataRateChecker = connectionUnstableFetchDataRateChecker;
        this.pageDataManager = pageDataManager;
        this.orderReceiveServiceOperator = orderReceiveServiceOperator;
        this.reservationAmountGetOperation = reservationAmountGetOperation;
        this.networkConditionCheckProvider = networkConditionCheckProvider;
    }

    @Override
    public void performTokenExpiredDisconnect(String serviceName) {
        // Returns before touching the token flag, so an expiry reported while carrying a passenger
        // is dropped. A later report, once no passenger is being carried, can still trigger the
        // action.
        if(driverTakingPassengerTagManager.checkIsTakingPassenger()){
            return;
        }
        // The flag is set before the handler runs, so repeated reports from several services
        // produce a single action until something else clears the flag. This class never clears
        // it.
        if(!orderReceiveStateManager.getTokenExpired()) {
            orderReceiveStateManager.setTokenExpired(true);
            // This is an exact, case-sensitive match on this literal service name; every other
            // name takes the token-expired path. A null serviceName throws NullPointerException
            // here, but only once the passenger and flag checks have passed.
            if(serviceName.equals("loginOutTIme")){
                responseResultHandler.performLoginOutTimeAction(context);
            }else{
                responseResultHandler.performTokenExpiredAction(context);
            }
        }
    }

    @Override
    public void updateDateAfterConnectionRecovered() {
        // Any exception from the steps below ends the method silently and skips the steps after
        // the one that failed.
        try {
            // If the rate checker reports the refresh as too frequent, nothing at all is fetched
            // on this recovery.
            if (connectionUnstableFetchDataRateChecker.checkRateIsFrequent()) return;
            // No unfinished-order request goes out when the operator is null or when the state
            // manager says an order notification is already shown.
            if (orderReceiveServiceOperator != null && !orderReceiveStateManager.getIsOrderNotifyShown()){
                orderReceiveServiceOperator.EmitGetUnFinishedOrder();
            }
            // Reservation amounts are requested only while the page is not in the background; a
            // recovery in the background leaves them as they are.
            if(!pageDataManager.getIsInBackGround()) {
                reservationAmountGetOperation.getReservationAmountIfNeedWhenWifiRecover();
            }
        }catch (Exception error){

        }
    }

    // 是否開啟網路
    @Override
    public void checkNetworkStatus() {
        // The check provider builds the view callback, so this class needs no view or presenter of
        // its own.
        networkConditionCheckProvider.checkNetworkStatus();
    }
}
