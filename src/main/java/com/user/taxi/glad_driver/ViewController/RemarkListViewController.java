/*
 * Shows either the remark list or, in its place, a message text view that reports an empty list or
 * a load error. After showRemarkList or showGetRemarkListError, the list and the message are never
 * visible together.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.user.taxi.glad_driver.Navigation.Remark.RemarkActivity;
import com.user.taxi.glad_driver.R;

public class RemarkListViewController extends ActivityViewController<RemarkActivity> implements IRemarkListViewController {

    private TextView remarkListTextView;
    private ListView remarkListView;

    public RemarkListViewController(RemarkActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        remarkListTextView = getView(R.id.driver_remark_empty_text);
        remarkListView = getView(R.id.remark_listview);
    }

    @Override
    public void setRemarkListAdapter(BaseAdapter adapter) {
        remarkListView.setAdapter(adapter);
    }

    @Override
    public void showRemarkList(int size) {
        // Any size of zero or below counts as empty. For example, size 0 shows the fixed no-data
        // text, while size 5 hides and clears the message and shows the list.
        if (size > 0){
            remarkListTextView.setVisibility(View.GONE);
            remarkListTextView.setText("");
            remarkListView.setVisibility(View.VISIBLE);
        } else {
            remarkListTextView.setVisibility(View.VISIBLE);
            remarkListTextView.setText("目前無資料");
            remarkListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGetRemarkListError(String error) {
        // The error reuses the empty-message view, so the error text stays until showRemarkList is
        // called again.
        remarkListTextView.setVisibility(View.VISIBLE);
        remarkListTextView.setText(error);
        remarkListView.setVisibility(View.GONE);
    }
}
