/*
 * Controls the message screen of ServiceMessageActivity: a single RecyclerView with a reminder
 * text for empty or error states, plus two tabs for important and general messages. Both tabs
 * share one list view, so the caller changes the adapter or its data when a tab is chosen; this
 * class only reports tab clicks and paints the selection. Tab clicks pass through
 * RapidClickDetectionListener, which flags each click as rapid or not. A rapid click shows a toast
 * instead of reaching the caller. initView must run first, because every other method uses the
 * fields it fills.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Navigation.Message.ServiceMessageActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.UserActionUtils.RapidClickDetectionListener;
import com.user.taxi.glad_driver.ViewController.UIListeners.TabSelectedListener;

public class ServiceMessageViewController extends ActivityViewController<ServiceMessageActivity> implements IServiceMessageViewController{
    private TextView emptyMessageReminder;
    private RecyclerView messageRecyclerView;
    private ConstraintLayout importantMessageTab;
    private ConstraintLayout generalMessageTab;
    public ServiceMessageViewController(ServiceMessageActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        emptyMessageReminder = getView(R.id.empty_message_reminder);
        messageRecyclerView = getView(R.id.message_recyclerview);
        // Without a layout manager the RecyclerView would draw no rows, so one is attached here
        // before any adapter is set.
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        importantMessageTab = getView(R.id.important_message_tab);
        generalMessageTab = getView(R.id.general_message_tab);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter){
        messageRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setImportantMessageTabAction(@NonNull TabSelectedListener tabSelectedListener) {
        // The caller's listener runs only for clicks not flagged as rapid, which keeps repeated
        // taps from re-running the tab's action; flagged clicks just show a warning toast.
        importantMessageTab.setOnClickListener(new RapidClickDetectionListener() {
            @Override
            public void onDetectionClick(boolean isRapidClick) {
                if (isRapidClick){
                    ToastUtil.makeText(activity,"請勿連續點擊");
                } else {
                    tabSelectedListener.onTabSelected();
                }
            }
        });
    }

    @Override
    public void setGeneralMessageTabAction(@NonNull TabSelectedListener tabSelectedListener) {
        // Applies the same rapid-click guard as the important tab, here on the general tab.
        generalMessageTab.setOnClickListener(new RapidClickDetectionListener() {
            @Override
            public void onDetectionClick(boolean isRapidClick) {
                if (isRapidClick){
                    ToastUtil.makeText(activity,"請勿連續點擊");
                } else {
                    tabSelectedListener.onTabSelected();
                }
            }
        });
    }

    /**
     * Selection is shown only by background: the chosen tab gets the clicked drawable and the
     * other tab the white one. AppCompatResources resolves each drawable again on every call.
     */
    @Override
    public void showImportantMessageTabSelected() {
        importantMessageTab.setBackground(AppCompatResources.getDrawable(activity,R.drawable.rectangle_clicked_button));
        generalMessageTab.setBackground(AppCompatResources.getDrawable(activity,R.drawable.rectangle_white_button));
    }

    @Override
    public void showGeneralMessageTabSelected() {
        importantMessageTab.setBackground(AppCompatResources.getDrawable(activity,R.drawable.rectangle_white_button));
        generalMessageTab.setBackground(AppCompatResources.getDrawable(activity,R.drawable.rectangle_clicked_button));
    }

    @Override
    public void showMessageList() {
        // The reminder is cleared as well as hidden, so no earlier error text lingers on the
        // hidden view.
        emptyMessageReminder.setVisibility(View.GONE);
        emptyMessageReminder.setText("");
        messageRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyMessageList() {
        emptyMessageReminder.setVisibility(View.VISIBLE);
        emptyMessageReminder.setText("目前無資料");
        messageRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Errors reuse the empty reminder view, so the empty and error states differ only in their
     * text; the list is hidden in both.
     */
    @Override
    public void showGetMessageListError(String errorMessage) {
        emptyMessageReminder.setVisibility(View.VISIBLE);
        emptyMessageReminder.setText(errorMessage);
        messageRecyclerView.setVisibility(View.GONE);
    }
}
