/*
 * Shows the driver's past orders for one chosen month in three tabs: immediate orders, reservation
 * orders and, when a stored feature flag is on, long-term care orders. Each tab has its own
 * presenter, adapter and end-of-list flag, but all three share one page counter, one selected
 * `date` and the `type` string that names the active tab. A tab click or a month pick resets
 * `page` to 1 and calls a takeNew method, which clears that tab's list and flag and starts a
 * request. The presenter then calls back a show or error method here. Scrolling to the bottom
 * calls LoadNewPage, which raises `page` and appends the next page for whichever tab `type` names.
 */
package com.user.taxi.glad_driver.Navigation.OrderRecord;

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

import com.user.taxi.glad_driver.Adapter.OrderRecordAdapter;
import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareRecordModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel;
import com.user.taxi.glad_driver.Navigation.Reserve.OrderRecordListScrollListener;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetListAdapter;
import com.user.taxi.glad_driver.Presenter.Navigation.OrderRecordPresenter;
import com.user.taxi.glad_driver.Presenter.OrderRecord.LongTermCareOrderReceordPresenter;
import com.user.taxi.glad_driver.Presenter.OrderRecord.ReservationOrderRecordPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Service.ServiceSwitch;
import com.user.taxi.glad_driver.TakePassengerActivity;
import com.user.taxi.glad_driver.Tool.ButtonUtils;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ProgressDialogUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.UserActionUtils.RapidClickDetectionListener;
import com.user.taxi.glad_driver.View.LongTermCare.Adapter.LongTermCareRecordAdapter;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorder;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareRecordDetailActivity;
import com.user.taxi.glad_driver.View.OrderRecord.LongTermOrderRecordView;
import com.user.taxi.glad_driver.View.OrderRecord.ReservationOrderRecordView;
import com.user.taxi.glad_driver.ViewController.IOrderRecordViewController;
import com.user.taxi.glad_driver.ViewController.OrderRecordViewController;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
/* 訂單記錄頁面*/
public class OrderRecordAcitvity extends Hilt_OrderRecordAcitvity implements OrderRecordView,
        ReservationOrderRecordView,
        LongTermOrderRecordView {

    /**
     * Built in setCurrentDate with the default locale, these format `date` into the year and
     * two-digit month used for the immediate and reservation queries and for the header label.
     */
    private SimpleDateFormat year;
    private SimpleDateFormat month;
    private Button transactionbtn;
    private Button reservationbtn;
    private Button longtermcarebtn;
    private ReserveGetListAdapter adapter;
    /**
     * The selected month. Any day inside it works, since only year and month are read for two
     * tabs. It is kept across tab switches and reused by LoadNewPage, so the next page always
     * queries the same month.
     */
    private Date date;
    private TextView txtDate;
    private ServiceSwitch serviceSwitch;
    private OrderRecordAdapter orderRecordAdapter;
    private IOrderRecordViewController orderRecordViewController;
    /**
     * One counter shared by all tabs. Tab switches and month picks reset it to 1, and LoadNewPage
     * raises it before each request, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Holds "transaction", "reservation" or "longtermcare". LoadNewPage and the month picker send
     * any value other than the first two to the long-term care branch.
     */
    private String type = "transaction";
    private OrderRecordPresenter presenter;
    private ReservationOrderRecordPresenter reservationOrderRecordPresenter;
    private LongTermCareOrderReceordPresenter longTermCareOrderReceordPresenter;
    /**
     * Set to true when a tab gets an empty page or a network failure, which stops onLoadMore from
     * asking for more. Only the matching takeNew method sets it back to false.
     */
    private boolean isReserveRecordEnd = false;
    private boolean isOrderRecorderEnd = false;
    private boolean isLongTermReserveRecordEnd = false;
    private OrderReceiveDialogManager dialogManager;
    private LongTermCareRecordAdapter longTermCareRecordAdapter;
    private ProgressDialogUtils progressDialogUtils;

    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    public DriverStatusManager driverStatusManager;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public SavePassengerInfoInApp savePassengerInfoInApp;

    /**
     * Formats `date` as a full yyyy-MM-dd string for the long-term care query, which unlike the
     * other two tabs takes a date rather than a separate year and month.
     */
    DateOperateUtils dateUtil = new DateOperateUtils();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: injection happens here, and setView and setAction read
        // saveFunctionsInApp.
        super.onCreate(savedInstanceState);
        final boolean isAddToBackStack = false;

        // Uses the two-argument setContentView inherited from the base activity and passes false
        // for its back-stack argument.
        setContentView(R.layout.activity_order_record_acitvity, isAddToBackStack);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialogManager = new OrderReceiveDialogManager(OrderRecordAcitvity.this);
        orderRecordViewController = new OrderRecordViewController(this);
        progressDialogUtils = new ProgressDialogUtils(this);

        // The order matters. setCurrentDate must run before setView, which formats `date`. Each
        // adapter must exist before its recycler setup hands it to the controller. Everything must
        // exist before the first request.
        setPresenter();
        setCurrentDate();
        setView();
        setDatePicker();
        setOrderRecordAdapter();
        setOrderRecyclerView();
        setReserveRecordAdapter();
        setReserveRecyclerView();
        //====長照配置
        setLongtermcareAdapter();
        setLongtermcareRecyclerView();


        // The first load is for the immediate tab, which matches the initial `type` value and
        // starts on page 1 of the current month.
        takeNewOrderRecord(year.format(date),
                           month.format(date),
                           page);

        // Only the immediate-order item click uses this, to stop the map service before leaving
        // the screen.
        serviceSwitch = new ServiceSwitch();
        setAction();
    }


    /**
     * Stores the current moment as the selected month and builds the two formatters. For a day in
     * the third month, month.format gives "03".
     */
    public void setCurrentDate() {
        date = new Date();
        year = new SimpleDateFormat("yyyy");
        month = new SimpleDateFormat("MM");
    }

    /**
     * 設置各項資訊
     */
    public void setView() {
        transactionbtn = findViewById(R.id.transaction_btn);
        reservationbtn = findViewById(R.id.reservation_btn);
        longtermcarebtn = findViewById(R.id.long_term_care_btn);


        txtDate = findViewById(R.id.date);
        // The header reads year, 年, two-digit month, 月, taken from the same `date` that the
        // queries use.
        txtDate.setText(year.format(date) + "年" + month.format(date) + "月");

        //======預設關閉長照按鈕
        if (saveFunctionsInApp.getBooleanFunctionsDefaultClose("isUseLongtermCareFunction")) {
            longtermcarebtn.setVisibility(View.VISIBLE);
        } else {
            longtermcarebtn.setVisibility(View.GONE);
        }


    }

    /**
     * 設置按鈕可執行之動作
     */
    public void setAction() {
        // RapidClickDetectionListener reports whether the tap came too soon after the last one.
        // Logging happens before that check, so rejected taps are recorded too.
        transactionbtn.setOnClickListener(new RapidClickDetectionListener() {
            @Override
            public void onDetectionClick(boolean IsRapidClick) {
                saveDriverRecordUtils.saveClickBehavior("點擊 立即單按鈕，切換至立即單");

                if (IsRapidClick) {
                    ToastUtil.makeText(OrderRecordAcitvity.this, "請勿連續點擊");
                    return;
                }

                // The label is rebuilt from `date`, which a tab switch does not change, so a month
                // chosen on one tab carries over to the others.
                txtDate.setText(year.format(date) + "年" + month.format(date) + "月");
                type = "transaction";
                transactionbtn.setBackgroundResource(R.drawable.rectangle_clicked_button);
                reservationbtn.setBackgroundResource(R.drawable.rectangle_white_button);
                longtermcarebtn.setBackgroundResource(R.drawable.rectangle_white_button);
                // Reset before the request so that the takeNew call and the later LoadNewPage
                // calls count from the first page of this tab.
                page = 1;
                takeNewOrderRecord(year.format(date), month.format(date), page);

                // The controller swaps the visible list only after the request for it has been
                // sent.
                orderRecordViewController.switchToOrderRecordPage();
            }
        });

        reservationbtn.setOnClickListener(new RapidClickDetectionListener() {
            @Override
            public void onDetectionClick(boolean IsRapidClick) {
                saveDriverRecordUtils.saveClickBehavior("點擊 預約單按鈕，切換至預約單");

                if (IsRapidClick) {
                    ToastUtil.makeText(OrderRecordAcitvity.this, "請勿連續點擊");
                    return;
                }

                txtDate.setText(year.format(date) + "年" + month.format(date) + "月");
                type = "reservation";
                transactionbtn.setBackgroundResource(R.drawable.rectangle_white_button);
                reservationbtn.setBackgroundResource(R.drawable.rectangle_clicked_button);
                longtermcarebtn.setBackgroundResource(R.drawable.rectangle_white_button);
                page = 1;
                takeNewReserveRecord(year.format(date), month.format(date), page);

                orderRecordViewController.switchToReserveOrderPage();
            }
        });

        // Without the flag no listener is attached, so the long-term care tab cannot be entered
        // even if the button were made visible.
        if (saveFunctionsInApp.getBooleanFunctionsDefaultClose("isUseLongtermCareFunction")) {
            longtermcarebtn.setOnClickListener(new RapidClickDetectionListener() {
                @Override
                public void onDetectionClick(boolean IsRapidClick) {
                    saveDriverRecordUtils.saveClickBehavior("點擊 長照單按鈕，切換至長照單");

                    if (IsRapidClick) {
                        ToastUtil.makeText(OrderRecordAcitvity.this, "請勿連續點擊");
                        return;
                    }

                    txtDate.setText(year.format(date) + "年" + month.format(date) + "月");
                    type = "longtermcare";

                    transactionbtn.setBackgroundResource(R.drawable.rectangle_white_button);
                    reservationbtn.setBackgroundResource(R.drawable.rectangle_white_button);
                    longtermcarebtn.setBackgroundResource(R.drawable.rectangle_clicked_button);


                    page = 1;
                    // Long-term care gets a yyyy-MM-dd string of `date` instead of year and month,
                    // together with page 1.
                    takeNewLongTermRecord(page, dateUtil.dateToString(date, new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN)));

                    orderRecordViewController.switchToLongTermCareOrderPage();
                }
            });
        }
    }

    /**
     * Each presenter gets its own model instance, built with the injected token-expired handler.
     * The immediate and reservation presenters both use TakeOrderModel.
     */
    private void setPresenter() {
        presenter = new OrderRecordPresenter(this, new TakeOrderModel(this, tokenExpiredHandler));
        reservationOrderRecordPresenter = new ReservationOrderRecordPresenter(this, new TakeOrderModel(this, tokenExpiredHandler));
        longTermCareOrderReceordPresenter = new LongTermCareOrderReceordPresenter(this, new LongTermCareRecordModel(this, tokenExpiredHandler));
    }

    /**
     * Starts a fresh immediate-order list. It clears the end flag and the adapter, then asks for
     * 25 rows on the given page, using the saved driver token.
     */
    private void takeNewOrderRecord(String queryYear,
                                    String month,
                                    Integer page) {
        saveDriverRecordUtils.saveDebugBehavior(" 初始 立即單列表 " + queryYear + " 年 " + month + " 月  第 " + page + " 頁 ");

        isOrderRecorderEnd = false;
        orderRecordAdapter.clean();
        showProgress();
        presenter.takeOrderListV2(saveDriverInfoInApp.getDriverInfo("token"), queryYear, month, 25, page);
    }

    /**
     * Same request as takeNewOrderRecord, but the adapter is not cleared, so the returned rows are
     * appended to the ones already shown.
     */
    private void loadOrderRecord(String queryYear,
                                 String month,
                                 Integer page) {
        saveDriverRecordUtils.saveDebugBehavior(" 加載 立即單列表 " + queryYear + " 年 " + month +" 月  第 " + page + " 頁 ");

        showProgress();
        presenter.takeOrderListV2(saveDriverInfoInApp.getDriverInfo("token"), queryYear, month, 25, page);
    }

    /**
     * Fresh reservation list: clears the flag and the adapter, then requests 25 rows. Unlike the
     * immediate presenter, this one is given no token here.
     */
    private void takeNewReserveRecord(String queryYear,
                                      String month,
                                      Integer page) {
        saveDriverRecordUtils.saveDebugBehavior(" 初始 預約單列表 " + queryYear + " 年 " + month + " 月  第 " + page + " 頁 ");

        isReserveRecordEnd = false;
        adapter.clean();
        showProgress();
        reservationOrderRecordPresenter.takeReservationOrderList(queryYear, month, 25, page);
    }

    /**
     * Appending variant for reservations. It keeps the current rows and flag.
     */
    private void loadReserveRecord(String queryYear,
                                   String month,
                                   Integer page) {
        saveDriverRecordUtils.saveDebugBehavior(" 加載 預約單列表 " + queryYear + " 年 " + month + " 月  第 " + page + " 頁 ");

        showProgress();
        reservationOrderRecordPresenter.takeReservationOrderList(queryYear, month, 25, page);
    }

    /**
     * Fresh long-term care list. The page number goes to the presenter as a string, and no page
     * size is passed.
     */
    private void takeNewLongTermRecord(Integer page, String queryMonth) {

        saveDriverRecordUtils.saveDebugBehavior(" 初始 長照單列表 " + queryMonth + " 第 " + page + " 頁 ");

        isLongTermReserveRecordEnd = false;
        longTermCareRecordAdapter.clean();
        showProgress();
        longTermCareOrderReceordPresenter.takeLongtermReservationRecordList(page.toString(), queryMonth);

    }


    /**
     * Appending variant for long-term care. The end flag is left alone.
     */
    private void loadNewLongTermRecord(Integer page, String queryMonth) {

        saveDriverRecordUtils.saveDebugBehavior(" 加載 長照單列表 " + queryMonth + " 第 " + page + " 頁 ");

        showProgress();
        longTermCareOrderReceordPresenter.takeLongtermReservationRecordList(page.toString(), queryMonth);
    }


    /**
     * 設置OrderRecordList的Adapter
     */
    private void setOrderRecordAdapter() {
        // Each row arrives as a map of string keys. A click either reopens the order as an active
        // pickup or opens its detail page.
        orderRecordAdapter = new OrderRecordAdapter(this);
        orderRecordAdapter.setOnItemClickListener(new OrderRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Map<String, Object> map) {

                // Turns the strategy name into a code. A missing or empty name gives 2, "一般單"
                // gives 0, and any other name gives 1. The code is saved with the order data
                // below.
                String orderType = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(map,"strategyName","");
                int customStrategy;
                if (orderType.isEmpty()) {
                    customStrategy = 2;
                }else if(orderType.equals("一般單")){
                    customStrategy = 0;
                }else{
                    customStrategy = 1;
                }


                //判斷是否有預約時間，有預約時間則開啟明細頁，否則單開接達單
                if (map.get("reservationTime").equals("null")) {
                    // Records that the driver came back through this path before the order data is
                    // saved and the pickup screen opens.
                    saveDriverInfoInApp.putIsCLickLineOut(true);

                    //移除搶單地圖service
                    serviceSwitch.stopMapService(getApplicationContext());

                    //回到接達單
                    Intent i = new Intent(OrderRecordAcitvity.this, TakePassengerActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing task, so the pickup
                    // screen becomes the only one. finish() below also closes this activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("passengerPhone", (String) map.get("passengerPhone"));
                    i.putExtra("situation", "back");
                    Timber.i("=======" + (String) map.get("time"));

                    // Copies the row's fields into the passenger store that the pickup screen
                    // reads. The arguments are positional and the last one is fixed at 0, so their
                    // order must match putOrderData.
                    savePassengerInfoInApp.putOrderData((String) map.get("onLocation"),
                            (String)map.get("passengerPhone"),
                            (String)map.get("offGPS"),
                            (String)map.get("id"),
                            (String)map.get("onGPS"),
                            (String)map.get("offLocaiton"),
                            (String)map.get("passengerNote"),
                            (String)map.get("contactPhone"),
                            customStrategy,
                            (String)map.get("remark"),
                            (String)map.get("orderTime"),
                            (String)map.get("time"),
                            0);

                    startActivity(i);
                    finish();

                } else {
                    // An order with a reservation time opens the detail page, which is given only
                    // the order id.
                    Intent intent = new Intent(OrderRecordAcitvity.this, OrderDetailActivity.class);//跳轉明細頁面
                    Bundle bundle = new Bundle();
                    bundle.putString("id", (String) map.get("id"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Gives the immediate adapter to the view controller and loads more when that list scrolls to
     * its end.
     */
    private void setOrderRecyclerView() {
        orderRecordViewController.setOrderRecordAdapter(orderRecordAdapter);
        orderRecordViewController.setOrderRecordScrollListener(new OrderRecordListScrollListener() {
            @Override
            public void onLoadMore() {

                // Throttles repeated load-more events with the shared fast-click check, so one
                // fling does not send several page requests.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }

                if (isOrderRecorderEnd) {
                    return;
                }

                // LoadNewPage chooses the tab from `type`, not from the list that scrolled.
                LoadNewPage();
            }
        });
    }

    /**
     * 設置ReserveList的Adapter
     */
    private void setReserveRecordAdapter() {
        // The reservation adapter. Its click sends the row's reservation id and call method to the
        // reservation detail screen.
        adapter = new ReserveGetListAdapter(this);//new adapter

        //設置adapeter點擊監聽
        adapter.setOnItemClickListener(new ReserveGetListAdapter.OnClickItemListener() {
            @Override
            public void onItenClick(Integer position) {
                Timber.i("======" + "reservation: " + adapter.getReservationId(position));

                Intent intent = new Intent(OrderRecordAcitvity.this, ReservationDetail.class);
                intent.putExtra("reservationId", adapter.getReservationId(position));
                // getData(position) must return a row for that position, because getCallMethod is
                // called on it directly.
                intent.putExtra("callMethod", adapter.getData(position).getCallMethod());
                startActivity(intent);
            }
        });
    }

    private void setReserveRecyclerView() {
        orderRecordViewController.setReserveOrderRecordAdapter(adapter);
        orderRecordViewController.setReserveOrderRecordScrollListener(new OrderRecordListScrollListener() {
            @Override
            public void onLoadMore() {

                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }

                if (isReserveRecordEnd) {
                    return;
                }

                LoadNewPage();
            }
        });
    }

    //===========長照
    private void setLongtermcareAdapter() {
        // Long-term care rows open their detail screen with the record id under the extra key
        // "RecorderId".
        longTermCareRecordAdapter = new LongTermCareRecordAdapter(this);
        longTermCareRecordAdapter.setOnItemClickListener(new LongTermCareRecordAdapter.OnClickItemListener() {
            @Override
            public void onItenClick(Integer position) {
                String orderId = longTermCareRecordAdapter.getLonTermCareRecordId(position);

                Intent intent = new Intent(OrderRecordAcitvity.this, LongTermCareRecordDetailActivity.class);
                intent.putExtra("RecorderId", orderId);
                startActivity(intent);

            }
        });
    }

    /**
     * Same load-more wiring as the other tabs, guarded by the throttle and the long-term end flag.
     */
    private void setLongtermcareRecyclerView() {
        orderRecordViewController.setLongTermCareOrderRecordAdapter(longTermCareRecordAdapter);
        orderRecordViewController.setLongTermCareOrderRecordScrollListener(new OrderRecordListScrollListener() {
            @Override
            public void onLoadMore() {

                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }

                if (isLongTermReserveRecordEnd) {
                    return;
                }


                LoadNewPage();
            }
        });
    }

    /**
     * 讀取下一頁
     */
    private void LoadNewPage() {
        // Raised before the request. After the first page has loaded, the next call asks for page
        // 2, then page 3, and so on.
        page++;
        // Immediate and reservation requests send year and two-digit month. Every other `type`
        // falls through to the long-term date query.
        if (type.equals("transaction")) {
            loadOrderRecord(year.format(date),
                            month.format(date),
                            page);
        } else if(type.equals("reservation")) {
            loadReserveRecord(year.format(date),
                              month.format(date),
                              page);
        }else{
            loadNewLongTermRecord(page, dateUtil.dateToString(date, new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN)));
        }
    }

    /**
     * 設置返回鈕
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, turned on in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the month picker button. A picked month replaces `date`, resets paging and reloads
     * the active tab.
     */
    private void setDatePicker() {

        Button select2 = findViewById(R.id.button);

        select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    saveDriverRecordUtils.saveClickBehavior("點擊選擇月份按鈕");

                    // The dialog always opens on today's date, not on the month already selected.
                    Calendar mcurrentDate = Calendar.getInstance();
                    int Year0 = mcurrentDate.get(Calendar.YEAR);
                    int Month0 = mcurrentDate.get(Calendar.MONTH);
                    int Day0 = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                    // Builds the dialog with the integer theme id 2 and the current year, month
                    // and day.
                    DatePickerDialog mDatePicker = new DatePickerDialog(OrderRecordAcitvity.this, 2, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                            // DatePicker months count from zero. Picking the third month gives
                            // selectedmonth 2 and adjMonth 3.
                            int adjMonth = selectedmonth + 1;

                            // 設置變數
                            settingNewDate(selectedyear, selectedmonth, selectedday);
                            txtDate.setText(selectedyear + "年" + adjMonth + "月");
                            page = 1;

                            if (type.equals("transaction")) {
                                saveDriverRecordUtils.saveDebugBehavior("立即單選擇月份");
                                // Here year and month are passed as plain integers turned into
                                // strings, not through the formatters.
                                takeNewOrderRecord(String.valueOf(selectedyear),
                                                   String.valueOf(adjMonth),
                                                   page);
                            } else if (type.equals("reservation")) {
                                saveDriverRecordUtils.saveDebugBehavior("預約單選擇月份");
                                takeNewReserveRecord(String.valueOf(selectedyear),
                                                     String.valueOf(adjMonth),
                                                    page);
                            }else{
                                saveDriverRecordUtils.saveDebugBehavior("長照單選擇月份");
                                // Runs after settingNewDate, so the long-term query uses the newly
                                // picked month.
                                takeNewLongTermRecord(page, dateUtil.dateToString(date, new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN)));
                            }
                        }
                    }, Year0, Month0, Day0);
                    // Looks up the platform's "day" spinner id and hides it, leaving only year and
                    // month. If the lookup returns no view, the call below throws, the catch block
                    // takes it, and the dialog is not shown.
                    View dayView = mDatePicker.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                    dayView.setVisibility(View.GONE);
                    mDatePicker.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Calendar.getInstance keeps the current time of day. Only year, zero-based month and day are
     * replaced.
     */
    public void settingNewDate(int queryYear, int Month0, int Day0) {
        Calendar cal = Calendar.getInstance();
        cal.set(queryYear, Month0, Day0);
        date = cal.getTime();
    }

    private void hideProgress() {
        progressDialogUtils.hideProgress();
    }

    private void showProgress() {
        // Posted through runOnUiThread so it can be called from any thread. On the UI thread it
        // runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialogUtils.showProgress(
                        "等待",
                        "載入中..."
                );
            }
        });
    }

    @Override
    public void showNewOrderList(@NotNull List<Map<String, Object>> orders) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Counted before the append. A count of 0 means this is the first page, so the
                // list is not scrolled on to the new rows.
                int datacount = orderRecordAdapter.getDataCount();

                orderRecordAdapter.addNewItem(orders);
                orderRecordViewController.showOrderRecordList(orderRecordAdapter.getDataCount());

                if (datacount != 0) {
                    orderRecordViewController.scrollToNextOrderRecordPage();
                }

                hideProgress();
            }
        });
    }

    @Override
    public void showEmptyOderList() {
        // An empty page ends paging for the immediate tab until a tab switch or month pick calls
        // takeNewOrderRecord again.
        isOrderRecorderEnd = true;

        orderRecordViewController.showOrderRecordList(orderRecordAdapter.getDataCount());
        hideProgress();
    }

    @Override
    public void getOderListFaliure(@NotNull String message) {

        // A network failure also ends paging, so load-more stays off until a fresh take. After
        // that the retry dialog is shown.
        isOrderRecorderEnd = true;

        saveDriverRecordUtils.saveDebugBehavior("提取立即單紀錄，網路不穩");

        orderRecordViewController.showGetOrderRecordError("請再試一次");
        hideProgress();

        dialogManager.showApiFailureRetryDialog();
    }

    @Override
    public void getOderListError(@NotNull ResponseErrorData error) {
        saveDriverRecordUtils.saveDebugBehavior("提取立即單紀錄，App異常");

        String errorMessage;
        // Falls back to the generic retry text when the server sends an empty message. Unlike the
        // failure case, this leaves paging on.
        if (error.getMessage().isEmpty()) {
            errorMessage = "請再試一次";
        } else {
            errorMessage = error.getMessage();
        }

        orderRecordViewController.showGetOrderRecordError(errorMessage);
        hideProgress();
    }

    @Override
    public void getOrderListServerError(@NotNull String message) {

        saveDriverRecordUtils.saveDebugBehavior("提取立即單紀錄，伺服器異常");

        orderRecordViewController.showGetOrderRecordError("請再試一次");
        hideProgress();

        dialogManager.showApiServerErrorRetryDialog();
    }

    @Override
    public void getOrderListTokenExpired() {
        saveDriverRecordUtils.saveDebugBehavior("提取立即單紀錄，登入逾時");

        orderRecordViewController.showGetOrderRecordError("請再試一次");
        hideProgress();

        // Hands this activity to the shared handler, which takes the token-expired action.
        responseResultHandler.performTokenExpiredAction(this);
    }

    @Override
    public void ShowNewReserveList(@NotNull ArrayList<ReserveDataClass> reserveDataClasses) {

        // Same first-page rule as showNewOrderList. These callbacks run on the calling thread
        // rather than being posted with runOnUiThread.
        int datacount = adapter.getDataCount();

        adapter.addNewItem(reserveDataClasses);
        orderRecordViewController.showReserveOrder(adapter.getDataCount());

        if (datacount != 0) {
            orderRecordViewController.scrollToNextReserveOrderPage();
        }
        hideProgress();
    }

    @Override
    public void showEmptyReserveList() {
        // An empty page stops reservation paging until takeNewReserveRecord runs again.
        isReserveRecordEnd = true;

        orderRecordViewController.showReserveOrder(adapter.getDataCount());
        hideProgress();
    }

    @Override
    public void getReserveListFaliure(@NotNull String message) {

        // A network failure stops reservation paging, then offers a retry dialog.
        isReserveRecordEnd = true;

        saveDriverRecordUtils.saveDebugBehavior("提取預約單紀錄，網路不穩");

        orderRecordViewController.showGetReserveOrderError("請再試一次");
        hideProgress();

        dialogManager.showApiFailureRetryDialog();
    }

    @Override
    public void getReserveListError(@NotNull ResponseErrorData error) {
        saveDriverRecordUtils.saveDebugBehavior("提取預約單紀錄，App 異常");

        String errorMessage;
        if (error.getMessage().isEmpty()) {
            errorMessage = "請再試一次";
        } else {
            errorMessage = error.getMessage();
        }

        orderRecordViewController.showGetReserveOrderError(errorMessage);
        hideProgress();
    }

    @Override
    public void getReserveListServerError(@NotNull String message) {

        saveDriverRecordUtils.saveDebugBehavior("提取預約單紀錄，伺服器 異常");

        orderRecordViewController.showGetReserveOrderError("請再試一次");
        hideProgress();

        dialogManager.showApiServerErrorRetryDialog();
    }

    @Override
    public void getReserveListTokenExpired() {
        saveDriverRecordUtils.saveDebugBehavior("提取預約單紀錄，登入逾時");

        orderRecordViewController.showGetReserveOrderError("請再試一次");
        hideProgress();

        responseResultHandler.performTokenExpiredAction(this);
    }

    @Override
    public void ShowNewLongtermRecordList(@NotNull ArrayList<LongTermCareRecorder> longTermRecorderList) {

        int datacount = longTermCareRecordAdapter.getDataCount();

        longTermCareRecordAdapter.addNewItem(longTermRecorderList);
        orderRecordViewController.showLongTermCareOrder(longTermCareRecordAdapter.getDataCount());

        if (datacount != 0) {
            orderRecordViewController.scrollToNextLongTermCareOrderPage();
        }
        hideProgress();
    }

    @Override
    public void showEmptyLongtermRecordList() {
        // Ends long-term care paging until takeNewLongTermRecord resets the flag.
        isLongTermReserveRecordEnd = true;

        orderRecordViewController.showLongTermCareOrder(longTermCareRecordAdapter.getDataCount());
        hideProgress();
    }

    @Override
    public void getLongtermRecordListFaliure(@NotNull String message) {
        saveDriverRecordUtils.saveDebugBehavior("提取長照單紀錄，網路不穩");

        // Network failure ends long-term paging. Here the progress dialog is hidden before the
        // error text is shown.
        isLongTermReserveRecordEnd = true;

        hideProgress();
        orderRecordViewController.showGetLongTermCareOrderError("請再試一次");

        dialogManager.showApiFailureRetryDialog();
    }

    @Override
    public void getLongtermRecordListError(@NotNull ResponseErrorData error) {
        saveDriverRecordUtils.saveDebugBehavior("提取長照單紀錄，App異常");

        hideProgress();
        String errorMessage;

        // Empty server messages become the generic retry text. This tab also shows the default
        // API-error retry dialog, which the other two tabs' error methods do not.
        if (error.getMessage().isEmpty()) {
            errorMessage = "請再試一次";
        } else {
            errorMessage = error.getMessage();
        }

        orderRecordViewController.showGetLongTermCareOrderError(errorMessage);

        dialogManager.showDefaultApiErrorRetryDialog();
    }

    @Override
    public void getLongtermRecordListServerError(@NotNull String message) {
        saveDriverRecordUtils.saveDebugBehavior("提取長照單紀錄，伺服器異常");

        hideProgress();

        orderRecordViewController.showGetLongTermCareOrderError("請再試一次");

        dialogManager.showApiServerErrorRetryDialog();
    }

    @Override
    public void getLongtermRecordListTokenExpired() {
        saveDriverRecordUtils.saveDebugBehavior("提取長照單紀錄，登入逾時");

        hideProgress();
        orderRecordViewController.showGetLongTermCareOrderError("請再試一次");
        // Same token-expired handling as the other tabs, passed this activity explicitly.
        responseResultHandler.performTokenExpiredAction(OrderRecordAcitvity.this);
    }

    @NotNull
    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns an empty list, so this screen asks for no runtime permissions.
        return new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.i("=========onDestory record");
        // Closes any progress dialog still showing when the activity is destroyed, for example
        // after a pending request.
        progressDialogUtils.hideProgress();
    }
}
