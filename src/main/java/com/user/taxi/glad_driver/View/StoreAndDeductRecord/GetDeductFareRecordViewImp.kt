package com.user.taxi.glad_driver.View.StoreAndDeductRecord

import com.user.taxi.glad_driver.Bean.DeductionRecord
import com.user.taxi.glad_driver.Bean.DeductionRecordItemClass

/**
 * Deduction record view with the paging state of FareRecordPagingViewImp. The subclass shows the
 * rows through updateData and implements the remaining IGetDeductFareRecordView callbacks.
 */
abstract class GetDeductFareRecordViewImp : FareRecordPagingViewImp(), IGetDeductFareRecordView {
    /**
     * Remembers the page counters, then hands the rows on. The rows of one page are passed as
     * received; the subclass decides whether they replace or extend the list.
     */
    override fun ShowData(data: DeductionRecord) {
        rememberNextPage(data.nextPage)
        updateData(data.data)
    }

    /** The rows of one loaded page. */
    abstract fun updateData(data: ArrayList<DeductionRecordItemClass>)
}
