/*
 * Collects pickup place, drop-off place, note and fare for an enterprise signing, then either
 * shows a QR code built from a server URL or passes the values on to
 * SigningAuthenticationActivity. The fields are prefilled from intent extras (chosen by the "type"
 * extra), the global enterprise fare, an "actualFare" extra and a temporary signing fetched from
 * the server. Typing in either location field starts a landmark search that waits 1100 ms, using
 * one shared Handler and Runnable, and SearchState records which field the results and clear
 * buttons act on. The "closeNotify" preference is set to true on entry and back to false when
 * leaving through the back path.
 */
package com.user.taxi.glad_driver.Navigation.Signing;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.user.taxi.glad_driver.Adapter.LocationSearchAdapter;
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriceQRcodeModel;
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterpriseTmpSigningModel;
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.SearchLandMarkModel;
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.TakeLandMarkListener;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.AppData.Global.GlobalDataManager;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.Presenter.EnterPriceQRcodePresenter;
import com.user.taxi.glad_driver.Presenter.Enterprise.EnterpriseTmpSigningPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.SigningUpdateDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.ISigningQrcodeView;
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.EnterPriceQRCodeView;
import com.user.taxi.glad_driver.View.SigningAuthentication.Dialogfragment.QRCodePage;
import com.user.taxi.glad_driver.View.SigningAuthentication.Presenter.SigningLocationSearchPresenter;
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity;
import com.user.taxi.glad_driver.View.SigningLocationSearchView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class SigningUpdateActivity extends Hilt_SigningUpdateActivity implements SigningLocationSearchView{
    /**
     * keyword is the latest text of whichever location field changed last; id_2 holds the "id" or
     * "transactionId" extra, depending on type; signingId holds "orderId"; verificationCode is
     * copied from the temporary signing response.
     */
    private String token,type,keyword,signingId,id_2,verificationCode;
    private EditText on,off,note,price;
    private ConstraintLayout nextBtn,location_search_layout,previousBtn,fillInfoLayout,paymentMethodLayout,add_signing_layout;
    private TextView on_txt,off_txt;
    private LocationSearchAdapter locationAdapter;
    /**
     * Seed list for the landmark adapter, filled by setLocationItem before the adapter is built.
     */
    private ArrayList<String>  LocationList;
    private RecyclerView offLocation_recylerview;
    private NestedScrollView scrollView;
    private EnterPriceQRcodePresenter enterPriceQRcodePresenter;
    private EnterpriseTmpSigningPresenter enterpriseTmpSigningPresenter;
    private ProgressBar loading;
    private ImageView remove_onlocation_input,remove_offlocation_input;
    private ConstraintLayout select_byhand_btn , qrcodeSannerBtn;
    private SigningLocationSearchPresenter locationSearchPresenter;
    private Boolean isCloseLocationSearch = true;
    /**
     * SearchState takes the value of isOnLocationSearch (0) or isOffLocationSearch (1).
     * Integer.equals compares these by value. It starts at 0, so the pickup field is the target
     * until the drop-off field is edited.
     */
    private Integer isOnLocationSearch = 0 , isOffLocationSearch = 1,SearchState = 0;
    private SharedPreferences notifiSettings;
    QRCodePage qrCodePage;
    /**
     * handler and searchlandMarkrunnable together delay the search: each edit removes the pending
     * runnable and posts it again. clearHandler sets handler to null, and late callbacks check for
     * that.
     */
    private Handler handler;
    private Runnable searchlandMarkrunnable;
    private SigningUpdateDialogManager dialogManager;
    /**
     * Most recent QR image from setQRCode. Open_QR_Code hands it to the dialog, and removeQrcode
     * recycles it.
     */
    private Bitmap bitmap;
    private BarcodeEncoder encoder;

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;

    @Inject
    public TokenExpiredHandler tokenExpiredHandler;

    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    public ResponseResultHandler responseResultHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signing_qrcode, false);
        dialogManager= new SigningUpdateDialogManager(SigningUpdateActivity.this);
        initialComponent();
        // notifiSettings has to be assigned before closeNotify, which writes to it.
        notifiSettings = PreferenceManager.getDefaultSharedPreferences(SigningUpdateActivity.this);
        closeNotify();
        saveDriverRecordUtils.saveDebugBehavior("進入電子簽單 填寫上車地點頁面");

        // Built before intentData runs, because the reservation and transaction branches there
        // call requestTmpEnterpriseInfo on this presenter.
        enterpriseTmpSigningPresenter =new EnterpriseTmpSigningPresenter(new EnterpriseTmpSigningModel(SigningUpdateActivity.this,tokenExpiredHandler), new ISigningQrcodeView() {
            @Override
            public void onSuccess(HashMap signingdata) {
                // handler is null only after clearHandler in onDestroy, so a response that arrives
                // after the screen is destroyed does not touch the views.
                if (handler == null) {
                    return;
                }
                // A missing key or a JSON null (read as the text "null") leaves the field with
                // whatever intentData put in it.
                if (!String.valueOf(signingdata.get("temporaryOnLocation")).equals("null")) {
                    on.setText(String.valueOf(signingdata.get("temporaryOnLocation")));
                }
                if (!String.valueOf(signingdata.get("temporaryOffLocation")).equals("null")) {
                    off.setText(String.valueOf(signingdata.get("temporaryOffLocation")));
                }
                if (!String.valueOf(signingdata.get("temporaryNote")).equals("null")) {
                    note.setText(String.valueOf(signingdata.get("temporaryNote")));
                }
                if (!String.valueOf(signingdata.get("temporaryAmount")).equals("null")) {
                    price.setText(String.valueOf(signingdata.get("temporaryAmount")));
                }
                // The setText calls above fire the text watchers. Each one posts a delayed
                // landmark search, and this line cancels it so that filling in the saved values
                // does not open the suggestion list.
                StopLocationSearch();
                // If the key is missing, this becomes the text "null" instead of a Java null.
                verificationCode = String.valueOf(signingdata.get("verificationCode"));
            }

            @Override
            public void onTokenExpired() {
                responseResultHandler.performTokenExpiredAction(SigningUpdateActivity.this);
            }

            // This callback and the two below do nothing, so on any failure the fields keep their
            // values from intentData.
            @Override
            public void onError(ResponseErrorData errorData) {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onServerError(String msg) {

            }
        });

        // Order matters. intentData fills the views before setAction registers the text watchers,
        // so prefilling schedules no search. The adapter must exist before the RecyclerView gets
        // it. The handler is created last, but no watcher can post to it before onCreate returns.
        setToken();
        intentData();
        setAction();
        setLocationItem();
        setLocationSearchAdapter();
        setLocationSearchRecyclerView();
        setLocationSearchPresenter();
        setenterPriceQRcodePresenter();
        newSearchLandMarkRunnable();
        newHandler();

        // Back events go through onBackPressed, so every back path ends in performBackAction.
        registerBackCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onBackPressed();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    /**
     * Encodes the URL as a 250 by 250 pixel QR bitmap and creates the encoder lazily, once. If
     * encoding throws, bitmap keeps its earlier value, which may be null, and Open_QR_Code then
     * shows the page without setting an image.
     */
    private void setQRCode(String url) {
        if (encoder==null){
            encoder = new BarcodeEncoder();
        }
        try {
            bitmap = encoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 250, 250);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frees the QR bitmap's pixel memory. It does nothing when there is no bitmap, and it clears
     * the field only if the bitmap was not already recycled.
     */
    private void removeQrcode() {
        if (this.bitmap == null) {
            return;
        }
        try {
            if (!bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is cleared first so no pending landmark search runs after teardown. The
        // dialog is dismissed before its bitmap is recycled.
        clearHandler();
        Close_QR_Code();
        removeQrcode();
    }

    void setAction(){
        // Reads all three inputs and checks them in order: pickup, drop-off, amount. Only the
        // first missing value gets a toast. The note is not required, and the token is read fresh
        // from the injected store on each click.
        qrcodeSannerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String on_location = on.getText().toString();
                String off_location = off.getText().toString();
                String price_text = price.getText().toString();
                String token = saveDriverInfoInApp.getDriverInfo("token");
                if (on_location.isEmpty()) {
                    ToastUtil.makeText(SigningUpdateActivity.this, "請輸入上車地點");
                    return;
                }

                if (off_location.isEmpty()) {
                    ToastUtil.makeText(SigningUpdateActivity.this, "請輸入下車地點");
                    return;
                }

                if (price_text.isEmpty()){
                    ToastUtil.makeText(SigningUpdateActivity.this, "請輸入金額");
                    return;
                }
                // Every presenter callback in setenterPriceQRcodePresenter hides this again.
                loading.setVisibility(View.VISIBLE);
                enterPriceQRcodePresenter.getEnterPriceQrCodeUrl(on_location ,off_location,price_text, token);
            }
        });

        // Clearing the text fires the pickup watcher. It sets SearchState to pickup, hides this
        // button because the text is now empty, and posts a search that the runnable skips because
        // keyword is empty.
        remove_onlocation_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                on.setText("");
                closeLocationSearch();
            }
        });

        remove_offlocation_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                off.setText("");
                closeLocationSearch();
            }
        });

        // This button and the taps on either field only hide the suggestion list and scroll back
        // to the top.
        select_byhand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLocationSearch();
            }
        });

        on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLocationSearch();
            }
        });

        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLocationSearch();
            }
        });

        // beforeTextChanged runs first on every edit. It points SearchState at this field before
        // the helpers that read it run, cancels any pending search and hides old suggestions.
        on.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setOnLocationSearch();
                StopLocationSearch();
                closeLocationSearch();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Posts the search again for 1100 ms later. For example, typing three letters 300
                // ms apart cancels and reposts twice, so one search runs 1100 ms after the last
                // letter.
                keyword =editable.toString();
                StartLocationSearch();
                // The clear button is shown for non-empty text and hidden for empty text, on the
                // field chosen by SearchState.
                if (keyword.equals("")){
                    hideclearbtn();
                }

                if (!keyword.equals("")){
                    showclearbtn();
                }
            }
        });
        // Same flow as the pickup watcher, but SearchState is set to drop-off, so suggestions,
        // scrolling and the clear button act on the drop-off field.
        off.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setOffLocationSearch();
                StopLocationSearch();
                closeLocationSearch();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword =editable.toString();
                StartLocationSearch();
                if (keyword.equals("")){
                    hideclearbtn();
                }
                if (!keyword.equals("")){
                    showclearbtn();
                }
            }
        });
    }

    /**
     * Shows a new QRCodePage unless one is already on screen. Repeated successful requests
     * therefore never stack dialogs, and the bitmap is not refreshed on a page that is already
     * showing.
     */
    private void Open_QR_Code() {
        if (qrCodePage!=null){
            if (qrCodePage.getDialog() !=null){
                if (qrCodePage.getDialog().isShowing()){
                    return;
                }
            }
        }
        // A new page is created every time, and the bitmap is attached only if encoding produced
        // one.
        qrCodePage = new QRCodePage();
        if (bitmap!=null){
            qrCodePage.setQRCodeBitmap(bitmap);
        }
        qrCodePage.setonclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Close_QR_Code();
            }


        });
        // Exceptions from show are logged and not rethrown, so a failed display leaves the
        // activity running.
        try {
            qrCodePage.show(getSupportFragmentManager(),"qrCodePage");
        }
        catch (Exception e){
            Timber.d("CrashExport:  "+e.getMessage());
        }

    }
    /**
     * Dismisses the page only if its dialog is showing. It drops the reference either way, so the
     * next Open_QR_Code builds a fresh page.
     */
    private void Close_QR_Code() {
        if (qrCodePage!=null){
            if (qrCodePage.getDialog()!=null){
                if (qrCodePage.getDialog().isShowing()){
                    qrCodePage.dismiss();
                }
            }

            qrCodePage = null;
        }
    }

    /**
     * Hides the keyboard from whichever field SearchState names, so the suggestion list is not
     * covered.
     */
    private void closeKeyBoard(){
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (SearchState.equals(isOnLocationSearch)){
            inputMethodManager.hideSoftInputFromWindow(on.getWindowToken(),0);
        }
        if (SearchState.equals(isOffLocationSearch)){
            inputMethodManager.hideSoftInputFromWindow(off.getWindowToken(),0);
        }
    }

    private void newHandler() {
        handler = new Handler();
    }

    /**
     * Runs on the main thread after the delay. It skips the request when the field was emptied,
     * and reads keyword when it runs, not when it was posted.
     */
    private void newSearchLandMarkRunnable(){
        searchlandMarkrunnable = new Runnable() {
            @Override
            public void run() {
                if (!keyword.equals("")){
                    getLandMark();
                }
            }
        };
    }

    /**
     * Removes every pending message, including a queued landmark search, before the handler is set
     * to null.
     */
    private void clearHandler(){
        handler.removeCallbacksAndMessages(null);
        handler =null;
    }

    /**
     * The token is read once here, and every landmark search uses that value.
     */
    private void setToken(){
        token = new SaveDriverInfoInApp(SigningUpdateActivity.this).getDriverInfo("token");
    }

    /**
     * Five identical placeholder entries fill the adapter until a successful search hands it real
     * results.
     */
    private void setLocationItem(){
        LocationList = new ArrayList<>();
        for (int i = 0 ; i< 5 ; i++){
            LocationList.add("台南大飯店");
        }
    }

    /**
     * A chosen suggestion goes into the field that SearchState names. Writing it fires that
     * field's watcher, which posts a new search, so StopLocationSearch has to come last to cancel
     * it.
     */
    private void setLocationSearchAdapter(){
        locationAdapter = new LocationSearchAdapter(SigningUpdateActivity.this,LocationList);
        locationAdapter.setselectLocationListener(new LocationSearchAdapter.LocationSelectListener() {
            @Override
            public void OnLocationSelected(String locationName) {
                pasteLocationMark(locationName);
                showclearbtn();
                closeLocationSearch();
                StopLocationSearch();
            }
        });
    }

    private void setLocationSearchRecyclerView(){
        offLocation_recylerview.setAdapter(locationAdapter);
        offLocation_recylerview.setLayoutManager(new LinearLayoutManager(SigningUpdateActivity.this));
    }

    /**
     * Marks that the driver has used enterprise signing, then fills the fields according to the
     * type extra, then applies the global fare and the actualFare extra. The intent must carry
     * extras with a non-null "type" string. Any other type value skips the branches but still sets
     * the fare.
     */
    private void intentData(){

        saveDriverInfoInApp.setHasUsedEnterpriseSigning(true);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        Timber.i("intentData: "+type);
        // In the reservation branch, onAddress must be non-null, because it is compared without a
        // null check.
        if (type.equals("reservation")){
            id_2 = bundle.getString("id");
            signingId = bundle.getString("orderId");
            String onAddress = bundle.getString("onAddress");
            String offAddress = bundle.getString("offAddress");
            String onLocationNote = bundle.getString("onLocationNote");
            Timber.i("=========="+bundle.getString("onAddress") +","+bundle.getString("offAddress"));

            if (!onAddress.equals("null")) {
                // Only the text before the first hyphen is kept. For example, "Central
                // Station-Exit 2" becomes "Central Station".
                String[] textSplit = onAddress.split("-");
                on.setText(textSplit[0]);
            }

            // A drop-off value equal to this placeholder text leaves the field empty, so the
            // driver has to type it.
            if (!offAddress.equals("無填寫下車地點")) {
                String[] textSplit = offAddress.split("-");
                off.setText(textSplit[0]);
            }

            note.setText(convertPassengerNote(onLocationNote));
            enterpriseTmpSigningPresenter.requestTmpEnterpriseInfo(signingId);
        }
        else if(type.equals("transaction")){
            // Same as the reservation branch, but the id comes from "transactionId", both
            // addresses are null-checked, and "null" text is skipped for drop-off as well.
            // Exceptions here are caught, so the note and the temporary signing request still run.
            id_2 = bundle.getString("transactionId");
            signingId = bundle.getString("orderId");
            String onAddress = bundle.getString("onAddress");
            String offAddress = bundle.getString("offAddress");
            String onLocationNote = bundle.getString("onLocationNote");

            try {
                if (onAddress != null) {
                    if (!onAddress.equals("null")) {
                        String[] textSplit = onAddress.split("-");
                        on.setText(textSplit[0]);
                    }
                }

                if (offAddress != null) {
                    if (!offAddress.equals("null")) {
                        String[] textSplit = offAddress.split("-");
                        off.setText(textSplit[0]);
                    }
                }

            }
            catch (Exception e){
                e.printStackTrace();
            }

            note.setText(convertPassengerNote(onLocationNote));
            enterpriseTmpSigningPresenter.requestTmpEnterpriseInfo(signingId);
        }

        else if(type.equals("replenishment")){
            // Replenishment copies pickUp, dropOff and the note unchanged, without hyphen
            // splitting. It does not fetch a temporary signing or set id_2 and signingId.
            String onlocation = bundle.getString("pickUp");
            String offlocation = bundle.getString("dropOff");
            String note2 = bundle.getString("onLocationNote");
            if (onlocation!=null){
                on.setText(onlocation);
            }
            if (offlocation!=null){
                off.setText(offlocation);
            }
            if (note2!=null){
                note.setText(note2);
            }
        }

        // The global enterprise fare is applied only when it is non-empty.
        if (!GlobalDataManager.takePassengerEnterpriseData.getEnterpriceFare().equals("")){
            price.setText(GlobalDataManager.takePassengerEnterpriseData.getEnterpriceFare());
        }

        // Runs last, so an actualFare extra replaces the global fare set above.
        setBackData();
    }

    private void setBackData(){
        Bundle bundle = getIntent().getExtras();
        String back_actualFare = bundle.getString("actualFare");
        if (back_actualFare!=null){
            price.setText(back_actualFare);
        }
    }

    /**
     * Returns true when a value is missing, after showing a toast for the first missing one.
     * Callers treat true as "stop".
     */
    private boolean checkLocationInformationAndPrice(){

        if (on.getText().toString().equals("")){
            ToastUtil.makeText(SigningUpdateActivity.this,"請輸入上車地點");
            return true;
        }

        if (off.getText().toString().equals("")){
            ToastUtil.makeText(SigningUpdateActivity.this,"請輸入下車地點");
            return true;
        }

        if (price.getText().toString().equals("")){
            ToastUtil.makeText(SigningUpdateActivity.this,"請輸入金額");
            return true;
        }

        return false;
    }

    /**
     * Turns null, empty or the text "null" into an empty string, so a missing note never shows as
     * "null".
     */
    private String convertPassengerNote(String passengerNote){
        if (passengerNote == null){
            return "";
        }

        if (passengerNote.equals("")){
            return "";
        }

        if (passengerNote.equals("null")){
            return "";
        }

        return passengerNote;
    }

    /**
     * Finds all views and wires the next and previous buttons. It must run before anything that
     * reads these fields.
     */
    private void initialComponent(){
        nextBtn=findViewById(R.id.next);
        previousBtn = findViewById(R.id.back_orderreceive);

        on=findViewById(R.id.on_location_edit);
        off=findViewById(R.id.off_location_edit);
        note=findViewById(R.id.note_edit);
        price = findViewById(R.id.price_text);
        location_search_layout = findViewById(R.id.location_search_layout);
        on_txt =findViewById(R.id.on_txt);
        off_txt =findViewById(R.id.off_txt);
        scrollView = findViewById(R.id.signing_update_scrollview);
        fillInfoLayout = findViewById(R.id.fill_info_layout);
        paymentMethodLayout = findViewById(R.id.payment_method_layout);
        loading = findViewById(R.id.loading_bar);
        qrcodeSannerBtn = findViewById(R.id.open_qrcode_btn);
        offLocation_recylerview = findViewById(R.id.off_location_search_recyclerview);
        remove_onlocation_input = findViewById(R.id.remove_onlocation_input);
        remove_offlocation_input = findViewById(R.id.remove_offlocation_input);
        select_byhand_btn = findViewById(R.id.select_byhand_btn);
        add_signing_layout = findViewById(R.id.add_signing_layout);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enterprise feature flag is checked before anything is logged or validated.
                // When it is off, the button shows a toast and does nothing else.
                if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")) {
                    ToastUtil.makeText(SigningUpdateActivity.this, "該車隊尚未開放電子簽單權限");
                    return;
                }
                String on_location = on.getText().toString();
                String off_location = off.getText().toString();
                String note_text = note.getText().toString();
                String price_text = price.getText().toString();
                // The entered values are logged before validation, so incomplete attempts are
                // recorded too.
                saveDriverRecordUtils.saveClickBehavior("已輸入簽單資料,進入下一步((上車地點: "+on_location+"下車地點: "+off_location+"金額: "+price_text+"備註: "+note_text+"))");
                if (checkLocationInformationAndPrice()){
                    return;
                }

                Intent intent = new Intent(SigningUpdateActivity .this , SigningAuthenticationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isupdateSignature",false);
                bundle.putString("onAddress",on_location);
                bundle.putString("offAddress",off_location);
                bundle.putString("note",note_text);
                bundle.putString("actualFare",price_text);
                bundle.putString("type",type);
                // Replenishment has no order ids, so id and tmpSigningId are left out of the
                // bundle only for that type.
                if (!type.equals("replenishment")){
                    bundle.putString("id",id_2);
                    bundle.putString("tmpSigningId",signingId);
                }

                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means back from the next screen does not return to this one.
                finish();
            }
        });
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDriverRecordUtils.saveClickBehavior("點擊輸入簽單資料( 回上一頁)");
                performBackAction();
            }
        });
    }

    /**
     * Turns order notifications back on, may return to the order screen, then clears the shared
     * enterprise data and finishes.
     */
    private void performBackAction(){
        openNotify();
        saveDriverRecordUtils.saveDebugBehavior("離開電子簽單 填寫上車地點頁面");

        // The passenger type is read before clearSettings below, which runs afterward.
        if (GlobalDataManager.takePassengerEnterpriseData.getTakePassengerType().equals("立即單")){
            Intent intent = new Intent(SigningUpdateActivity.this, OrderReceiveActivity.class);
            intent.putExtra("isCloseOutline",true);
            // With SINGLE_TOP, an OrderReceiveActivity already on top of the stack gets this
            // intent through onNewIntent instead of a second instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        GlobalDataManager.takePassengerEnterpriseData.clearSettings();
        finish();
    }

    /**
     * Every callback hides the loading bar. Failures open a retry dialog that depends on the kind
     * of failure, and success encodes the URL and then opens the QR page.
     */
    private void setenterPriceQRcodePresenter() {
        enterPriceQRcodePresenter = new EnterPriceQRcodePresenter(new EnterPriceQRcodeModel(saveDriverInfoInApp ,tokenExpiredHandler), new EnterPriceQRCodeView() {

            @Override
            public void onTokenExpired() {
                loading.setVisibility(View.GONE);
                responseResultHandler.performTokenExpiredAction(SigningUpdateActivity.this);
            }

            @Override
            public void onServerError(String errorMessage) {
                loading.setVisibility(View.GONE);
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void onFailure(String errorMessage) {
                Timber.d("enterPriceQRcodePresenter  onFailure" + errorMessage);
                loading.setVisibility(View.GONE);
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void onError(ResponseErrorData errorData) {
                Timber.d("enterPriceQRcodePresenter  onError" + errorData.getMessage());
                loading.setVisibility(View.GONE);
                // An empty server message is replaced with a generic retry prompt, so the dialog
                // never shows blank text.
                String errorMessage = errorData.getMessage().isEmpty() ? "請再試一次" : errorData.getMessage();
                dialogManager.showApiErrorRetryDialog(errorMessage);
            }

            @Override
            public void onSuccess(String QRCodeUrl) {
                Timber.d("enterPriceQRcodePresenter  onSuccess" + QRCodeUrl);
                loading.setVisibility(View.GONE);
                setQRCode(QRCodeUrl);
                Open_QR_Code();

            }
        });

    }

    /**
     * Every result hides the loading bar that getLandMark showed. Only a non-empty success updates
     * and opens the suggestion list.
     */
    private void setLocationSearchPresenter(){
        locationSearchPresenter = new SigningLocationSearchPresenter(new SearchLandMarkModel(tokenExpiredHandler));
        locationSearchPresenter.setSearchListener(new TakeLandMarkListener() {
            @Override
            public void ontakeLandMarkItemTokenExpired() {
                loading.setVisibility(View.GONE);
                responseResultHandler.performTokenExpiredAction(SigningUpdateActivity.this);
            }

            @Override
            public void ontakeLandMarkItemServerError(String msg) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void ontakeLandMarkSuccess(ArrayList<String> locationArr) {
                loading.setVisibility(View.GONE);
                // An empty result returns early, leaving the list closed and its old entries in
                // place.
                if (locationArr.size()==0){
                    return;
                }
                // After the update, the view scrolls the active field's label into view and hides
                // the keyboard before the list opens.
                locationAdapter.update(locationArr);
                scrollToDestination();
                closeKeyBoard();
                openLocationSearch();
            }

            @Override
            public void ontakeLandMarkItemFail(String msg) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void ontakeLandMarkItemError(ResponseErrorData errorData) {
                loading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Scrolls to the label of the field that SearchState names.
     */
    private void scrollToDestination(){
        if (SearchState.equals(isOnLocationSearch)){
            scrollToOnLocation();
        }

        if (SearchState.equals(isOffLocationSearch)) {
            scrollToOffLocation();
        }
    }

    /**
     * These three helpers act only on the field that SearchState names, so the watcher has to set
     * SearchState before calling them.
     */
    private void showclearbtn(){
        if (SearchState.equals(isOnLocationSearch)){
            remove_onlocation_input.setVisibility(View.VISIBLE);
        }

        if (SearchState.equals(isOffLocationSearch)){
            remove_offlocation_input.setVisibility(View.VISIBLE);
        }
    }

    private void hideclearbtn(){
        if (SearchState.equals(isOnLocationSearch)){
            remove_onlocation_input.setVisibility(View.GONE);
        }

        if (SearchState.equals(isOffLocationSearch)){
            remove_offlocation_input.setVisibility(View.GONE);
        }
    }

    private void pasteLocationMark(String text){
        if (SearchState.equals(isOnLocationSearch)){
            on.setText(text);
        }

        if (SearchState.equals(isOffLocationSearch)){
            off.setText(text);
        }
    }

    /**
     * The scroll target is the label's top offset within its parent, used as the scroll view's y
     * position.
     */
    public void scrollToOnLocation() {
        int on_locationPosition = on_txt.getTop();
        scrollView.smoothScrollTo(0,on_locationPosition);
    }

    public void scrollToOffLocation() {

        int off_locationPostiion = off_txt.getTop();
        scrollView.smoothScrollTo(0,off_locationPostiion);
    }

    public void scrollToOriginPosition() {
        scrollView.smoothScrollTo(0,0);
    }
    /**
     * isCloseLocationSearch is kept in step with the list's visibility.
     */
    public void openLocationSearch() {
        location_search_layout.setVisibility(View.VISIBLE);
        isCloseLocationSearch = false;
    }

    /**
     * Besides hiding the list, this scrolls back to the top.
     */
    public void closeLocationSearch() {
        location_search_layout.setVisibility(View.GONE);
        isCloseLocationSearch = true;
        scrollToOriginPosition();
    }

    /**
     * Posts the same 1100 ms delayed search as StartLocationSearch.
     */
    private void caculateStopTime(){
        handler.postDelayed(searchlandMarkrunnable,1100);
    }

    /**
     * Posts a new search each time it is called, so callers must call StopLocationSearch first or
     * searches pile up.
     */
    public void StartLocationSearch() {
        handler.postDelayed(searchlandMarkrunnable,1100);
    }
    /**
     * Removes every pending post of the runnable, not just the most recent one.
     */
    public void StopLocationSearch() {
        handler.removeCallbacks(searchlandMarkrunnable);
    }

    /**
     * Shows the loading bar and searches with the token from creation and the current keyword.
     */
    public void getLandMark() {
        loading.setVisibility(View.VISIBLE);
        locationSearchPresenter.searchLandMark(token , keyword);
    }

    /**
     * The text watchers call these before each edit to choose the target field.
     */
    @Override
    public void setOnLocationSearch() {
        SearchState = isOnLocationSearch;
    }

    @Override
    public void setOffLocationSearch() {
        SearchState = isOffLocationSearch;
    }

    /**
     * Both the system back action and the previous button end up in performBackAction.
     */
    @Override
    public void onBackPressed() {
        performBackAction();
    }

    /**
     * Writes with apply, so the new value is visible in memory at once and is saved to disk in the
     * background.
     */
    void closeNotify(){
        saveDriverRecordUtils.saveDebugBehavior("關閉訂單通知 - 進入新增電子簽單流程");
        notifiSettings.edit().putBoolean("closeNotify", true).apply();
    }
    void openNotify(){
        saveDriverRecordUtils.saveDebugBehavior("開啟訂單通知 - 離開新增電子簽單流程");
        notifiSettings.edit().putBoolean("closeNotify", false).apply();
    }

}
