/*
 * Drives the reservation list screen inside a fragment. initView looks up the toolbar, the date
 * picker, three filter buttons, the progress bar, the empty-state text and the RecyclerView, and
 * gives the list a LinearLayoutManager. The fragment then wires the click handlers for navigation,
 * date choice and the total, today and tomorrow filters, and calls the show*TabClicked methods to
 * mark the chosen filter. Results come back through setLongTermCareReserveListAdapter and
 * ShowLongTermCareReserveList, which switch between the list and the empty text. showLoading and
 * hideLoading toggle the progress bar apart from that switch.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveListFragment;

public class LongTermCareReserveListViewController extends FragmentViewController<LongTermCareReserveListFragment> implements ILongTermCareReserveListViewController {

    private TextView dateTimeTextView;
    /**
     * A layout used as a button. Its click runs whatever listener the fragment passes to
     * setChooseDateListener.
     */
    private ConstraintLayout chooseDateButton;

    private Button totalReserveButton;
    private Button todayReserveButton;
    private Button tomorrowReserveButton;

    private Toolbar toolbar;

    private RecyclerView longTermCareReserveRecyclerView;
    private ProgressBar progress;
    private TextView longTermCareReserveEmptyText;


    public LongTermCareReserveListViewController(LongTermCareReserveListFragment fragment){
        super(fragment);
    }


    @Override
    protected void initView() {
        dateTimeTextView = (TextView) getView(R.id.date_textview);
        toolbar = (Toolbar) getView(R.id.longTermCareReserveList_toolbar);
        chooseDateButton = (ConstraintLayout) getView(R.id.order_choose_date_layout);
        totalReserveButton = (Button) getView(R.id.total_reserve_button);
        todayReserveButton = (Button) getView(R.id.today_reserve_button);
        tomorrowReserveButton = (Button) getView(R.id.tomorrow_reserve_button);
        progress = (ProgressBar) getView(R.id.loading_subsidystatus_progressBar);
        longTermCareReserveEmptyText = (TextView) getView(R.id.long_term_care_reserve_empty_text);
        longTermCareReserveRecyclerView = (RecyclerView) getView(R.id.long_term_care_reserve_recyclerview);
        longTermCareReserveRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
    }

    @Override
    public void setDateText(String dateTime) {
        this.dateTimeTextView.setText(dateTime);
    }

    @Override
    public void setNavigationListener(View.OnClickListener listener) {
        this.toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void setChooseDateListener(View.OnClickListener listener){
        this.chooseDateButton.setOnClickListener(listener);
    }

    @Override
    public void setFetchTotalReserveButtonListener(View.OnClickListener listener) {
        totalReserveButton.setOnClickListener(listener);
    }

    @Override
    public void setFetchTodayReserveButtonListener(View.OnClickListener listener) {
        todayReserveButton.setOnClickListener(listener);
    }

    @Override
    public void setFetchTomorrowReserveButtonListener(View.OnClickListener listener) {
        tomorrowReserveButton.setOnClickListener(listener);
    }

    @Override
    public void showNoneTabClicked() {
        totalReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
        todayReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
        tomorrowReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
    }

    @Override
    public void showTotalTabClicked() {
        totalReserveButton.setBackgroundResource(R.drawable.rectangle_clicked_button);
        todayReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
        tomorrowReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
    }

    @Override
    public void showTodayTabClicked() {
        totalReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
        todayReserveButton.setBackgroundResource(R.drawable.rectangle_clicked_button);
        tomorrowReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
    }

    @Override
    public void showTomorrowTabClicked() {
        totalReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
        todayReserveButton.setBackgroundResource(R.drawable.rectangle_white_button);
        tomorrowReserveButton.setBackgroundResource(R.drawable.rectangle_clicked_button);
    }

    @Override
    public void showLoading() {
        this.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.progress.setVisibility(View.GONE);
    }

    @Override
    public void setLongTermCareReserveListAdapter(RecyclerView.Adapter adapter) {
        this.longTermCareReserveRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setLongTermCareReserveListScrollListener(RecyclerView.OnScrollListener listener){
        this.longTermCareReserveRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void ShowLongTermCareReserveList(int itemCount){
        if(itemCount > 0){
            this.longTermCareReserveEmptyText.setVisibility(View.GONE);
            this.longTermCareReserveEmptyText.setText("");
            this.longTermCareReserveRecyclerView.setVisibility(View.VISIBLE);
        }else{
            this.longTermCareReserveEmptyText.setVisibility(View.VISIBLE);
            this.longTermCareReserveEmptyText.setText("目前無資料");
            this.longTermCareReserveRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void ShowGetLongTermCareReserveListError(String text) {
        this.longTermCareReserveEmptyText.setVisibility(View.VISIBLE);
        this.longTermCareReserveEmptyText.setText(text);
        this.longTermCareReserveRecyclerView.setVisibility(View.GONE);
    }
}
