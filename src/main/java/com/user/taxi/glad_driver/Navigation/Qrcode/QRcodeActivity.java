/*
 * Shows a QR code that a passenger scans, either to pay for the current ride or to add the driver
 * as a friend, together with the driver's name and call number. onCreate finds the views and
 * builds a RoadHailPayStatePresenter whose callbacks are an anonymous QrcodeView, then reads the
 * launch extras to build the QR text and draw it. The payment state is checked on every onStart
 * and on each press of the inspect button, using the orderId and classType read from the extras.
 * When a payment succeeds, a dialog is shown, and confirming it returns to OrderReceiveActivity.
 */
package com.user.taxi.glad_driver.Navigation.Qrcode;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.RoadHailPayModel.RoadHailPayModel;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.Presenter.Navigation.RoadHailPay.RoadHailPayStatePresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.QRCodeDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(FundationActivity.class)
public class QRcodeActivity extends Hilt_QRcodeActivity {
    /**
     * The injected fields are public because QRcodeActivity_MembersInjector assigns them directly.
     */
    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;

    @Inject
    public DriverStatusManager driverStatusManager;
    @Inject
    public SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;

    private TextView remindTxt;
    private TextView nameTxt;
    private TextView callNumberTxt;
    private Button inspect_btn;
    private TextView authTxt;
    /**
     * Created in onCreate and closed in onDestroy, so it lives exactly as long as the activity.
     */
    private QRCodeDialogManager dialogManager;
    /**
     * Set only for the icon_pay and mobile_pay tasks; for the friend QR code, checkState still
     * runs but receives 0 and null.
     */
    private int orderId = 0;
    private RoadHailPayStatePresenter roadHailPayPresenter;
    private String classType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: Hilt injects the fields during super.onCreate, and initialComponent
        // reads saveDriverInfoInApp right after.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode, false);
        dialogManager = new QRCodeDialogManager(this);
        // initialComponent must run before getIntentData, which writes into remindTxt and authTxt.
        initialComponent();
        getIntentData();
    }

    private void initialComponent() {
        remindTxt = findViewById(R.id.remind_txt);
        nameTxt = findViewById(R.id.txt_name);
        callNumberTxt = findViewById(R.id.txt_call_number);
        authTxt = findViewById(R.id.auth_code);

        inspect_btn = findViewById(R.id.inspect_pay_status);

        // The anonymous view acts on only two outcomes: success and token expiry. The other
        // callbacks leave the screen unchanged.
        roadHailPayPresenter = new RoadHailPayStatePresenter(new QrcodeView() {
            @Override
            public void paySuccess(int cost, String incomingTransferType) {
                // The dialog text includes the payment type and the amount reported by the
                // presenter.
                dialogManager.showApiSuccessWithCallback("QRCodePaySuccess", "使用者使用:" + incomingTransferType + "付款，付款金額為" + cost + "元", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // With CLEAR_TOP, an OrderReceiveActivity already on the back stack is
                        // brought forward and the activities above it are removed; finish also
                        // closes this screen.
                        Intent intent = new Intent(QRcodeActivity.this, OrderReceiveActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void payError(ResponseErrorData responseException) {

            }

            @Override
            public void payTokenExpired() {
                responseResultHandler.performTokenExpiredAction(QRcodeActivity.this);
            }


            @Override
            public void payServerError(String responseException) {

            }

            @Override
            public void payNonFinish(String reason) {

            }

            @Override
            public void payNonFailure(String reason) {

            }

            @Override
            public void internetTimeOut() {

            }
        }, new RoadHailPayModel(this, tokenExpiredHandler));

        nameTxt.setText("司機姓名: " + saveDriverInfoInApp.getDriverInfo("name"));
        callNumberTxt.setText("司機編號/呼號: " + saveDriverInfoInApp.getDriverInfo("callNumber"));

        inspect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the driver poll the payment again by hand, with the same order and type
                // used in onStart.
                roadHailPayPresenter.checkState(orderId, classType);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so coming back to it checks the payment
        // again; the presenter exists by now because onCreate built it.
        roadHailPayPresenter.checkState(orderId, classType);
    }

    //取得intent參數
    private void getIntentData() {
        // The launch intent must carry extras with a "task" string; any value other than icon_pay
        // or mobile_pay shows the friend QR code.
        Bundle bundle = this.getIntent().getExtras();
        String taskMode = bundle.getString("task");
        String qrText = "";
        String callNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
        String driverID = saveDriverInfoInApp.getDriverInfo("driverID");
        if (taskMode.equals("icon_pay") || taskMode.equals("mobile_pay")) {
            String driverName = "";
            try {
                orderId = bundle.getInt("orderId");
                classType = bundle.getString("type");
                // Only the driver name is URL-encoded; the call number goes into the query as
                // stored. If encoding fails, driverName stays empty, and orderId and classType
                // keep the values already read.
                driverName = URLEncoder.encode(saveDriverInfoInApp.getDriverInfo("name"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            remindTxt.setText("Android Line手機:掃QRcode即可行動付款");
            authTxt.setText("Apple Line手機驗證碼:" + bundle.getString("temporaryOrderVerificationCode"));
            if (taskMode.equals("icon_pay")) {
                String order_id = String.valueOf(orderId);
                int amount = bundle.getInt("amount");

                // Example: orderId 12, amount 300 and type "x" give
                // "orderId=12&driverName=<encoded>&callNumber=<number>&amount=300&classType=x".
                qrText = "orderId=" + order_id + "&driverName=" + driverName + "&callNumber=" + callNumber + "&amount=" + amount + "&classType=" + classType;
            } else {
                // The supplied url gets more parameters joined with "&", so it is expected to
                // already contain a query part.
                qrText = bundle.getString("url");
                qrText += "&driverName=" + driverName + "&callNumber=" + callNumber;
            }
        } else {
            UrlManage urlManage = new UrlManage();
            // The friend QR code links to the server base from UrlManage plus the driver's ID.
            qrText = urlManage.IP + "/friend/?id=" + driverID;
            remindTxt.setText("加入GLAD Line好友");
        }
        setQRcode(qrText);
    }


    public void setQRcode(String url) {
        ImageView imageView = findViewById(R.id.ivCode);
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        try {
            Map<EncodeHintType, ErrorCorrectionLevel> p = new EnumMap<>(EncodeHintType.class);
            // Level H is the highest QR error-correction level, so the code stays readable even
            // when part of it is covered or damaged.
            p.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            Bitmap bitmap = barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 800, 800, p);
            //如果要顯示圖像的話
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On a WriterException, the ImageView keeps whatever image it had before.
            e.printStackTrace();
        }
    }

    //將logo加入到QRcode圖片中
    private Bitmap addLogo(Bitmap source) {
        // Draws the source onto a new ARGB_8888 bitmap and then draws the logo over its centre,
        // shrunk by a power of two.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.driver_notification_logo);

        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        //取得資料
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(bitmap);
        cs.drawBitmap(source, 0, 0, null);

        //決定logo的大小
        cs.save();
        float scale = 1;
        // Doubles the divisor until both logo sides are at most a fifth of the source, using
        // integer division. For an 800x800 source and a 512x512 logo, the limit is 160: 512
        // becomes 256 and then 128, so scale ends at 0.25.
        while (logoWidth / scale > srcWidth / 5 || logoHeight / scale > srcHeight / 5) {
            scale *= 2;
        }
        scale = 1f / scale;

        // 計算logo放置的位置，logo顯示在中間
        int left = (srcWidth - logoWidth) / 2;
        int top = (srcHeight - logoHeight) / 2;

        // 放置logo
        cs.scale(scale, scale, srcWidth / 2, srcHeight / 2);
        cs.drawBitmap(logo, left, top, null);
        cs.restore();

        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so it does not outlive the activity window.
        dialogManager.closeDialog();
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }
}
