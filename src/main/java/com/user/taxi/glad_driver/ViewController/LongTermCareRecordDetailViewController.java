/*
 * Fills the record detail screen of a long-term care trip from one of two detail beans, cancelled
 * or completed. initView must run first to look up every view by id. After that, setCanCelledUI or
 * setSuccessUI shows the matching information block, hides the other one and writes the trip
 * fields that both share. Both paths format the estimated boarding time through the shared
 * DateUtil and map the integer delivery method to a fixed label. The activity sets the toolbar's
 * back action through setToolBarNavigationClickListener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderCancelledDetail;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderSuccessDetail;
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareRecordDetailActivity;

import java.util.Date;

public class LongTermCareRecordDetailViewController
        extends ActivityViewController<LongTermCareRecordDetailActivity>
        implements ILongTermCareRecordDetailViewController { ;

    /**
     * Outer scroll view holding the whole record. Both fill methods make it visible only after all
     * of its text has been written.
     */
    ScrollView detailContainer;
    ConstraintLayout successInformationContainer;
    ConstraintLayout cancelInformationContainer;
    Toolbar toolbar;
    //取消時間及原因
    TextView scheduledTimeTextView;
    TextView cancelReasonTextView;
    //服務項目
    TextView orderIdTextView;
    TextView onLocationTextView;
    TextView offLocationTextView;
    TextView panssengerNameTextView;
    TextView deliveryMethodTextView;
    TextView licenceNumberTextView;
    TextView driverNoteTextView;
    TextView serviceNoteTextView;
    //費用
    TextView meterFareTextView;
    TextView actualTextView;

    /**
     * One formatter, reused by every call to setSceduledTime.
     */
    DateUtil dateUtil = new DateUtil();

    public LongTermCareRecordDetailViewController(LongTermCareRecordDetailActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        successInformationContainer = (ConstraintLayout) getView(R.id.constraintLayout_success);
        cancelInformationContainer = (ConstraintLayout) getView(R.id.constraintLayout_cancel);

        //取消時間及原因
        scheduledTimeTextView = (TextView) getView(R.id.sheduledtime_recorder_text);
        cancelReasonTextView = (TextView) getView(R.id.textView_cancelreason);
        //服務項目
        orderIdTextView = (TextView) getView(R.id.orderid_text);
        onLocationTextView = (TextView) getView(R.id.onlocation_text);
        offLocationTextView = (TextView) getView(R.id.offLocation_text);
        panssengerNameTextView = (TextView) getView(R.id.panssenger_name_recorder);
        licenceNumberTextView = (TextView) getView(R.id.licencenumber_text);
        driverNoteTextView = (TextView) getView(R.id.drivernote_text);
        serviceNoteTextView = (TextView) getView(R.id.servicenote_text);
        detailContainer = (ScrollView) getView(R.id.record_detail_container);
        toolbar = (Toolbar) getView(R.id.longtermcare_record_toolbar);
        deliveryMethodTextView = (TextView) getView(R.id.deliverymethod_text);
        //費用
        meterFareTextView = (TextView) getView(R.id.metrefare_record_text);
        actualTextView = (TextView) getView(R.id.actual_fare_record_text);
    }

    @Override
    public void setCanCelledUI(LongTermCareRecorderCancelledDetail detail) {
        successInformationContainer.setVisibility(View.GONE);
        cancelInformationContainer.setVisibility(View.VISIBLE);
        // The estimated boarding time goes into the same scheduled-time view that the success path
        // also writes.
        scheduledTimeTextView.setText(setSceduledTime(detail.getEstimateGetOnTime()));
        cancelReasonTextView.setText(detail.getCancelReason());
        orderIdTextView.setText(detail.getOrderId());
        setDeliveryMethodText(detail.getDeliveryMethod());
        onLocationTextView.setText(detail.getOnLocation());
        offLocationTextView.setText(detail.getOffLocation());
        panssengerNameTextView.setText(detail.getPassengerName());
        // Reads getLicenseNumber from the cancelled bean, while the success bean is read through
        // getLicenceNumber.
        licenceNumberTextView.setText(detail.getLicenseNumber());
        driverNoteTextView.setText(detail.getDriverNote());
        serviceNoteTextView.setText(detail.getServiceNote());
        detailContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSuccessUI(LongTermCareRecorderSuccessDetail detail) {
        successInformationContainer.setVisibility(View.VISIBLE);
        cancelInformationContainer.setVisibility(View.GONE);
        scheduledTimeTextView.setText(setSceduledTime(detail.getEstimateGetOnTime()));
        // Fares become text through String.valueOf, so a value of 150 shows as "150", with no unit
        // or separators added.
        meterFareTextView.setText(String.valueOf(detail.getMetreFare()));
        actualTextView.setText(String.valueOf(detail.getActualFare()));
        orderIdTextView.setText(detail.getOrderId());
        setDeliveryMethodText(detail.getDeliveryMethod());
        onLocationTextView.setText(detail.getOnLocation());
        offLocationTextView.setText(detail.getOffLocation());
        panssengerNameTextView.setText(detail.getPassengerName());
        licenceNumberTextView.setText(detail.getLicenceNumber());
        driverNoteTextView.setText(detail.getDriverNote());
        serviceNoteTextView.setText(detail.getServiceNote());
        detailContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setToolBarNavigationClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * Codes 0, 1 and 2 each set a fixed label. Any other code matches no case, so the view keeps
     * its previous text.
     */
    private void setDeliveryMethodText(int deliveryMethod) {
        switch (deliveryMethod) {
            case 0:
                deliveryMethodTextView.setText("就醫（D）");
                break;
            case 1:
                deliveryMethodTextView.setText("社區（B）");
                break;
            case 2:
                deliveryMethodTextView.setText("共乘");
                break;
        }
    }

    /**
     * Passes the date to DateUtil with a fixed pattern. The pattern starts with a space and asks
     * for month/day, the abbreviated weekday and 24-hour time.
     */
    private String setSceduledTime(Date time) {
        return dateUtil.dateToString(time, " MM/dd (EEE) HH:mm");
    }
}
