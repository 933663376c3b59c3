/*
 * Shows a month of driver statistics: order, reservation and road-hail counts, plus mobile, credit
 * card and Line Pay amounts. It also offers a year-and-month picker whose choice is reported back
 * to the fragment. Each update method writes a value given as a String into its bound view, and
 * some add a currency unit or a label. setDateChosenListener must be called after initView, since
 * it attaches to the bound picker button.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.Information.Fragments.StatisticsFragment;

import org.jetbrains.annotations.NotNull;

import java.util.Calendar;

public class StatisticsViewController extends FragmentViewController<StatisticsFragment> implements IStatisticsViewController {

    Button datePickButton;
    TextView
            dateTextView,
            orderTotalCountTextView,
            orderSuccessCountTextView,
            reservationTotalCountTextView,
            reservationSuccessCountTextView,
            mobilePayAmountTextView,
            creditCardAmountTextView,
            linePayAmountTextView,
            roadPayTotalTextView,
            roadPaySuccessCountTextView;

    public StatisticsViewController(StatisticsFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        dateTextView = getView(R.id.date_text);
        datePickButton = getView(R.id.date_choose_button);
        orderTotalCountTextView = getView(R.id.order_total_number_text);
        orderSuccessCountTextView = getView(R.id.order_success_number_text);
        reservationTotalCountTextView = getView(R.id.reservation_total_number_text);
        reservationSuccessCountTextView = getView(R.id.reservation_num_text);
        mobilePayAmountTextView = getView(R.id.amount_num_text);
        creditCardAmountTextView = getView(R.id.credit_card_text);
        linePayAmountTextView = getView(R.id.line_pay_text);
        roadPayTotalTextView = getView(R.id.road_total_text);
        roadPaySuccessCountTextView = getView(R.id.road_success_text);
    }

    @Override
    public void updateDateText(@NotNull String year, @NotNull String month) {
        // Year and month are shown with the 年 and 月 suffixes, so callers pass bare numbers, not
        // formatted text.
        dateTextView.setText(year + "年" + month + "月");
    }

    @Override
    public void updateOrderTotalCountText(@NotNull String number) {
        orderTotalCountTextView.setText(number);
    }

    @Override
    public void updateOrderSuccessCount(@NotNull String number) {
        orderSuccessCountTextView.setText(number);
    }

    @Override
    public void updateReservationTotalCount(@NotNull String number) {
        reservationTotalCountTextView.setText(number);
    }

    @Override
    public void updateReservationSuccessCount(@NotNull String number) {
        reservationSuccessCountTextView.setText(number);
    }

    @Override
    public void updateMobilePayAmountText(@NotNull String number) {
        // Only the 元 unit is added here. The credit card and Line Pay amounts below also get a
        // label.
        mobilePayAmountTextView.setText(number + "元");
    }

    @Override
    public void updateCreditCardAmountText(@NotNull String number) {
        creditCardAmountTextView.setText("信用卡: " + number + "元");
    }

    @Override
    public void updateLinePayAmountText(@NotNull String number) {
        linePayAmountTextView.setText("Line Pay: " + number + "元");
    }

    @Override
    public void updateRoadPayTotalText(@NotNull String number) {
        roadPayTotalTextView.setText(number);
    }

    @Override
    public void updateRoadPaySuccessCountText(@NotNull String number) {
        roadPaySuccessCountTextView.setText(number);
    }

    public void setDateChosenListener(StaticDateChosenListener listener) {
        datePickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog opens on today's date each time, not on the last chosen month.
                    Calendar calendar = Calendar.getInstance();
                    int thisYear = calendar.get(Calendar.YEAR);
                    int thisMonth = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // 建立 日期 選擇畫面
                    DatePickerDialog dialog = new DatePickerDialog(fragment.requireContext(),
                            AlertDialog.THEME_HOLO_DARK,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int month, int date) {
                                    // DatePicker months are zero-based, so one is added. January
                                    // arrives at the listener as 1, not 0. The chosen day is
                                    // dropped.
                                    listener.onChosen(year, (month + 1));
                                }
                            },
                            thisYear, thisMonth, day);
                    // 隱藏日欄位, 只選年, 月
                    DatePicker datePicker = dialog.getDatePicker();

                    // The day column is found by looking up the platform's internal "day" id. If
                    // that lookup gives no view, the call below throws, the exception is caught,
                    // and the dialog is not shown.
                    View dayPicker = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                    dayPicker.setVisibility(View.GONE);

                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
