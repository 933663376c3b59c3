package com.user.taxi.glad_driver.View.StoreAndDeductRecord

/**
 * Paging state shared by the stored-value and deduction record views: the month being listed
 * (saveYear / saveMonth) and the next page to ask for, taken from each loaded page.
 */
abstract class FareRecordPagingViewImp {
    private var year: Int = 0
    private var month: Int = 0

    /** -1 until a page has loaded, and again once the last page has. */
    private var nextPage: Int = -1

    /** Called with each loaded page's counter before its rows are handed on. */
    protected fun rememberNextPage(nextPage: Int) {
        this.nextPage = nextPage
    }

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
