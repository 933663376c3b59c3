/*
 * Shows one e-signing record for editing and lets the driver submit an update, start a re-sign, or
 * upload a photo of the signed slip. onCreate reads the record and its id from the launching
 * intent, builds the presenters, then fetches the record's detail; the detail's photo list fills
 * the RecyclerView, and the re-sign button reads enterprise fields from that detail. The update
 * button goes through ModifySigningPresenter, whose results come back through the
 * ModifySigningInfoView callbacks. Photo upload goes through ChoosePhotoModule and
 * SigningDataPresenter and refetches the detail on success. The shared-preference flag
 * "closeNotify" is set on entry and cleared on the back, home, back-button and successful-update
 * exits.
 */
package com.user.taxi.glad_driver.Navigation.Signing;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Adapter.AllSignatureRecorderAdapter;
import com.user.taxi.glad_driver.ApiModel.DriverInfo.SigningItemListener;
import com.user.taxi.glad_driver.ApiModel.DriverInfo.SigningItemModel;
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EmployeeInfoModel;
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.ModifySigningInfoModel;
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.UploadPassengerCallBack;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.SigningListClass;
import com.user.taxi.glad_driver.Bean.SigningitemClass;
import com.user.taxi.glad_driver.Module.ChoosePhotoModule;
import com.user.taxi.glad_driver.Navigation.DriverInfo.SigningDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Enterprise.ModifySigningPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.ModifySigningDialogManager;
import com.user.taxi.glad_driver.Tool.ImageUtils;
import com.user.taxi.glad_driver.Tool.ProgressDialogUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.DialogView.ChoosePhotoDialogView;
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.UploadEmployeeData;
import com.user.taxi.glad_driver.View.SigningAuthentication.Presenter.SigningDataPresenter;
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class ModifySigningActivity extends Hilt_ModifySigningActivity implements ModifySigningInfoView {

    /**
     * type and signingId come from intent extras and token from stored driver info; the detail
     * fetch and the photo upload use this signingId, while the update call uses the id carried
     * inside signingListClass.
     */
    private String type,signingId,token;
    private EditText on_address_edit,off_address_edit,price_edit,reason_edit,note_edit;
    private TextView reasonText,createdAt;
    private Button next,uploadEnterprisePhotoBtn;
    private ConstraintLayout backbtn,add_new_signature;
    private RecyclerView signaturerecyclerView;
    private ProgressBar loading_bar;
    /**
     * Replaced by the photo array of each successful detail fetch and handed to a fresh adapter.
     */
    private ArrayList<String> signatureList;
    private AllSignatureRecorderAdapter adapter;
    /**
     * Serialized record passed by the caller; it supplies the prefilled text, the fee, the
     * enterprise name and the id sent with the update.
     */
    private SigningListClass signingListClass;
    /**
     * Stays null until the first detail fetch succeeds; the re-sign button reads the enterprise id
     * and auth process from it.
     */
    private SigningitemClass signingitemClass;
    private ModifySigningPresenter modifySigningPresenter;
    private SigningDetailPresenter signingDetailPresenter;
    private SigningDataPresenter signingDataPresenter;
    private ChoosePhotoModule choosePhotoModule;
    private ChoosePhotoDialogView choosePhotoDialogView;
    private ModifySigningDialogManager dialogManager;
    /**
     * Created lazily by setAlertDialogUtil and reused for every alert, so stopCurrentDialog closes
     * whichever alert is showing.
     */
    private AlertDialogUtil alertDialogUtil;
    private ProgressDialogUtils progressDialogUtils;
    @Inject
    SaveFunctionsInApp saveFunctionsInApp;
    /**
     * Default shared preferences holding the "closeNotify" flag; assigned in onCreate before
     * closeNotify writes to it.
     */
    SharedPreferences notifiSettings;
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    /**
     * Order matters here. The photo module must exist before TakeOutUri can restore its URI, the
     * views must be bound before setView, and setView must run after initialComponent so its label
     * and visibility settings replace the defaults set there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_enterpeise, false);
        setAlertDialogUtil();
        dialogManager = new ModifySigningDialogManager(this);
        progressDialogUtils = new ProgressDialogUtils(this);
        notifiSettings = PreferenceManager.getDefaultSharedPreferences(this);
        // Order notifications stay suppressed while the driver is in this flow; the exits that
        // return to the list call openNotify to clear the flag again.
        closeNotify();
        initialData();
        initialPresenter();
        initialChoosePhotoModule();
        // savedInstanceState is null on a fresh start; on recreation the module gets back the
        // state written by saveUri in onSaveInstanceState.
        if(choosePhotoModule != null) choosePhotoModule.TakeOutUri(savedInstanceState);
        initialComponent();
        // Starts the asynchronous detail fetch; the photo list only appears once the listener's
        // success callback runs.
        takeSigingData();
        setView();
        setAction();
        saveDriverRecordUtils.saveDebugBehavior("進入電子簽單紀錄 詳細資料頁面");
        // System back is routed through onBackPressed so it also logs the exit and clears the
        // notification flag before finishing.
        registerBackCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ModifySigningActivity.this.onBackPressed();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // No permissions are requested up front; photo permissions are asked for only when the
        // driver taps the upload button.
        return new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the photo module's state so onCreate can hand it back after recreation.
        if(choosePhotoModule != null) choosePhotoModule.saveUri(outState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if(choosePhotoModule != null) choosePhotoModule.TakeOutUri(outState);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home arrow takes the same exit as back: log, clear the notification flag,
        // finish.
        if(item.getItemId() == android.R.id.home){
            saveDriverRecordUtils.saveDebugBehavior("回到電子簽單紀錄 列表頁面");
            openNotify();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setView() {
        createdAt.setVisibility(View.GONE);
        reasonText.setVisibility(View.VISIBLE);
        reason_edit.setVisibility(View.VISIBLE);
        next.setText("更新簽單");
        // Fields are prefilled from the intent's record, not from the fetched detail, so they show
        // before the network call returns.
        on_address_edit.setText(signingListClass.getOn_address());
        off_address_edit.setText(signingListClass.getOff_address());
        note_edit.setText(signingListClass.getSigningNote());
        price_edit.setText(signingListClass.getActual_fee());
        Timber.d("signature"+signingListClass.getPhotoUrl());
    }

    private void setAction(){
        add_new_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點擊新增簽名");
                // Each of the three action buttons checks this "isEnterprise" function switch
                // first and only shows a toast when it is off.
                if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){
                    ToastUtil.makeText(ModifySigningActivity.this, "該車隊尚未開放電子簽單權限");
                    return;}
                try {
                    Intent intent = new Intent(ModifySigningActivity.this, SigningAuthenticationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isupdateSignature",true);
                    bundle.putString("entepriseName",signingListClass.getEnterpriseName());
                    // signingitemClass is set only by a successful detail fetch; any exception
                    // while building this bundle is caught below and only logged, and the screen
                    // stays open.
                    bundle.putInt("entepriseId",signingitemClass.getEnterpriseId());
                    bundle.putInt("enterpriseAuthProcess",signingitemClass.getEnterpriseAuthProcess());
                    bundle.putSerializable("signing",signingListClass);
                    bundle.putString("type",type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // This screen finishes once the re-sign screen is started, so it is not left
                    // on the back stack behind it.
                    finish();
                }catch (Exception e){
                    saveDriverRecordUtils.saveDebugBehavior("回報異常："+e.getMessage());
                }

            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveDebugBehavior("回到電子簽單紀錄 列表頁面");
                openNotify();
                finish();
            }
        });
    }

    private void initialData(){
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        signingId = intent.getStringExtra("signingId");
        token = saveDriverInfoInApp.getDriverInfo("token");
        // The caller must pass the record under "signing"; setView and both action buttons read
        // from it.
        signingListClass = (SigningListClass) intent.getSerializableExtra("signing");
    }

    public void initialPresenter(){
        signingDataPresenter = new SigningDataPresenter();
        // The listener's four outcomes are handled differently: token expiry hands off to the
        // shared handler, server errors and failures show retry dialogs whose confirm reruns
        // takeSigingData, and success stores the detail and rebuilds the list.
        signingDetailPresenter = new SigningDetailPresenter(
                new SigningItemListener() {
                    @Override
                    public void ontakeSigningItemTokenExpired() {
                        responseResultHandler.performTokenExpiredAction(ModifySigningActivity.this);
                    }

                    @Override
                    public void ontakeSigningItemServerError(String message) {
                        dialogManager.showApiServerErrorRetryDialogWithCallback("TakeSigningItemServerError",
                                new DialogConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        takeSigingData();
                                    }
                                });
                    }

                    @Override
                    public void ontakeSigningItemSuccess(SigningitemClass signingitemClassResponse) {
                        signingitemClass = signingitemClassResponse;
                        signatureList = signingitemClassResponse.getPhotoArray();
                        Timber.d("signatureList"+ signatureList);
                        // The adapter must exist before setRecyclerView attaches it, so these two
                        // calls stay in this order.
                        setAdapter();
                        setRecyclerView();
                    }

                    @Override
                    public void ontakeSigningItemFail(String failMsg) {
                        saveDriverRecordUtils.saveDebugBehavior("回報異常：提取企業簽單詳細資料 ，"+ failMsg);
                        dialogManager.showApiFailureRetryDialogWithCallback("TakeSigningItemFail",
                                new DialogConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        takeSigingData();
                                    }
                                });
                    }

                    @Override
                    public void ontakeSigningItemError(ResponseErrorData errorData) {
                        // Unlike the other failure paths, a response error is only logged and no
                        // retry dialog is offered.
                        saveDriverRecordUtils.saveDebugBehavior("回報異常：提取企業簽單詳細資料 ，"+ errorData.getMessage());
                    }
                }
                , new SigningItemModel(tokenExpiredHandler));
        // This activity is the presenter's view, so update results come back through the onModify
        // callbacks below.
        modifySigningPresenter = new ModifySigningPresenter(new ModifySigningInfoModel(this,tokenExpiredHandler),this);
    }

    public void initialChoosePhotoModule(){
        choosePhotoModule = new ChoosePhotoModule(this,null) {
            @Override
            public void onChoosePhotoSuccess(@NotNull Uri currentPhotoUri, @NonNull String currentPhotoPath, @NonNull byte[] imageByte) {
                // The chosen image bytes are decoded and written to a new file, and the path of
                // that copy, not the original photo path, is what gets uploaded.
                Bitmap photo = ImageUtils.INSTANCE.convertByteToBitmap(imageByte);
                String outPath = ImageUtils.INSTANCE.saveFileBitmapToDevice(ModifySigningActivity.this, photo, 30);
                // The save helper returns a string containing this failure marker instead of a
                // path when writing fails; the driver is asked to pick again and nothing is
                // uploaded.
                if (outPath.contains("圖片輸出失敗")) {
                    ToastUtil.makeText(ModifySigningActivity.this, "圖片輸出失敗，請重新選擇");
                    return;
                }
                uploadEnterprisePhoto(outPath);
            }

            @Override
            public void onChoosePhotoFailure(@NotNull String errorMessage) {
                showAlarm("選擇電子簽單照片失敗，" + errorMessage);
            }
        };
    }

    public void initialComponent(){
        signaturerecyclerView = findViewById(R.id.signature_record_recyclerView);
        on_address_edit = findViewById(R.id.record_on_location_edit);
        off_address_edit = findViewById(R.id.record_off_location_edit);
        price_edit = findViewById(R.id.record_price_text);
        reason_edit = findViewById(R.id.record_reason_edit);
        note_edit = findViewById(R.id.record_note_edit);
        reasonText = findViewById(R.id.record_reason_txt);
        next = findViewById(R.id.record_next);
        uploadEnterprisePhotoBtn = findViewById(R.id.upload_enterprise_photo);
        createdAt = findViewById(R.id.record_signing_created);
        loading_bar = findViewById(R.id.record_loading_bar);
        add_new_signature = findViewById(R.id.add_new_signature_btn);
        backbtn = findViewById(R.id.back_enterpriseList);

        // Defaults for the screen; setView runs afterwards and overrides the created-at visibility
        // and the button label.
        reason_edit.setVisibility(View.VISIBLE);
        reasonText.setVisibility(View.VISIBLE);
        // The fee field is display-only; the update below sends no amount, and the fee it logs
        // comes from the record.
        price_edit.setFocusable(false);
        price_edit.setFocusableInTouchMode(false);
        createdAt.setVisibility(View.VISIBLE);
        next.setText("修改簽單資料");

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){
                    ToastUtil.makeText(ModifySigningActivity.this, "該車隊尚未開放電子簽單權限");
                    return;}
                String onAddress = on_address_edit.getText().toString();
                String offAddress = off_address_edit.getText().toString();
                // This local shadows the signingId field and takes the id from the serialized
                // record rather than from the intent extra.
                String signingId = signingListClass.getSigningId();
                String reason = reason_edit.getText().toString();
                String note = note_edit.getText().toString();
                String amount = signingListClass.getActual_fee();
                saveDriverRecordUtils.saveClickBehavior("點擊更新簽單\n上車地點"+onAddress+"\n下車地點"+offAddress+"\n備註"+note+"\n金額"+amount+"\n修改理由"+reason);
                // Only an empty reason is rejected; a reason made only of spaces passes this
                // check.
                if(reason.equals("")) {
                    ToastUtil.makeText(ModifySigningActivity.this, "請輸入修改原因");
                    return;
                }
                // The loading bar stays visible until one of the onModify callbacks hides it.
                loading_bar.setVisibility(View.VISIBLE);
                modifySigningPresenter.modifySigningInfo(onAddress,offAddress,signingId,reason,note);
            }
        });
        uploadEnterprisePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){
                    ToastUtil.makeText(ModifySigningActivity.this, "該車隊尚未開放電子簽單權限");
                    return;}
                showChooseEnterPrisePhotoDialog();
            }
        });
    }


    @Override
    public void onModifySigningFinish() {
        saveDriverRecordUtils.saveDebugBehavior("回到電子簽單紀錄 列表頁面");
        openNotify();
        // Only the success path leaves the screen; every failure path hides the bar and stays here
        // so the driver can retry.
        loading_bar.setVisibility(View.INVISIBLE);
        ToastUtil.makeText(ModifySigningActivity.this,"修改成功");
        finish();
    }

    @Override
    public void onModifySigningError(@NonNull ResponseErrorData error) {
        loading_bar.setVisibility(View.INVISIBLE);
        // The server's own error message is shown in the retry dialog.
        dialogManager.showApiErrorRetryDialog(error.getMessage());
    }

    @Override
    public void onModifySigningServerError(@NonNull String message) {
        loading_bar.setVisibility(View.INVISIBLE);
        dialogManager.showApiServerErrorRetryDialog();
    }

    @Override
    public void onModifySigningFailure() {
        loading_bar.setVisibility(View.INVISIBLE);
        dialogManager.showApiFailureRetryDialog();
    }

    @Override
    public void onModifyTokenExpired() {
        loading_bar.setVisibility(View.INVISIBLE);
        // The shared handler takes over once the token has expired; this screen only hides its
        // loading bar.
        responseResultHandler.performTokenExpiredAction(this);
    }

    private void setAdapter(){
        // A new adapter is built on every successful fetch, so after an upload the list is rebuilt
        // from the refetched photo array.
        adapter = new AllSignatureRecorderAdapter(this,this,signatureList);
        Timber.i("class" + signatureList.size());
    }

    private void setRecyclerView(){
        signaturerecyclerView.setAdapter(adapter);
        signaturerecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void  takeSigingData() {
        // Uses the intent's signingId and the token read once in initialData; the retry dialogs
        // and the upload success dialog call this again.
        signingDetailPresenter.getSigningDetail(signingId,token);
    }

    @Override
    public void onBackPressed() {
        saveDriverRecordUtils.saveDebugBehavior("回到電子簽單紀錄 列表頁面");
        openNotify(); //恢復開啟訂單通知
        finish();
    }

    void closeNotify(){
        saveDriverRecordUtils.saveDebugBehavior("關閉訂單通知 - 進入修改電子簽單流程");
        // apply writes the flag asynchronously; anything else reading "closeNotify" sees true
        // while this flow is open.
        notifiSettings.edit().putBoolean("closeNotify", true).apply(); //關閉訂單通知
    }

    void openNotify(){
        saveDriverRecordUtils.saveDebugBehavior("開啟訂單通知 - 離開修改電子簽單流程");
        notifiSettings.edit().putBoolean("closeNotify", false).apply(); //開啟訂單通知
    }

    /**
     * Creates the dialog helper only when missing, so repeated calls reuse one instance.
     */
    private void setAlertDialogUtil() { if(alertDialogUtil == null) alertDialogUtil = new AlertDialogUtil(); }

    private void stopCurrentDialog() { if(alertDialogUtil != null) alertDialogUtil.closeDialog(); }

    private void showChooseEnterPrisePhotoDialog() {
        // Without permission the driver sees a consent dialog; agreeing requests the permission
        // and this method returns without opening the chooser, so the driver taps upload again
        // once checkPermission passes.
        if(!choosePhotoModule.checkPermission()) {
            setAlertDialogUtil();
            alertDialogUtil.showDialogPositiveAndNegative(
                    this,
                    "聲明提要",
                    "需要同意 App 讀取手機相簿及拍照，才能上傳電子簽單照片\n" +
                            "您是否同意 App 讀取手機相簿及拍照",
                    "同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            stopCurrentDialog();
                            choosePhotoModule.requestPermission();
                        }
                    },
                    "不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            stopCurrentDialog();
                        }
                    }
            );
            return;
        }
        // A non-null view means a chooser dialog is already open, so repeated taps do not stack a
        // second one.
        if(choosePhotoDialogView == null) {
            choosePhotoDialogView = new ChoosePhotoDialogView(
                    this,
                    new ChoosePhotoDialogView.CancelListener() {
                        @Override
                        public void onCancel() {
                            stopCurrentDialog();
                            // Clearing the reference on cancel and on confirm lets the next tap
                            // build a new chooser.
                            choosePhotoDialogView = null;
                        }
                    },
                    new ChoosePhotoDialogView.ConfirmListener() {
                        @Override
                        public void onConfirm(String type) {
                            stopCurrentDialog();
                            choosePhotoDialogView = null;
                            // The chooser is closed before the camera or gallery is opened.
                            choosePhoto(type);
                        }
                    }
            );
            setAlertDialogUtil();
            alertDialogUtil.showCustomViewDialog(this, choosePhotoDialogView.getView(), false);
        }
    }

    private void choosePhoto(String type) {
        // A type matching neither constant does nothing.
        if (type.equals(ChoosePhotoDialogView.Companion.getTAKE_PICTURE())) choosePhotoModule.takePicture();
        if (type.equals(ChoosePhotoDialogView.Companion.getCHOOSE_PHOTO())) choosePhotoModule.choosePhotoFromGallery();
    }

    private void uploadEnterprisePhoto(@NonNull String photoPath) {
        showLoading("上傳中...");
        // The photo is attached to the record by the intent's signingId; the outcome arrives in
        // the callback below, and each branch hides the progress dialog first.
        signingDataPresenter.uploadEmployeeInfo(
                new UploadEmployeeData(signingId, "", "", photoPath),
                new EmployeeInfoModel(tokenExpiredHandler),
                this,
                new UploadPassengerCallBack() {
                    @Override
                    public void setUploadPassengerSuccess() {
                        hideLoading();
                        // The success dialog's confirm triggers a fresh detail fetch so the list
                        // shows the new photo.
                        showUploadEnterprisePhotoSuccessDialog();
                    }

                    @Override
                    public void setUploadPassengerFailure(@NonNull String message) {
                        hideLoading();
                        // Failure, error and server-error each show a different retry dialog from
                        // the dialog manager.
                        dialogManager.showApiFailureRetryDialog();
                    }

                    @Override
                    public void setUploadPassengerError(@NonNull ResponseErrorData data) {
                        hideLoading();
                        dialogManager.showDefaultApiErrorRetryDialog();
                    }

                    @Override
                    public void setUploadPassengerServerError(@NonNull String message) {
                        hideLoading();
                        dialogManager.showApiServerErrorRetryDialog();
                    }

                    @Override
                    public void setUploadPassengerTokenExpired() {
                        hideLoading();
                        responseResultHandler.performTokenExpiredAction(ModifySigningActivity.this);
                    }
                }
        );
    }

    private void showUploadEnterprisePhotoSuccessDialog() {
        setAlertDialogUtil();
        // Refetching only when the driver confirms means the list updates after the dialog is
        // closed, not while it is showing.
        alertDialogUtil.showDialogSinglePositive(this, "", "上傳電子簽單照片成功！", "確認", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopCurrentDialog();
                takeSigingData();
            }
        });
    }

    private void showAlarm(@NonNull String alarm) {
        setAlertDialogUtil();
        // Closing the dialog is the only action; the driver can tap upload again to retry.
        alertDialogUtil.showDialogSinglePositive(this, "", alarm, "確認", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopCurrentDialog();
            }
        });
    }

    /**
     * Progress dialog for the photo upload; the update flow uses loading_bar instead.
     */
    private void showLoading(String message) { progressDialogUtils.showProgress("等待", message); }

    private void hideLoading() { progressDialogUtils.hideProgress(); }

}
