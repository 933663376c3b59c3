package com.user.taxi.glad_driver;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import com.user.taxi.glad_driver.Adapter.ScheduleSortAdapter;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.BroadcastModel.SendGpsBroadcastModel;
import com.user.taxi.glad_driver.Feature.ConnectionUnstableFetchDataRateChecker;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection.OrderReceiveRemoteConnectionDependency;
import com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection.OrderReceiveRemoteConnectionModule;
import com.user.taxi.glad_driver.Module.OrderReceive.Shift.OrderReceiveShiftDependency;
import com.user.taxi.glad_driver.Module.OrderReceive.Shift.OrderReceiveShiftModule;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.PageDataManager.OrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.AlarmNonFinishBillPresenter;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.OnlineSwitcherPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.ReservationAmountUpdatedPresenter;
import com.user.taxi.glad_driver.Presenter.ScheduledPositionBroadcastPresenter;
import com.user.taxi.glad_driver.Presenter.Suspension.SuspensionPresenter;
import com.user.taxi.glad_driver.Presenter.UnfinishedOrderRemindPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel.ScheduledReceiverRegister;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;
import com.user.taxi.glad_driver.Tool.CellPhoneServiceData.CellPhoneServiceDataProvider;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Model.PageState.OrderReceivePageLaunchStateModel;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler;
import com.user.taxi.glad_driver.UILogic.Presenter.OrderReceivePageLaunchActionsPresenter;
import com.user.taxi.glad_driver.View.AlarmNonFinish.AlarmNonFinishView;
import com.user.taxi.glad_driver.View.OderReceivePageNotificationFragment;
import com.user.taxi.glad_driver.View.Order.OrderReceivePageNotifyPresenter;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetOperation;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;
import com.user.taxi.glad_driver.View.Service.ReservationAmountCallBack;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.View.Service.UnFinishedOrderListener;
import com.user.taxi.glad_driver.View.SigningAuthentication.EnterpriceSigningTotalFunctionsActivity;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import com.user.taxi.glad_driver.ViewModel.UnFinishedOrder.UnFinishedOrderEvent;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class OrderReceiveActivity extends Hilt_OrderReceiveActivity implements   ServiceViewCallback,
												  ReceiveSchedualOrderView,
	       										  ReceiveAvailableShiftView,
	       										  ReceiveFirebaseScheduleOrderView,
	       										  ReceiveServiceToGrabView,
												  ReceiveOrderView,
												  ReceiveFirebaseMessageView,
												  ReceiveCalledOrderView,
												  ReceiveFirebaseCalledOrderInfoView {

	/**
	 * This instance is shared with the modules and presenters, so state set through any of them is
	 * seen by all.
	 */
	private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();
	private IOrderReceiveViewController orderReceiveViewController;
	private SendGpsBroadcastModel sendGpsBroadcastModel;

	private OrderReceiveServiceOperator orderReceiveServiceOperator;
	private AlertDialogUtil alertDialogUtil;

	/**
	 * Two separate presenters of the same type. initUpdateTokenPresenter and
	 * initRefreshTokenPresnenter each build one with its own UserModel.
	 */
	private UpdateTokenPresenter updateTokenPresenter,refreshTokenPresenter;
	@Inject
	SavePassengerInfoInApp savePassengerInfoInApp;
	@Inject
	SaveDriverInfoInApp saveDriverInfoInApp;

	private UnfinishedOrderRemindPresenter unfinishedOrderRemindPresenter;

	@Inject
	SaveRecordInApp saveRecordInApp;

	private OnlineSwitcherPresenter onlineSwitcherPresenter;
	private OrderReceivePageDataManger pageDataManager = new OrderReceivePageDataManger();

	@Inject
	SaveSuspendInfoInApp saveSuspendInfoInApp;
	private SuspensionPresenter suspensionPresenter;

	@Inject
	public ResponseResultHandler responseResultHandler;

	@Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;

	@Inject
	TokenExpiredHandler tokenExpiredHandler;

	@Inject
	SaveDriverRecordUtils saveDriverRecordUtils;

	private ReservationAmountUpdatedPresenter reservationAmountUpdatedPresenter;
	private ReservationAmountGetOperation reservationAmountGetOperation;


	private OrderReceivePageNotifyPresenter orderReceivePageNotifyPresenter;

	private ScheduledPositionBroadcastPresenter scheduledPositionBroadcastPresenter;
	
	private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;

	@Inject
	SaveFunctionsInApp saveFunctionsInApp;

	private AlarmNonFinishBillPresenter alarmNonFinishBillPresenter;

	@Inject
	AppRingtoneManager appRingtoneManager;

	private OrderReceiveDialogManager dialogManager;

	private OrderReceivePageLaunchActionsPresenter orderReceivePageLaunchActionsPresenter;

	@Inject
	DriverStatusManager driverStatusManager;

	private OrderReceiveModule orderReceiveModule;
    private ScheduleSortAdapter scheduleSortAdapter;
	private SharedPreferences settings;

/**
 * The fragment is added without a container, so it shows no view in this layout. Each call adds
 * one more instance. commit() runs asynchronously and throws if called after the state has been
 * saved.
 */
private void setNotificationFunction(){
		   FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
		   transaction.add(new OderReceivePageNotificationFragment(),"");
		   transaction.commit();
 }

  /**
   * Each local copies a field's current value, so the modules keep whatever these fields point to
   * at the moment this runs. The view controller, dialog manager, sort adapter, comparison code,
   * service operator and reservation operation must already be assigned, or the modules hold null
   * and never see later assignments.
   */
  private void buildModule(){
	   OrderReceiveShiftModule orderReceiveShiftModule;
	   OrderReceiveRemoteConnectionModule orderReceiveRemoteConnectionModule;

	   SaveDriverRecordUtils shiftSaveDriverRecordUtils=saveDriverRecordUtils;
	   OrderReceiveStateManager shiftOrderReceiveStateManager=orderReceiveStateManager;
	   CompareLocalAndDatabaseCode shiftCompareLocalAndDatabaseCode=compareLocalAndDatabaseCode;
	   SaveDriverInfoInApp shiftSaveDriverInfoInApp=saveDriverInfoInApp;
	   SavePassengerInfoInApp shiftSavePassengerInfoInApp=savePassengerInfoInApp;
	   OrderReceivePageDataManger shiftOrderReceivePageDataManger=pageDataManager;
	   IOrderReceiveViewController shiftOrderReceiveViewController=orderReceiveViewController;
	   ScheduleSortAdapter shiftScheduleSortAdapter=scheduleSortAdapter;
	   ResponseResultHandler shiftResponseResultHandler=responseResultHandler;
	   RemoveShiftFailureHandler shiftRemoveShiftFailureHandler=((ExtendApplication)getApplication()).getRemoveShiftFailureHandlerInstance();
	   DriverStatusManager shiftDriverStatusManager=driverStatusManager;
	   TokenExpiredHandler shiftTokenExpiredHandler=tokenExpiredHandler;
	   OrderReceiveDialogManager shiftOrderReceiveDialogManager=dialogManager;
	   AppRingtoneManager shiftAppRingtoneManager=appRingtoneManager;
	   CellPhoneServiceDataProvider shiftCellPhoneServiceDataProvider=new CellPhoneServiceDataProvider(OrderReceiveActivity.this);
	   SaveRecordInApp shiftSaveRecordInApp=saveRecordInApp;
	   // The dialog manager fills two consecutive parameters of the shift dependency.
	   orderReceiveShiftModule=new OrderReceiveShiftModule(new OrderReceiveShiftDependency(OrderReceiveActivity.this,
			   shiftSaveDriverRecordUtils,
			   shiftOrderReceiveStateManager,
			   shiftCompareLocalAndDatabaseCode,
			   shiftSaveDriverInfoInApp,
			   shiftSavePassengerInfoInApp,
			   shiftOrderReceivePageDataManger,
			   shiftOrderReceiveViewController,
			   shiftScheduleSortAdapter,
			   shiftResponseResultHandler,
			   shiftRemoveShiftFailureHandler,
			   shiftDriverStatusManager,
			   shiftTokenExpiredHandler,
			   shiftOrderReceiveDialogManager,
			   shiftOrderReceiveDialogManager,
			   shiftAppRingtoneManager,
			   shiftCellPhoneServiceDataProvider,
			   shiftSaveRecordInApp));

	   SaveDriverRecordUtils remoteConnectionSaveDriverRecordUtils=saveDriverRecordUtils;
	   OrderReceiveStateManager remoteConnectionOrderReceiveStateManager=orderReceiveStateManager;
	   DriverTakingPassengerTagManager remoteConnDriverTakingPassengerTagManager=driverTakingPassengerTagManager;
	   ResponseResultHandler remoteConnResponseResultHandler=responseResultHandler;
	   // A new rate checker is created on every build, so no rate history carries over from an
	   // earlier module.
	   ConnectionUnstableFetchDataRateChecker remoteConnConnectionUnstableFetchDataRateChecker=new ConnectionUnstableFetchDataRateChecker();
	   OrderReceivePageDataManger remoteConnOrderReceivePageDataManger=pageDataManager;
	   OrderReceiveServiceOperator remoteConnOrderReceiveServiceOperator=orderReceiveServiceOperator;
	   ReservationAmountGetOperation remoteConnReservationAmountGetOperation=reservationAmountGetOperation;
	   IOrderReceiveViewController remoteConnIOrderReceiveViewController= orderReceiveViewController;
	   // The activity fills both of the first two parameters.
	   orderReceiveRemoteConnectionModule = new OrderReceiveRemoteConnectionModule(new OrderReceiveRemoteConnectionDependency(OrderReceiveActivity.this,
			   OrderReceiveActivity.this,
			   remoteConnectionSaveDriverRecordUtils,
			   remoteConnectionOrderReceiveStateManager,
			   remoteConnDriverTakingPassengerTagManager,
			   remoteConnResponseResultHandler,
			   remoteConnConnectionUnstableFetchDataRateChecker,
			   remoteConnOrderReceivePageDataManger,
			   remoteConnOrderReceiveServiceOperator,
			   remoteConnReservationAmountGetOperation,
			   remoteConnIOrderReceiveViewController));


	   orderReceiveModule =new OrderReceiveModule(orderReceiveShiftModule,orderReceiveRemoteConnectionModule);
 }

/**
 * Presenters that take settings depend on it being assigned first. pageDataManager and
 * orderReceiveStateManager are created with the activity, so they are never null here. The
 * presenters share those same instances with the modules.
 */
private void buildPresenter(){
      suspensionPresenter=new SuspensionPresenter(suspensionView,
	               orderReceiveStateManager,
	               saveDriverInfoInApp,
	               saveSuspendInfoInApp,
				   driverStatusManager,
				   saveDriverRecordUtils);

      orderReceivePageNotifyPresenter=new OrderReceivePageNotifyPresenter(settings,
				                                                          driverTakingPassengerTagManager);

      reservationAmountUpdatedPresenter=new ReservationAmountUpdatedPresenter(saveFunctionsInApp,
		                                                                      reservationAmountUpdatedView);

      scheduledPositionBroadcastPresenter=new ScheduledPositionBroadcastPresenter(orderReceiveStateManager,
	                                                                              new ScheduledReceiverRegister(),
	                                                                              saveDriverRecordUtils,
	                                                                              saveDriverInfoInApp,
																				  driverStatusManager,
	                                                                              scheduledPositionBroadcastView);

      unfinishedOrderRemindPresenter=new UnfinishedOrderRemindPresenter(unfinishedOrderRemindView,saveDriverRecordUtils);

	  onlineSwitcherPresenter=new OnlineSwitcherPresenter(onlineSwitcherView);

	  orderReceivePageLaunchActionsPresenter=new OrderReceivePageLaunchActionsPresenter(new OrderReceivePageLaunchStateModel(saveDriverInfoInApp,pageDataManager),orderReceivePageLaunchView);
 }

BroadcastReceiver dataBaseTimeoutReceiver;

/**
 * Each call replaces the receiver held in the field. Only the last one can be reached by
 * unRegisterDataBaseTimeoutReceiver.
 */
private void RegisterDataBaseTimeoutReceiver(){
		   dataBaseTimeoutReceiver=new BroadcastReceiver() {
			   @Override
			   public void onReceive(Context context, Intent intent) {
			   }
		   };

		   IntentFilter dataBaseTimeoutfilter=new IntentFilter();
		   dataBaseTimeoutfilter.addAction(BroadcastParameter.DATABASE_TIMEOUT);
		   BroadcastRegister.registerReceiver(this,dataBaseTimeoutReceiver,dataBaseTimeoutfilter);
 }

/**
 * Any exception is swallowed, so tearing down when the receiver was never registered does not
 * interrupt the rest of the cleanup.
 */
private void unRegisterDataBaseTimeoutReceiver(){
	 try {
	 	  BroadcastRegister.unregisterReceiver(OrderReceiveActivity.this,dataBaseTimeoutReceiver);
 	   }catch(Exception ex) {

	   }
}



/**
 * The Boolean is unboxed, so passing null throws NullPointerException instead of choosing either
 * branch.
 */
private void updateEnterPriceComponent(Boolean checkCompanyActive){
	   if(checkCompanyActive){
			  OpenEnterPriceSetting();
	   }else{
			  CloseEnterPriceSetting();
	   }
}

  private void OpenEnterPriceSetting(){
	   
	   orderReceiveViewController.showOpenEnterpriseFunctionCatalogButton();

	   orderReceiveViewController.setOpenEnterpriseFunctionCatalogClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View view) {
			   // The permission is read on every click, not when the button is set up, so a change
			   // to the stored flag takes effect without rebuilding the listener.
			   if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")) {
				   ToastUtil.makeText(OrderReceiveActivity.this, "該車隊尚未開放電子簽單權限");
			   } else {
				   startActivity(new Intent(OrderReceiveActivity.this, EnterpriceSigningTotalFunctionsActivity.class));
			   }
		   }
	   });
	   
	   
	   
	   // The out-line button gets the same permission check and destination as the main button.
	   // Keep the two listeners in step.
	   orderReceiveViewController.showOpenEnterpriseFunctionCatalogOutLineButton();
	   orderReceiveViewController.setOutLineOpenEnterpriseFunctionCatalogClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View view) {
		   	   if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")) {
				   ToastUtil.makeText(OrderReceiveActivity.this, "該車隊尚未開放電子簽單權限");
			   } else {
				   startActivity(new Intent(OrderReceiveActivity.this, EnterpriceSigningTotalFunctionsActivity.class));
			   }
		   }
	   });
   }


private void CloseEnterPriceSetting(){
	  orderReceiveViewController.hideOpenEnterpriseFunctionCatalogButton();

	  orderReceiveViewController.hideOpenEnterpriseFunctionCatalogOutLineButton();
}

private void initUpdateTokenPresenter(){
       updateTokenPresenter=new UpdateTokenPresenter(new UserModel(this,tokenExpiredHandler),saveDriverInfoInApp);
}

private void initRefreshTokenPresnenter(){
	   refreshTokenPresenter=new UpdateTokenPresenter(new UserModel(this,tokenExpiredHandler),saveDriverInfoInApp);
}

/**
 * The assignment sits in parentheses so the field holds the presenter before
 * RegisterAfterCurrentBillReceiver runs on it. A failure and a server error both lead to the same
 * dialog.
 */
private void initAlarmNonBillPresenter() {
	   (alarmNonFinishBillPresenter=new AlarmNonFinishBillPresenter(new AlarmNonFinishView() {
		   @Override
		   public void onGetInfoFailureView() {
			   dialogManager.showGetUnFinishDispatchLaterOrderDetailFailure(new DialogConfirmListener() {
				   @Override
				   public void onConfirm() {
					   // The activity switch happens before the dialog is closed. If
					   // alertDialogUtil is still null, the exception is caught and logged, and
					   // the order record page still opens.
					   try {
						   Intent billSearchIntent = new Intent(OrderReceiveActivity.this,
								   OrderRecordAcitvity.class);
						   startActivity(billSearchIntent);
						   alertDialogUtil.closeDialog();
					   } catch (Exception e) {
						   Timber.d("CrashExport:  " + e.getMessage());
					   }
				   }
			   });
		   }

		   @Override
		   public void onGetInfoErrorView(ResponseErrorData responseErrorData) {

		   }

		   @Override
		   public void onGetInfoServerErrorView(String error) {
			   dialogManager.showGetUnFinishDispatchLaterOrderDetailFailure(new DialogConfirmListener() {
				   @Override
				   public void onConfirm() {
					   try {
						   Intent billSearchIntent = new Intent(OrderReceiveActivity.this,
								   OrderRecordAcitvity.class);
						   startActivity(billSearchIntent);
						   alertDialogUtil.closeDialog();
					   } catch (Exception e) {
						   Timber.d("CrashExport:  " + e.getMessage());
					   }
				   }
			   });
		   }

		   @Override
		   public void onGetInfoSuccessView(HashMap<String, String> resultMap) {

			   ToastUtil.makeText(OrderReceiveActivity.this,"目前有後派單");

			   Intent alarmIntent = new Intent(OrderReceiveActivity.this, TranslucentActivity.class);
			   alarmIntent.putExtra("id",resultMap.get("id"));
			   alarmIntent.putExtra("onLocation",resultMap.get("onLocation"));
			   alarmIntent.putExtra("reservationTime",resultMap.get("reservationTime"));
			   startActivity(alarmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			   appSettingHandler.unRegisterAppSettingsChange();
			   finish();
		   }

		   @Override
		   public void onGetInfoTokenExpired() {
			   responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
		   }
	   })).RegisterAfterCurrentBillReceiver(this);
}

private void setAlerDialogUtil(){
 	   // Created only once, so repeated calls keep the same dialog helper that the alarm callbacks
 	   // close.
 	   if(alertDialogUtil==null){
		   alertDialogUtil = new AlertDialogUtil();
 	   }
 }

/**
 * The adapter is passed into the shift module by reference, so this must run before buildModule.
 */
private void setAdapter() {

    scheduleSortAdapter = new ScheduleSortAdapter(OrderReceiveActivity.this) {
        @Override
        public boolean checkIsCurrentDriverSort(ShiftSortPara data) {
            // The driver's call number is read on every comparison, so a stored change is picked
            // up at once. A null stored value makes every row compare false. A row with a null
            // call number throws.
            String callNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
            return data.getCallNumber().equals(callNumber);
        }
    };

}

    /**
     * The token is updated before the service callbacks are registered. Each registration is
     * skipped while the operator is null, so nothing is retried when it is assigned later.
     */
    @Override
	public void onServiceIsConnected() {
	    Timber.i("===Cancel: "+saveDriverInfoInApp.getIsCancel());
 	    updateTokenWhenInitial();
	    if (orderReceiveServiceOperator != null) {
			orderReceiveServiceOperator.RegisterReservationOrderAmount(new ReservationAmountCallBack() {
				@Override
				public void onReservationAmountUpdated(int reservationAmount) {
					reservationAmountUpdatedPresenter.updateReservationAmount(reservationAmount);

				}
			});
        }

        if(orderReceiveServiceOperator!=null){
			orderReceiveServiceOperator.RegisterUnFinishedOrder(new UnFinishedOrderListener() {
				@Override
				public void notifyUnfinishedOrder(UnFinishedOrderEvent unFinishedOrderEvent) {
					// At most one unfinished-order reminder is handled while an order notice is
					// showing. Events that arrive during that time are dropped, not queued.
					if (!orderReceiveStateManager.getIsOrderNotifyShown()) { //Just show one at most
						unfinishedOrderRemindPresenter.performReceiveUnfinishedOrderAction(unFinishedOrderEvent);
					}
				}
			});
		}
	}

@Override
public void onOutPutRecord(String record) {
      saveDriverRecordUtils.saveDebugBehavior(record);
}

/**
 * Exactly one of the map or the plain GPS display is visible. The stored close-map flag decides
 * which one.
 */
private void setMapOpenorNot(){
   if (orderReceiveStateManager.getIsCloseMap()) {
      hideGoogleMap();
   }else{
      setGoogleMap();
   }
}

/**
 * The null check makes registration happen once per activity instance. Calling this again neither
 * re-registers nor replaces the callback.
 */
private void RegisterGpsReiver(){
		  if (sendGpsBroadcastModel==null) {
		  	 sendGpsBroadcastModel=new SendGpsBroadcastModel(OrderReceiveActivity.this);
		  	 sendGpsBroadcastModel.registerSendGpsReceiver(new BroadcastModelCallBack.SendGPS() {
 				@Override
				public void takeGps(HashMap<String, String> gpsMap) {
						Timber.d("checkGps");
				    	// The map marker moves only while the map is open, but the coordinate text
				    	// below is always updated. Missing "lat" or "lng" keys pass null through.
				    	if (!orderReceiveStateManager.getIsCloseMap()) {
						   
                    		             orderReceiveViewController.updateMapCurrentPosition(gpsMap);

                    }

						orderReceiveViewController.setGps(gpsMap.get("lat"), gpsMap.get("lng"));

				}
			});
		   }

    }



/**
 * Hiding the map shows the GPS text, and setGoogleMap does the reverse. Change the two together.
 */
private void hideGoogleMap() {
		  
			 orderReceiveViewController.hideMap();

			 orderReceiveViewController.showGps();

}

	private void setGoogleMap() {
		 
		  orderReceiveViewController.showMap();
		 
		  orderReceiveViewController.hideGps();
 }

}
