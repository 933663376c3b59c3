/*
 * Bundles every collaborator that the shift module needs into one object, so they can be handed
 * over as a single argument. It holds no logic: the constructor copies each argument into a public
 * field of the same name. The fields are not final, so any holder of this object can replace a
 * collaborator after construction, and every user then sees the replacement.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

import android.content.Context;

import com.user.taxi.glad_driver.Adapter.ScheduleSortAdapter;
import com.user.taxi.glad_driver.PageDataManager.IOrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.IOrderReceiveStateManager;
import com.user.taxi.glad_driver.Respository.Local.ISaveRecordInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Tool.CellPhoneServiceData.ICellPhoneServiceDataProvider;
import com.user.taxi.glad_driver.Tool.DialogManager.IGeneralDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.IOrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.IAppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;

/**
 * Several fields here have the types the shift action provider takes:
 * cellPhoneServiceDataProvider, saveDriverInfoInApp, saveDriverRecordUtils and saveRecordInApp.
 */
public class OrderReceiveShiftDependency {
    public Context context;
    /**
     * This is the logger that records click, debug and trigger entries for shift decisions.
     */
    public SaveDriverRecordUtils saveDriverRecordUtils;
    public IOrderReceiveStateManager orderReceiveStateManager;
    public CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    /**
     * The shift code reads the saved queue keys "shiftName" and "shiftTime" from this store and
     * removes "shiftTime" from it.
     */
    public SaveDriverInfoInApp saveDriverInfoInApp;
    public SavePassengerInfoInApp savePassengerInfoInApp;
    public IOrderReceivePageDataManger pageDataManager;
    public IOrderReceiveViewController orderReceiveViewController;
    public ScheduleSortAdapter scheduleSortAdapter;
    public ResponseResultHandler responseResultHandler;
    public RemoveShiftFailureHandler removeShiftFailureHandler;
    public DriverStatusManager driverStatusManager;
    public TokenExpiredHandler tokenExpiredHandler;
    public IOrderReceiveDialogManager orderReceiveDialogManager;
    public IGeneralDialogManager generalDialogManager;
    public IAppRingtoneManager appRingtoneManager;
    /**
     * This supplies gpsIsOpen, which blocks shift assignment and triggers background removal when
     * GPS is off.
     */
    public ICellPhoneServiceDataProvider cellPhoneServiceDataProvider;
    /**
     * This supplies getIsRemainNotRemoveShift, which makes an assign tap first offer to clear an
     * earlier removal that did not complete.
     */
    public ISaveRecordInApp saveRecordInApp;

    /**
     * The constructor accepts null for any argument without checking, so a missing collaborator
     * fails only when the module first uses that field.
     */
    public OrderReceiveShiftDependency(Context context,
                                       SaveDriverRecordUtils saveDriverRecordUtils,
                                       IOrderReceiveStateManager orderReceiveStateManager,
                                       CompareLocalAndDatabaseCode compareLocalAndDatabaseCode,
                                       SaveDriverInfoInApp saveDriverInfoInApp,
                                       SavePassengerInfoInApp savePassengerInfoInApp,
                                       IOrderReceivePageDataManger pageDataManager,
                                       IOrderReceiveViewController orderReceiveViewController,
                                       ScheduleSortAdapter scheduleSortAdapter,
                                       ResponseResultHandler responseResultHandler,
                                       RemoveShiftFailureHandler removeShiftFailureHandler,
                                       DriverStatusManager driverStatusManager,
                                       TokenExpiredHandler tokenExpiredHandler,
                                       IOrderReceiveDialogManager orderReceiveDialogManager,
                                       IGeneralDialogManager generalDialogManager,
                                       IAppRingtoneManager appRingtoneManager,
                                       ICellPhoneServiceDataProvider cellPhoneServiceDataProvider,
                                       ISaveRecordInApp saveRecordInApp) {
        this.context = context;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.orderReceiveStateManager = orderReceiveStateManager;
        this.compareLocalAndDatabaseCode = compareLocalAndDatabaseCode;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.savePassengerInfoInApp = savePassengerInfoInApp;
        this.pageDataManager = pageDataManager;
        this.orderReceiveViewController = orderReceiveViewController;
        this.scheduleSortAdapter = scheduleSortAdapter;
        this.responseResultHandler = responseResultHandler;
        this.removeShiftFailureHandler = removeShiftFailureHandler;
        this.driverStatusManager = driverStatusManager;
        this.tokenExpiredHandler = tokenExpiredHandler;
        this.orderReceiveDialogManager = orderReceiveDialogManager;
        this.generalDialogManager = generalDialogManager;
        this.appRingtoneManager = appRingtoneManager;
        this.cellPhoneServiceDataProvider = cellPhoneServiceDataProvider;
        this.saveRecordInApp = saveRecordInApp;
    }
}
