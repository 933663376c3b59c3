/*
 * Shows the driver's fare records for one month in two paged lists: mobile-payment top-ups and
 * electronic signing slips. The driver can switch list, page and month. onCreate wires two
 * presenters, and their view callbacks fill the matching adapter, pass counts or errors to the
 * view controller, log through SaveDriverRecordUtils and share one loading dialog. The fields
 * type, page and date are shared state that every request reads to pick the presenter and the
 * year, month and page it sends. The stored isEnterprise flag decides whether the signing tab
 * appears, and the intent's lastPage extra decides which list loads first.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.user.taxi.glad_driver.Adapter.MobilePayAdapter;
import com.user.taxi.glad_driver.Adapter.SigningListAdapter;
import com.user.taxi.glad_driver.ApiModel.DriverInfo.MobilePayModel;
import com.user.taxi.glad_driver.ApiModel.DriverInfo.SigningListModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.MobilePayClass;
import com.user.taxi.glad_driver.Bean.SigningListClass;
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.DriverFareListDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.UserActionUtils.RapidClickDetectionListener;
import com.user.taxi.glad_driver.ViewController.DriverFareListViewController;
import com.user.taxi.glad_driver.ViewController.IDriverFareListViewController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class DriverFareListActivty extends Hilt_DriverFareListActivty {

    @Inject
    public TokenExpiredHandler tokenExpiredHandler;

    @Inject
    public ResponseResultHandler responseResultHandler;

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    /**
     * lastbtn and nextbtn step the page number; mobilePaymentBtn and signingBtn switch the list
     * and swap the highlighted background between them.
     */
    private Button mobilePaymentBtn, signingBtn, lastbtn, nextbtn;
    private TextView txtDate, txtPage;
    /**
     * Current page, 1-based. The back button keeps it at 1 or above, and tab switches and month
     * picks reset it to 1.
     */
    private int page = 1;
    /**
     * "yyyy" and "MM" formatters applied to date; "MM" zero-pads, so month 3 formats as "03".
     */
    private SimpleDateFormat year, month;
    /**
     * The month being viewed. Paging and onResume format this field, so picking a month must
     * update it through saveChooseDate.
     */
    private Date date;
    private DriverFareListDialogManager dialogManager;
    private IDriverFareListViewController viewController;
    private SigningListAdapter signingListAdapter;
    private MobilePayAdapter mobilePayAdapter;
    private GetSigningListPresenter getSigningListPresenter;
    private GetMobilePayListPresenter getMobilePayListPresenter;
    /**
     * Numeric year and month used for the date label and by the mobile-pay tab request; parseInt
     * drops the zero, so "03" becomes 3.
     */
    private int yearNumber, monthNumber;
    private SaveFunctionsInApp saveFunctionsInApp;
    /**
     * One dialog helper shared by both presenters' showLoading and stopLoading, so whichever
     * request finishes closes the single notice dialog.
     */
    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
    /**
     * Either "mobilePay" or "signing". The paging buttons, the month picker and onResume compare
     * against these exact strings to choose a presenter; any other value makes them request
     * nothing.
     */
    private String type = "mobilePay";
    /**
     * Cached copy of the isEnterprise flag read once in onCreate; it only decides whether the
     * signing button is shown and wired.
     */
    private Boolean enterPriceFunctionsIsOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_fare_list_activty, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.dialogManager = new DriverFareListDialogManager(this);
        this.viewController = new DriverFareListViewController(this);
        this.saveFunctionsInApp = new SaveFunctionsInApp(this);
        // Must run before the signing button is set up below, because getEnterPriceFunctionsSwitch
        // is read there.
        setEnterPriceFunctionsSwitch(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise"));
        mobilePaymentBtn = findViewById(R.id.mobile_payment_btn);
        signingBtn = findViewById(R.id.signing_btn);
        lastbtn = findViewById(R.id.lastPage);
        nextbtn = findViewById(R.id.nextPage);
        txtDate = findViewById(R.id.date);
        date = new Date();
        year = new SimpleDateFormat("yyyy");
        yearNumber = Integer.parseInt(year.format(date));
        month = new SimpleDateFormat("MM");
        monthNumber = Integer.parseInt(month.format(date));
        // Label shows the month without a leading zero, for example "3月" for March.
        txtDate.setText(yearNumber + "年" + monthNumber + "月");
        txtPage = findViewById(R.id.pageNumber);
        // Adapters must exist before the presenters are built, because their success callbacks
        // call update on them.
        setRecyclerView();
        // The signing presenter takes the model first and the view second, while the mobile-pay
        // presenter below takes them in the opposite order.
        getSigningListPresenter = new GetSigningListPresenter(new SigningListModel(this,tokenExpiredHandler), new GetSigningListView() {
            @Override
            public void onSigningSuccess(ArrayList<SigningListClass> signingLists) {
                signingListAdapter.update(signingLists);
                viewController.ShowEnterpriseList(signingLists.size());
            }

            @Override
            public void onSigningFailure() {
                saveDriverRecordUtils.saveDebugBehavior("提取電子簽紀錄，網路異常");
                viewController.ShowGetEnterpriseListError("請再試一次");
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void onSigningError(ResponseErrorData error) {
                saveDriverRecordUtils.saveDebugBehavior("提取電子簽紀錄，App 異常");
                // An empty server message falls back to the generic "請再試一次" text; this case shows
                // no dialog.
                String errorMsg = error.getMessage().isEmpty() ? "請再試一次" : error.getMessage();
                viewController.ShowGetEnterpriseListError(errorMsg);
            }

            @Override
            public void onSigningServerError(String errorMessage) {
                saveDriverRecordUtils.saveDebugBehavior("提取電子簽紀錄，伺服器異常");
                viewController.ShowGetEnterpriseListError("請再試一次");
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void onSigningTokenExpired() {
                saveDriverRecordUtils.saveDebugBehavior("提取電子簽紀錄，登入逾時");
                viewController.ShowGetEnterpriseListError("請再試一次");
                responseResultHandler.performTokenExpiredAction(DriverFareListActivty.this);
            }

            @Override
            public void showLoading() {
                showGetDataLoading();
            }

            @Override
            public void stopLoading() {
                stopGetDataLoading();
            }
        });
        getMobilePayListPresenter = new GetMobilePayListPresenter(new GetMobilePayListView() {
            @Override
            public void onMobilePayListSuccess(ArrayList<MobilePayClass> mobilePayLists) {
                mobilePayAdapter.update(mobilePayLists);
                viewController.ShowReplenishmentList(mobilePayLists.size());
            }

            @Override
            public void onMobilePayListError(ResponseErrorData error) {
                saveDriverRecordUtils.saveDebugBehavior("提取行動支付資料，App 發生錯誤");
                String errorMsg = error.getMessage().isEmpty() ? "請再試一次" : error.getMessage();
                viewController.ShowGetReplenishmentListError(errorMsg);
            }

            @Override
            public void onMobilePayListServerError(String errorMessage) {
                saveDriverRecordUtils.saveDebugBehavior("提取行動支付資料，伺服器出現問題");
                dialogManager.showApiServerErrorRetryDialog();
                viewController.ShowGetReplenishmentListError("請再試一次");
            }

            @Override
            public void onMobilePayListFailure() {
                saveDriverRecordUtils.saveDebugBehavior("提取行動支付資料，網路異常");
                dialogManager.showApiFailureRetryDialog();
                viewController.ShowGetReplenishmentListError("請再試一次");
            }

            @Override
            public void onMobilePayListTokenExpired() {
                saveDriverRecordUtils.saveDebugBehavior("提取行動支付資料，登入逾時");
                responseResultHandler.performTokenExpiredAction(DriverFareListActivty.this);
                viewController.ShowGetReplenishmentListError("請再試一次");
            }

            @Override
            public void showLoading() {
                showGetDataLoading();
            }

            @Override
            public void stopLoading() {
                stopGetDataLoading();
            }
        }, new MobilePayModel(this,tokenExpiredHandler));

        // RapidClickDetectionListener reports whether the tap came too soon after the previous
        // one; rapid taps only show a toast and send no request.
        mobilePaymentBtn.setOnClickListener(new RapidClickDetectionListener() {
            @Override
            public void onDetectionClick(boolean isRapidClick) {
                if (isRapidClick) {
                    ToastUtil.makeText(DriverFareListActivty.this, "請勿連續點擊");
                } else {
                    // Switching tabs discards any picked month and returns to the current month
                    // and page 1.
                    resetDate();
                    resetPage();
                    viewController.switchToReplenishmentListPage();
                    mobilePaymentBtn.setBackgroundResource(R.drawable.rectangle_clicked_button);
                    signingBtn.setBackgroundResource(R.drawable.rectangle_white_button);
                    type = "mobilePay";
                    // Recomputes the label numbers from the reset date so the header matches the
                    // request sent below.
                    yearNumber = Integer.parseInt(year.format(date));
                    monthNumber = Integer.parseInt(month.format(date));
                    txtDate.setText(yearNumber + "年" + monthNumber + "月");
                    getMobilePayListPresenter.requestMobilePayList(String.valueOf(yearNumber),String.valueOf(monthNumber),page);
                }
            }
        });

        if (getEnterPriceFunctionsSwitch()) {
            signingBtn.setVisibility(View.VISIBLE);
            signingBtn.setOnClickListener(new RapidClickDetectionListener() {
                @Override
                public void onDetectionClick(boolean isRapidClick) {
                    if (isRapidClick) {
                        ToastUtil.makeText(DriverFareListActivty.this, "請勿連續點擊");
                    } else {
                        // Re-reads the stored flag at tap time rather than trusting the value
                        // cached in onCreate, so a flag turned off since then blocks the switch.
                        if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")) {
                            ToastUtil.makeText(DriverFareListActivty.this, "該車隊尚未開放電子簽單權限");
                            return;
                        }
                        resetDate();
                        resetPage();
                        viewController.switchToEnterpriseListPage();
                        signingBtn.setBackgroundResource(R.drawable.rectangle_clicked_button);
                        mobilePaymentBtn.setBackgroundResource(R.drawable.rectangle_white_button);
                        type = "signing";
                        Timber.i("時間:" + year.format(date) + "年" + month.format(date) + "月");
                        // This path uses the formatted strings directly, so the label and request
                        // carry a two-digit month such as "03".
                        txtDate.setText(year.format(date) + "年" + month.format(date) + "月");
                        getSigningListPresenter.requestSigningList(year.format(date),month.format(date),page);
                    }
                }
            });
        } else {
            signingBtn.setVisibility(View.GONE);
        }

        lastbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the lower bound; pressing back there does nothing and sends no
                // request.
                if (page == 1) return;
                page--;
                txtPage.setText(String.valueOf(page));
                if (type.equals("signing")) {
                    getSigningListPresenter.requestSigningList(year.format(date),month.format(date),page);
                } else if (type.equals("mobilePay")) {
                    getMobilePayListPresenter.requestMobilePayList(year.format(date),month.format(date),page);
                }
            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound here; the next page is requested whatever the current
                // list length.
                page++;
                txtPage.setText(String.valueOf(page));
                if (type.equals("signing")) {
                    getSigningListPresenter.requestSigningList(year.format(date),month.format(date),page);
                } else if (type.equals("mobilePay")) {
                    getMobilePayListPresenter.requestMobilePayList(year.format(date),month.format(date),page);
                }
            }

        });

        // Runs last so that both presenters and the type default exist before the initial request
        // is sent.
        setDatePicker();
        setInitialState();
    }

    private void showGetDataLoading() {
        alertDialogUtil.showNoticeDialog(this, "提醒", "資料加載中，請稍後....");
    }

    private void stopGetDataLoading() {
        alertDialogUtil.closeDialog();
    }

    /**
     * Returns an empty list, so this screen names no permissions.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    private void setInitialState() {
        Intent intent = getIntent();
        String lastPage = intent.getStringExtra("lastPage");
        Timber.d("LastPage  :  " + lastPage);
        // Only the exact extra "OrderReceive" opens the mobile-pay list; any other value opens the
        // signing list, which sets type to "signing" even when the signing button is hidden.
        if (lastPage.equals("OrderReceive")) {
            getMobilePayListPresenter.requestMobilePayList(year.format(date),month.format(date),1);
        } else {
            viewController.switchToEnterpriseListPage();
            signingBtn.setBackgroundResource(R.drawable.rectangle_clicked_button);
            mobilePaymentBtn.setBackgroundResource(R.drawable.rectangle_white_button);
            type = "signing";
            getSigningListPresenter.requestSigningList(year.format(date),month.format(date),1);
        }
    }

    private void setEnterPriceFunctionsSwitch(Boolean isOpen) {
        this.enterPriceFunctionsIsOpen = isOpen;
    }

    private Boolean getEnterPriceFunctionsSwitch() {
        return enterPriceFunctionsIsOpen;
    }

    /**
     * Binds each adapter to its list through the view controller, and makes a signing row open
     * ModifySigningActivity in "fromList" mode with the whole serialized record plus its id.
     */
    private void setRecyclerView() {
        signingListAdapter = new SigningListAdapter(this);
        mobilePayAdapter = new MobilePayAdapter(this);
        viewController.setEnterpriseListAdapter(signingListAdapter);
        viewController.setReplenishmentListAdapter(mobilePayAdapter);
        signingListAdapter.setOnItemClickListener(new SigningListAdapter.OnClickItemListener() {
            @Override
            public void onItenClick(SigningListClass slc) {
                Intent intent = new Intent(DriverFareListActivty.this, ModifySigningActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "fromList");
                bundle.putSerializable("signing", slc);
                bundle.putString("signingId", slc.getSigningId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the current type, month and page whenever the screen resumes, which includes
     * returning from ModifySigningActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Timber.i("++++++++++onResume" + monthNumber);
        if (type.equals("signing")) {
            getSigningListPresenter.requestSigningList(year.format(date),month.format(date),page);
        } else if (type.equals("mobilePay")) {
            getMobilePayListPresenter.requestMobilePayList(year.format(date),month.format(date),page);
        }

    }

    private void setDatePicker() {
        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Calendar cal = Calendar.getInstance();
                    // Inside this handler, year and month are local ints from Calendar that shadow
                    // the formatter fields; the picker always opens on today, not on the month
                    // last chosen.
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dp = new DatePickerDialog(DriverFareListActivty.this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months run 0 to 11. For March, monthOfYear arrives as 2
                            // and becomes 3 for the label and request, and 2 is passed back to
                            // saveChooseDate.
                            monthOfYear++;
                            yearNumber = year;
                            monthNumber = monthOfYear;
                            // Calendar months are zero-based
                            saveChooseDate(year, monthOfYear - 1, dayOfMonth);
                            txtDate.setText(year + "年" + monthOfYear + "月");
                            // A new month always restarts at page 1.
                            page = 1;
                            txtPage.setText(String.valueOf(page));
                            if (type.equals("signing")) {
                                // Here the month is sent without zero padding ("3"), unlike the
                                // paging paths, which send month.format(date) ("03").
                                getSigningListPresenter.requestSigningList(String.valueOf(year),String.valueOf(monthOfYear),page);
                            } else if (type.equals("mobilePay")) {
                                getMobilePayListPresenter.requestMobilePayList(String.valueOf(year),String.valueOf(monthOfYear),page);
                            }

                        }
                    }, year, month, day);
                    // Hide the day spinner so only year and month can be picked
                    DatePicker dpt = dp.getDatePicker();
                    // Looks up the platform's internal id for the day spinner by name. Any
                    // exception in this block, including a failed lookup, is caught and printed,
                    // and then the dialog is not shown.
                    int did = Resources.getSystem().getIdentifier("day", "id", "android");
                    dpt.findViewById(did).setVisibility(View.GONE);
                    dp.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets to the current moment, dropping any month chosen in the picker.
     */
    private void resetDate() {
        date = new Date();
    }

    private void resetPage() {
        page = 1;
        txtPage.setText(String.valueOf(page));
    }

    /**
     * Expects a zero-based month, as Calendar.set does. The stored date then drives the year and
     * month that paging and onResume send.
     */
    private void saveChooseDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        date = calendar.getTime();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow enabled in onCreate just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
