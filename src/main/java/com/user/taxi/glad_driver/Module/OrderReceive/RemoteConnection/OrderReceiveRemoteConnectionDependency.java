/*
 * Carries the collaborators the remote-connection module needs, in a plain holder with public
 * mutable fields and one constructor that stores each argument as given.
 * OrderReceiveRemoteConnectionModule reads it in its constructor to build the view handler,
 * function provider and presenters. It reads saveDriverRecordUtils, orderReceiveStateManager and
 * pageDataManager again each time a register or check trigger builds a view callback. Because
 * those later reads go through the fields, reassigning one of those fields after the module is
 * built changes what later callbacks receive.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

import android.app.Activity;
import android.content.Context;

import com.user.taxi.glad_driver.Feature.ConnectionUnstableFetchDataRateChecker;
import com.user.taxi.glad_driver.PageDataManager.IOrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.IOrderReceiveStateManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetOperation;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;

public class OrderReceiveRemoteConnectionDependency {
    /**
     * Within the module this goes to NetWorkStatusChecker. Context goes to the view handler, the
     * function provider, NetWorkSubject and SocketConnectModel.
     */
    public Activity activity;
    public Context context;
    /**
     * Read each time a network or socket-status trigger runs, not captured when the module is
     * built.
     */
    public SaveDriverRecordUtils saveDriverRecordUtils;
    public IOrderReceiveStateManager orderReceiveStateManager;
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;
    public ResponseResultHandler responseResultHandler;
    /**
     * Copied into the function provider at module construction, where it decides whether a
     * post-recovery refresh is skipped.
     */
    public ConnectionUnstableFetchDataRateChecker connectionUnstableFetchDataRateChecker;
    public IOrderReceivePageDataManger pageDataManager;
    public OrderReceiveServiceOperator orderReceiveServiceOperator;
    public ReservationAmountGetOperation reservationAmountGetOperation;
    /**
     * Handed to the view handler, which forwards network status text and system connected or
     * disconnected states to it.
     */
    public IOrderReceiveViewController orderReceiveViewController;

    /**
     * No argument is checked. A null one is stored and surfaces later as a NullPointerException
     * where the module or its providers dereference it. The exception is
     * orderReceiveServiceOperator, which the function provider tests for null before use.
     */
    public OrderReceiveRemoteConnectionDependency(Activity activity,
                                                  Context context,
                                                  SaveDriverRecordUtils saveDriverRecordUtils,
                                                  IOrderReceiveStateManager orderReceiveStateManager,
                                                  DriverTakingPassengerTagManager driverTakingPassengerTagManager,
                                                  ResponseResultHandler responseResultHandler,
                                                  ConnectionUnstableFetchDataRateChecker connectionUnstableFetchDataRateChecker,
                                                  IOrderReceivePageDataManger pageDataManager,
                                                  OrderReceiveServiceOperator orderReceiveServiceOperator,
                                                  ReservationAmountGetOperation reservationAmountGetOperation,
                                                  IOrderReceiveViewController orderReceiveViewController){
        this.activity = activity;
        this.context = context;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.orderReceiveStateManager = orderReceiveStateManager;
        this.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
        this.responseResultHandler = responseResultHandler;
        this.connectionUnstableFetchDataRateChecker = connectionUnstableFetchDataRateChecker;
        this.pageDataManager = pageDataManager;
        this.orderReceiveServiceOperator = orderReceiveServiceOperator;
        this.reservationAmountGetOperation = reservationAmountGetOperation;
        this.orderReceiveViewController = orderReceiveViewController;
    }
}
