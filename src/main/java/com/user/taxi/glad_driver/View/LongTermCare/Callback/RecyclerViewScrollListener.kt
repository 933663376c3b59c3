package com.user.taxi.glad_driver.View.LongTermCare.Callback

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 長照派遣單列表滑動監聽
 *
 * onLoadMore: called when the user scrolls down into the end of the list, once per arrival. It
 * re-arms as soon as the list can scroll further down again (rows appended, or the user moved up).
 *
 * onFirstCompleteVisibleItemChange: called with the adapter position of the first fully visible
 * row whenever it changes (RecyclerView.NO_POSITION when no row is fully visible). Needs a
 * LinearLayoutManager; with another layout manager it is never called.
 */
abstract class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {
    private var isArmed = true
    private var lastFirstCompleteVisiblePosition: Int? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (position != lastFirstCompleteVisiblePosition) {
                lastFirstCompleteVisiblePosition = position
                onFirstCompleteVisibleItemChange(position)
            }
        }

        if (recyclerView.canScrollVertically(1)) {
            isArmed = true
        } else if (dy > 0 && isArmed) {
            // dy > 0 skips the layout pass callback (dy == 0) and upward moves.
            isArmed = false
            onLoadMore()
        }
    }

    /** 載入下一頁 */
    abstract fun onLoadMore()

    /** 第一個完整顯示的項目改變 */
    abstract fun onFirstCompleteVisibleItemChange(position: Int)
}
