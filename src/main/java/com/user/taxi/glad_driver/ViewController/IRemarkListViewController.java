package com.user.taxi.glad_driver.ViewController;

import android.widget.BaseAdapter;

/**
 * Remark list screen.
 */
public interface IRemarkListViewController {
    void setRemarkListAdapter(BaseAdapter adapter);

    /**
     * A size of zero or less shows the no-data text instead of the list.
     */
    void showRemarkList(int size);

    void showGetRemarkListError(String error);
}
