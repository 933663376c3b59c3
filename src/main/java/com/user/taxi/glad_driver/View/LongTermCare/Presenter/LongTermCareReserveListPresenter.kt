/*
 * Loads long-term-care reservations for a date page by page from LongTermCareReserveModel. Each
 * page, with a flag saying whether another follows, goes to a TakeLongTermCareReserveListener.
 * initLongtermCareReserveList starts again at page 1, and loadLongtermCareReserveList asks for the
 * next page, both through one private request method. The page counter is the only state and all
 * requests share it, so a failure rolls it back only when no newer request has moved it on.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Presenter

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareReserveModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserve
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareReserveListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongTermCareReserveListener

import timber.log.Timber

class LongTermCareReserveListPresenter(
    var takeReserveListener: TakeLongTermCareReserveListener,
    private val longtermcarereservemodel: LongTermCareReserveModel
){
    /**
     * Holds the last page requested, not the last one received. It advances before the response
     * arrives, and a failed request moves it back.
     */
    private var currentPage = 1;

    /**
     * Use this for a first load or a refresh with a new date, since it discards how far paging had
     * got.
     */
    fun initLongtermCareReserveList(date:String, token:String) {
        currentPage = 1;
        Timber.d("Test   currentPage is $currentPage ....")
        takeLongtermCareReserveList(date,currentPage,token)
    }

    // Advances to the next page before requesting it
    fun loadLongtermCareReserveList(date:String, token: String) {
        Timber.d("Test   currentPage is ${++currentPage} ....")
        takeLongtermCareReserveList(date,currentPage,token)
    }
    /**
     * Moves the counter back only if it still points at the failed page. For example, if page 3
     * fails while currentPage is 3, it becomes 2 and the next load asks for 3 again. If page 4 was
     * requested before that failure arrived, currentPage stays 4. A failed page 1 leaves it at 0,
     * so the next load asks for 1.
     */
    private fun rollBackPage(page: Int) {
        if (currentPage == page) currentPage = page - 1
    }
    /**
     * The currentPage parameter shadows the field. The callbacks below therefore roll back using
     * the page this request asked for, not the counter's value when the reply arrives.
     */
    private fun takeLongtermCareReserveList(date:String, currentPage:Int,token: String){
        longtermcarereservemodel.getlongTermCareReserves(currentPage,date,token,object :LoadLongTermCareReserveListener{
            override fun onLoadReserveSuccess(
                data: List<LongTermCareReserve>,
                ishaveNextPage: Boolean
            ) {
                takeReserveListener.ontakeSuccss(data,ishaveNextPage)
            }

            override fun onLoadReserveFail() {
                rollBackPage(currentPage)
                takeReserveListener.ontakeFail()
            }

            override fun onLoadReserveServerError(message: String) {
                rollBackPage(currentPage)
                takeReserveListener.ontakeServerError(message)
            }

            override fun onLoadReserveError(data: ResponseErrorData) {
                rollBackPage(currentPage)
                takeReserveListener.ontakeError(data)
            }

            // Token expiry is passed on without rolling the page back.
            override fun onLoadReserveTokenExpired() {
                takeReserveListener.ontakeTokenExpired()
            }



        })
    }

}
