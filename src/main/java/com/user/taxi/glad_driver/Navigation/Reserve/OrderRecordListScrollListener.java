package com.user.taxi.glad_driver.Navigation.Reserve;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑到底部時載入下一頁
 *
 * Calls onLoadMore when the user scrolls down into the end of the list. It fires once per arrival:
 * it re-arms as soon as the list can scroll further down again (new rows were appended, or the
 * user moved up), so a failed load can be retried by scrolling up and down again. A list too short
 * to scroll never fires; the first page has to be loaded by the caller.
 */
public abstract class OrderRecordListScrollListener extends RecyclerView.OnScrollListener {
    private boolean isArmed = true;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.canScrollVertically(1)) {
            isArmed = true;
            return;
        }
        // dy > 0 skips the layout pass callback (dy == 0) and upward moves.
        if (dy > 0 && isArmed) {
            isArmed = false;
            onLoadMore();
        }
    }

    /**
     * 載入下一頁. Runs on the main thread.
     */
    public abstract void onLoadMore();
}
