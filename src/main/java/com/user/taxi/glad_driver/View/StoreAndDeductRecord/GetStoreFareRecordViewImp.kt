package com.user.taxi.glad_driver.View.StoreAndDeductRecord

import com.user.taxi.glad_driver.Bean.StoredRecord
import com.user.taxi.glad_driver.Bean.StoredRecordItemClass

/**
 * Stored-value record view that keeps the paging state: the month being listed (saveYear /
 * saveMonth) and the next page to ask for, taken from each loaded page. The subclass shows the rows
 * through updateData and implements the remaining IGetStoreFareRecordView callbacks.
 */
abstract class GetStoreFareRecordViewImp : IGetStoreFareRecordView {
    private var year: Int = 0
    private var month: Int = 0

    /** -1 until a page has loaded, and again once the last page has. */
    private var nextPage: Int = -1

    /**
     * Remembers the page counters, then hands the rows on. The rows of one page are passed as
     * received; the subclass decides whether they replace or extend the list.
     */
    override fun ShowData(data: StoredRecord) {
        nextPage = data.nextPage
        updateData(data.data)
    }

    /** The rows of one loaded page. */
    abstract fun updateData(data: ArrayList<StoredRecordItemClass>)

    fun saveYear(year: Int) {
        this.year = year
    }

    /** month is 1 to 12. */
    fun saveMonth(month: Int) {
        this.month = month
    }

    fun getYear(): Int {
        return year
    }

    fun getMonth(): Int {
        return month
    }

    /** The page after the last one loaded, or -1 when there is none. */
    fun getNextPage(): Int {
        return nextPage
    }

    /** Rows asked for per page. */
    fun getPerPageCount(): Int {
        return PER_PAGE_COUNT
    }

    companion object {
        private const val PER_PAGE_COUNT = 25
    }
}
