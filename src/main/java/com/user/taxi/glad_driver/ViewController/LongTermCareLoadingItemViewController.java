/*
 * Switches a list footer among three states. Loading shows the load-more layout. Complete hides it
 * but keeps its space. End removes it and shows the deadline text. Each method sets both views, so
 * the most recent call decides what the footer shows.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

public class LongTermCareLoadingItemViewController extends ViewController implements ILongTermCareLoadingItemViewController {
    private RelativeLayout loadMoreLayout;
    private TextView deadlineTextView;

    public LongTermCareLoadingItemViewController(View view) {
        super(view);
    }

    @Override
    protected void initView() {
        loadMoreLayout = getView(R.id.loadmoreLayout);
        deadlineTextView = getView(R.id.deadline);
    }

    @Override
    public void setloadingStatus() {
        loadMoreLayout.setVisibility(View.VISIBLE);
        deadlineTextView.setVisibility(View.GONE);
    }

    @Override
    public void setloadingcompleteStatus() {
        // INVISIBLE keeps the footer's height, so the list does not shift when loading completes.
        loadMoreLayout.setVisibility(View.INVISIBLE);
        deadlineTextView.setVisibility(View.GONE);
    }

    @Override
    public void setloadingendStatus() {
        // Only the loading layout is hidden here. The deadline text is shown as the end-of-list
        // marker.
        loadMoreLayout.setVisibility(View.GONE);
        deadlineTextView.setVisibility(View.VISIBLE);
    }
}
