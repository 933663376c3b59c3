/*
 * Screen where the driver enters a fare and turns it into a payment QR code. It reads task, type
 * and method from the launching intent and builds two presenters. One posts a QR code for an
 * existing transaction or reservation id, and the other creates a new order from the amount. The
 * generate button picks a presenter from task and method. Each presenter's success callback opens
 * QRcodeActivity with the order id and amount and closes this screen. Their failure callbacks show
 * retry dialogs or run the token-expiry action.
 */
package com.user.taxi.glad_driver.Navigation.RoadHailPay;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.RoadHailPayModel.RoadHailPayModel;
import com.user.taxi.glad_driver.Navigation.Qrcode.QRcodeActivity;
import com.user.taxi.glad_driver.Presenter.Navigation.RoadHailPay.RoadHailPayPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.RoadHailPay.RoadHailPayQRCodePresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.RoadHailPayDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class RoadHailPayActivity extends Hilt_RoadHailPayActivity {
    /**
     * Filled by Hilt through the generated injector, which is why this field and
     * responseResultHandler are public rather than private.
     */
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    private AlertDialogUtil alertDialogUtil;
    private RoadHailPayPresenter roadHailPayPresenter;
    private RoadHailPayQRCodePresenter presenter;
    private RoadHailPayDialogManager dialogManager;
    private EditText price;
    private Button btnClear,btnGenerate;
    /**
     * Set by each generate click and read later by the success callbacks, so the forwarded amount
     * is the one from the last click.
     */
    private int amount;
    private String task,type,method;
    @Inject
    public ResponseResultHandler responseResultHandler;
    /**
     * Stays null when task is neither "transaction" nor "reservation"; only those two branches
     * later parse it with Integer.parseInt.
     */
    private String transactionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_hail_pay, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setAlerDialogUtil();
        dialogManager = new RoadHailPayDialogManager(this);
        setInital();
        // The extras and the task value are used without null checks, so this screen must be
        // launched with a "task" extra.
        Bundle bundle = getIntent().getExtras();
        task = bundle.getString("task");
        type = bundle.getString("type");
        method = bundle.getString("method");
        if(task.equals("transaction")){
            price.setText(bundle.getString("actualPrice"));
            transactionId = bundle.getString("id");
            // transaction id is needed for qr code post
        }else if(task.equals("reservation")){
            price.setText(bundle.getString("actualPrice"));
            transactionId = bundle.getString("id");
            // transaction id is needed for qr code post
        }
        // Only builds the presenters here; requests go out later from the generate button's
        // listener.
        createTransactionQrcode();
        getQrcodeApi();
    }

    /**
     * 只建立一次，在onDestroy中關閉
     */
    private void setAlerDialogUtil() {
        if (alertDialogUtil == null)
            alertDialogUtil = new AlertDialogUtil();
    }

    // request the payment qr code for an existing order
    private void getQrcodeApi(){
        presenter = new RoadHailPayQRCodePresenter(new GetQrcodeView() {
            @Override
            public void getQrcodeSuccess(String qrcodeJson) {
                String temporaryOrderverificationCode = "";
                // Only logged; the next screen receives the fixed "&action=web" suffix instead of
                // this string.
                String myUrl = qrcodeJson+"&action=web";
                Timber.i(myUrl);
                JSONObject jsonObject = null;
                // If the JSON lacks the field or fails to parse, the code stays the empty string
                // and navigation still goes ahead.
                try {
                    jsonObject = new JSONObject(qrcodeJson);
                    temporaryOrderverificationCode = jsonObject.getString("temporaryOrderverificationCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setClass(RoadHailPayActivity.this, QRcodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "&action=web");
                // Uses the id taken from the extras in onCreate, because this callback answers a
                // postPaymentQrcode call made for that existing order.
                bundle.putInt("orderId", Integer.parseInt(transactionId));
                bundle.putString("task", "icon_pay");
                bundle.putString("type", type);
                bundle.putInt("amount", amount);
                bundle.putString("temporaryOrderVerificationCode", temporaryOrderverificationCode);
                intent.putExtras(bundle);
                startActivity(intent);
                // Closing this screen means Back from the QR screen does not return to the amount
                // entry.
                finish();
            }

            @Override
            public void getQrcodeServerError(String errorStatus) {
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void getQrcodeTimeOut() {
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void getQrcodeError(ResponseErrorData responseErrorData) {
                String message = responseErrorData.getMessage();

                // An empty server message is replaced with a generic try-again text, so the retry
                // dialog never shows a blank message.
                if (message.isEmpty()) {
                    message = "請再試一次";
                }
                dialogManager.showApiErrorRetryDialog(message);
            }

            @Override
            public void getQrcodeTokenExpired() {
                responseResultHandler.performTokenExpiredAction(RoadHailPayActivity.this);
            }
        },new RoadHailPayModel(this,tokenExpiredHandler));
    }

    // create transaction order, get transaction id
    private void createTransactionQrcode() {
        roadHailPayPresenter = new RoadHailPayPresenter(new RoadHailPayView() {
            @Override
            public void setSuccess(String qrcode,int id) {
                Timber.i("=======createTransactionQrcode");
                Intent intent = new Intent();
                intent.setClass(RoadHailPayActivity.this, QRcodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url","&action=web");
                bundle.putInt("orderId",id);
                bundle.putString("task", "icon_pay");
                bundle.putInt("amount", amount);
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void setTimeOut() {
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void setError(ResponseErrorData responseErrorData) {
                String message = responseErrorData.getMessage();
                if (message.isEmpty()) {
                    message = "請再試一次";
                }
                dialogManager.showApiErrorRetryDialog(message);
            }

            @Override
            public void setServerError(String error) {
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void setTokenExpired() {
                responseResultHandler.performTokenExpiredAction(RoadHailPayActivity.this);
            }
        },new RoadHailPayModel(this,tokenExpiredHandler));
    }

    private void setInital(){
        btnClear = findViewById(R.id.btn_clear);
        btnGenerate = findViewById(R.id.btn_generate);
        price = findViewById(R.id.amount);
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Empty input gets the enter-amount toast before parsing, so it is kept apart
                    // from the invalid-amount toast in the catch block.
                    if(price.getText().toString().equals("")){
                        ToastUtil.makeText(RoadHailPayActivity.this,"請輸入金額");
                        return;
                    }
                    // Non-numeric or out-of-int-range text throws NumberFormatException, which the
                    // catch below turns into the invalid-amount toast.
                    amount = Integer.parseInt(price.getText().toString());
                    Timber.i("========>transaction1"+amount);
                    // Zero is treated like empty input; any other parsed value, for example 150,
                    // goes on to the task checks.
                    if(amount==0){
                        ToastUtil.makeText(RoadHailPayActivity.this,"請輸入金額");
                        return;
                    }else if(task.equals("transaction")){
                        Timber.i("========>transaction2"+amount);
                        // The two method checks are independent ifs: "mobilePay" posts a QR
                        // request, "signing" opens the signing screen, and any other method does
                        // nothing.
                        if(method.equals("mobilePay")){
                            presenter.postPaymentQrcode(Integer.parseInt(transactionId), type, amount);
                        }
                        if(method.equals("signing")){
                            // Unlike the QR paths, this screen is not finished, so the driver can
                            // come back to it from the signing screen.
                            Intent intent = new Intent();
                            intent.setClass(RoadHailPayActivity.this, QRcodeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("task", "enterprise_signing");
                            bundle.putString("type", "transaction");
                            bundle.putInt("orderId",Integer.parseInt(transactionId));
                            bundle.putInt("price",amount);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }else if(task.equals("reservation")){
                        Timber.i("========>transaction"+amount);
                        presenter.postPaymentQrcode(Integer.parseInt(transactionId), type, amount);
                    }else{
                        // Any task other than the two known ones creates a new order from the
                        // amount alone; the new id arrives in setSuccess.
                        roadHailPayPresenter.createTransaction(amount);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.makeText(RoadHailPayActivity.this,"請輸入正確金額");
                }
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price.setText("");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The reference is cleared after closing so a late call cannot reuse the closed dialog
        // helper.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    @NonNull
    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns a fresh empty list, so this screen asks for no runtime permissions.
        return new ArrayList<>();
    }
}
