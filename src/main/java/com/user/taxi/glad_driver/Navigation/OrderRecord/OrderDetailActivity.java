/*
 * Shows one past trip for the driver. The order id arrives as the "id" intent extra, and each time
 * the screen starts it asks OrderDetailPresenter, through TakeOrderModel, for that order's
 * details. The anonymous OrderDetailView built in inital() receives the result, copies it into
 * String fields and fills the text views. It then decides the status label and whether the
 * enterprise-signing button shows. Failure callbacks open retry dialogs that request the same id
 * again, and two buttons pass the stored fields on, one to SigningUpdateActivity and one to
 * RoadHailPayActivity.
 */
package com.user.taxi.glad_driver.Navigation.OrderRecord;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel;
import com.user.taxi.glad_driver.Bean.InstantOrderDetail;
import com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.Presenter.OrderRecord.OrderDetailPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderDetailDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(FundationActivity.class)
public class OrderDetailActivity extends Hilt_OrderDetailActivity {
    /**
     * Copies of the last fetched detail. The cancel and finish-time fields hold the text "null"
     * when absent, and the success callback tests for that text. id_2 starts as the intent extra
     * and is replaced by the fetched id on success.
     */
    private String id_2, onLocation, offLocaiton, actualPrice, orderTime, reservationTime,
            passengerPhone, passengerCancel, driverCancel, signingId, passengerNote;
    private TextView fare_txt,orderTime_txt, reservationTime_txt, onLocation_txt, offLocation_txt, state_txt,payment_txt,note_txt,order_txt;
    private Button qrcode,enterprisebtn;
    private OrderDetailPresenter orderRecordPresenter;
    private OrderDetailDialogManager dialogManager;
    /**
     * Snapshot of the stored enterprise switch, taken once in onCreate. It only decides whether a
     * completed order reveals the signing button.
     */
    private Boolean enterPriceFunctionsIsOpen = false;

    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run first, because the injected fields used from the next lines on are set while
        // the base class is created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_record, false);
        dialogManager = new OrderDetailDialogManager(this);
        // Reads the enterprise switch before the views exist; the success callback reads this
        // cached value later.
        setEnterPriceFunctionsSwitch(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise"));
        fare_txt=(TextView)findViewById(R.id.payfare);
        orderTime_txt=(TextView)findViewById(R.id.orderTime);
        reservationTime_txt=(TextView)findViewById(R.id.reservationTime);
        onLocation_txt=(TextView) findViewById(R.id.txtonLocation);
        offLocation_txt=(TextView) findViewById(R.id.offLocation);
        state_txt=(TextView) findViewById(R.id.state);
        payment_txt=(TextView) findViewById(R.id.payment);
        qrcode=(Button) findViewById(R.id.btn_generate);
        note_txt=(TextView) findViewById(R.id.note);
        order_txt=(TextView) findViewById(R.id.orderid);
        enterprisebtn=(Button) findViewById(R.id.btn_enterprise_signing);
        // Stays hidden until a fetched order turns out completed while the switch is open.
        enterprisebtn.setVisibility(View.INVISIBLE);
        // Must come after the views are found, since the presenter callbacks and click listeners
        // write to them.
        inital();

    }


    private void setEnterPriceFunctionsSwitch(Boolean enterPriceFunctionsIsOpen){
        this.enterPriceFunctionsIsOpen = enterPriceFunctionsIsOpen;
    }
    private Boolean getEnterPriceFunctionsSwitch(){
        return enterPriceFunctionsIsOpen;
    }

    /**
     * Builds the presenter with its view callbacks, reads the order id and wires both buttons. It
     * does not fetch anything; onStart does.
     */
    private void inital()
    {
        this.orderRecordPresenter = new OrderDetailPresenter(new OrderDetailView() {
            @Override
            public void setDetailSuccess(InstantOrderDetail orderDetail) {
                signingId = orderDetail.getSigningId();
                id_2 = String.valueOf(orderDetail.getId());
                onLocation = orderDetail.getOnLocation();
                offLocaiton = orderDetail.getOffLocation();
                actualPrice = String.valueOf(orderDetail.getActualPrice());
                orderTime = orderDetail.getOrderTime();
                passengerPhone = orderDetail.getPassengerPhone();
                passengerCancel = orderDetail.getPassengerCancel();
                driverCancel = orderDetail.getDriverCancel();
                reservationTime = orderDetail.getFinishTime();
                passengerNote = orderDetail.getPassengerNote();
                fare_txt.setText("NT$ "+actualPrice);
                orderTime_txt.setText(orderTime);
                reservationTime_txt.setText(reservationTime);
                onLocation_txt.setText(onLocation);
                offLocation_txt.setText(offLocaiton);
                payment_txt.setText("支付方式: "+ orderDetail.getPayMethod()+"付款");
                note_txt.setText("備註:" + orderDetail.getPassengerNote());
                // Status is decided in passes that can overwrite each other. A finish time other
                // than "null" marks the order complete and may show the signing button. Any
                // cancel, or a pay method of enterprise signing, credit card or Line pay, hides
                // the button again. Then driver cancel relabels, and passenger cancel relabels
                // last. Example: finish time set, passenger cancel set, cash payment gives "order
                // completed", then hides the button and ends with "passenger cancelled". With no
                // finish time and no cancel, the label keeps its layout text.
                if(!reservationTime.equals("null")) {
                    state_txt.setText("訂單完成");
                    if(getEnterPriceFunctionsSwitch()){
                        enterprisebtn.setVisibility(View.VISIBLE);
                    }

                }
                if(!driverCancel.equals("null") || !passengerCancel.equals("null") || orderDetail.getPayMethod().equals("企業簽單結帳") || orderDetail.getPayMethod().equals("信用卡") || orderDetail.getPayMethod().equals("Line pay")){
                    enterprisebtn.setVisibility(View.INVISIBLE);
                }

                if(!driverCancel.equals("null")){
                    state_txt.setText("司機取消");
                }
                if(!passengerCancel.equals("null")){
                    state_txt.setText("乘客取消");
                }
                // Replaces the literal "null" written into the drop-off view above with a notice
                // that no drop-off point was given.
                if(offLocaiton.equals("null")){
                    offLocation_txt.setText("乘客無提供下車地點");
                }
            }

            @Override
            public void setDetailTokenExpired() {
                // Hands the expired session to the shared handler, using this activity as the
                // context.
                responseResultHandler.performTokenExpiredAction(OrderDetailActivity.this);
            }

            @Override
            public void setDetailError(ResponseErrorData response) {
                // An empty server message falls back to a generic try-again prompt.
                String message = response.getMessage().isEmpty() ? "再試一次" : response.getMessage();
                dialogManager.showApiErrorRetryDialogWithCallback("GetOrderDetailError", message, new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Retries with id_2, which still holds the intent's id because only a
                        // success overwrites it.
                        orderRecordPresenter.takeOrderDetail(Integer.parseInt(id_2));
                    }
                });
            }

            @Override
            public void setDetailServerError(String errorMessage) {
                dialogManager.showApiServerErrorRetryDialogWithCallback("GetOrderDetailServerError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        orderRecordPresenter.takeOrderDetail(Integer.parseInt(id_2));
                    }
                });
            }

            @Override
            public void setTimeOut(String errorMessage) {
                dialogManager.showApiFailureRetryDialogWithCallback("GetOrderDetailFailure", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        orderRecordPresenter.takeOrderDetail(Integer.parseInt(id_2));
                    }
                });
            }
        },new TakeOrderModel(this,tokenExpiredHandler));

        // The id arrives as a string extra and is parsed to an int on every fetch, so it must hold
        // digits only.
        Bundle bundle =  getIntent().getExtras();
        id_2 = bundle.getString("id");
        order_txt.setText("車單: " + id_2);
        enterprisebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //檢查選單配置是否開放
                if(!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")) {
                    ToastUtil.makeText(OrderDetailActivity.this, "該車隊尚未開放電子簽單權限");
                    return;
                }
                Intent e = new Intent(OrderDetailActivity.this ,SigningUpdateActivity.class);
                Bundle data = new Bundle();
                // The signing record id goes under "orderId", while the trip id goes under
                // "transactionId".
                data.putString("orderId", signingId);
                data.putString("driverId", saveDriverInfoInApp.getDriverInfo("driverID"));
                data.putString("transactionId",id_2);
                data.putString("type","transaction");
                data.putString("onAddress", onLocation);
                data.putString("offAddress", offLocaiton);
                data.putString("onLocationNote", passengerNote);
                e.putExtras(data);
                startActivity(e);
            }
        });
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id and the price string as last fetched, together with fixed type,
                // task and method tags.
                Intent redemption = new Intent(OrderDetailActivity.this, RoadHailPayActivity.class);
                Bundle data = new Bundle();
                data.putString("id", id_2);
                data.putString("actualPrice", actualPrice);
                data.putString("type","instant");
                data.putString("task","transaction");
                data.putString("method","mobilePay");
                redemption.putExtras(data);
                startActivity(redemption);
            }
        });

    }

    @Override
    protected void onStart(){
        super.onStart();
        // Runs on every start, including the return from the signing or payment screen, so the
        // detail and the button state are refreshed each time.
        orderRecordPresenter.takeOrderDetail(Integer.parseInt(id_2));
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns a fresh empty list each call, so this screen asks the base class for no
        // permissions.
        return new ArrayList<>();
    }
}
