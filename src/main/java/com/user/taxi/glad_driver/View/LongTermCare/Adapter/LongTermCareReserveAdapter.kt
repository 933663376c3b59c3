package com.user.taxi.glad_driver.View.LongTermCare.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserve
import com.user.taxi.glad_driver.View.LongTermCare.Bean.ReserveStatus
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil
import com.user.taxi.glad_driver.ViewController.ILongTermCareLoadingItemViewController
import com.user.taxi.glad_driver.ViewController.ILongTermCareReserveItemViewController
import com.user.taxi.glad_driver.ViewController.LongTermCareLoadingItemViewController
import com.user.taxi.glad_driver.ViewController.LongTermCareReserveItemViewController

/**
 * 長照派遣單列表 Adapter
 *
 * One row per reserve, followed by a single footer row that shows the paging state set through
 * setloadState: 1 loading, 2 loading complete (more pages may follow), 3 no more pages. The list
 * passed in is used as the backing list, so addNewContent and clean change it too.
 */
class LongTermCareReserveAdapter(
    private val context: Context,
    private val reserveList: MutableList<LongTermCareReserve>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val reserveItemType = 0
    private val loadingItemType = 1

    private val loading = 1
    private val loadingComplete = 2
    private val loadingEnd = 3
    private var loadState = loadingComplete

    private val dateUtil = DateUtil()
    private var click: Click? = null

    fun setClick(click: Click) {
        this.click = click
    }

    /**
     * Only the footer row is redrawn.
     */
    fun setloadState(loadState: Int) {
        this.loadState = loadState
        notifyItemChanged(reserveList.size)
    }

    /**
     * Empties the list, e.g. before another date tab is loaded.
     */
    fun clean() {
        reserveList.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends one page after the rows already shown.
     */
    fun addNewContent(newContent: List<LongTermCareReserve>) {
        val start = reserveList.size
        reserveList.addAll(newContent)
        notifyItemRangeInserted(start, newContent.size)
        // The footer moved down; redraw it with the current state.
        notifyItemChanged(reserveList.size)
    }

    /**
     * Number of reserves, not counting the footer row.
     */
    fun getDataCount(): Int {
        return reserveList.size
    }

    override fun getItemCount(): Int {
        return reserveList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < reserveList.size) reserveItemType else loadingItemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == reserveItemType) {
            ReserveViewHolder(inflater.inflate(R.layout.long_term_care_reserve_item, parent, false))
        } else {
            LoadingViewHolder(inflater.inflate(R.layout.long_term_care_loading_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReserveViewHolder -> bindReserve(holder.viewController, reserveList[position])
            is LoadingViewHolder -> bindLoading(holder.viewController)
        }
    }

    private fun bindReserve(viewController: ILongTermCareReserveItemViewController, reserve: LongTermCareReserve) {
        // Same time text as the detail page: hour:minute, month/day, short weekday.
        viewController.setScheduledTime(dateUtil.dateToString(reserve.estimateGetOnTime, "HH:mm MM/dd (EEE)"))
        viewController.setFromPlace(reserve.onLocation)
        viewController.setDestination(reserve.offLocation)
        viewController.setPassengerName(reserve.passengerName)
        viewController.setRegistrationPlateNumber(reserve.licenseNumber)
        // deliveryMethod uses the tag codes: 0 medical, 1 community, 2 ride sharing.
        viewController.setDispatchTag(reserve.deliveryMethod)
        viewController.setItemClickListener {
            click?.OnClick(reserve.orderId, reserve.reserveStatus)
        }
    }

    private fun bindLoading(viewController: ILongTermCareLoadingItemViewController) {
        when (loadState) {
            loading -> viewController.setloadingStatus()
            loadingComplete -> viewController.setloadingcompleteStatus()
            loadingEnd -> viewController.setloadingendStatus()
        }
    }

    private class ReserveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewController: ILongTermCareReserveItemViewController = LongTermCareReserveItemViewController(itemView)
    }

    private class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewController: ILongTermCareLoadingItemViewController = LongTermCareLoadingItemViewController(itemView)
    }

    interface Click {
        fun OnClick(id: String, reserveStatus: ReserveStatus)
    }
}
