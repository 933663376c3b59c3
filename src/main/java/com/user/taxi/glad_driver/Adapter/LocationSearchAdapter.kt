/*
 * Shows location search results as tappable text rows and reports the tapped string to a
 * LocationSelectListener. Each ViewHolder sets the row text and a click handler through a
 * LocationSearchViewController. The handler reads selectOffLocationListener only when a row is
 * tapped, so setselectLocationListener must be called before the first tap. update swaps in a new
 * result list and redraws all rows.
 */
package com.user.taxi.glad_driver.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.ILocationSearchViewController
import com.user.taxi.glad_driver.ViewController.LocationSearchViewController

class LocationSearchAdapter(val context: Context, outerList: List<String>) : RecyclerView.Adapter<LocationSearchAdapter.ViewHolder>() {

    // 地點搜尋結果
    var innerList : List<String> = listOf()

    /**
     * This is lateinit, so reading it before setselectLocationListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectOffLocationListener : LocationSelectListener

    /**
     * Constructor
     */
    init {
        // 初始化
        innerList = outerList
    }

    /**
     *
     * 外界設置監聽
     *
     * @param listener 事件接聽實作者
     */
    public fun setselectLocationListener (listener: LocationSelectListener) {
        // Replaces any earlier listener, so only the latest one receives taps.
        this.selectOffLocationListener = listener
    }

    /**
     * 建構時，被呼叫
     * 用來創建出單一元件的viewHolder，需要多次則會被多次呼叫
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 綁定一個單一的xml
        val root = LayoutInflater.from(context).inflate(R.layout.location_search_item, parent, false)
        // 交給viewHolder來管理
        return ViewHolder(root)
    }

    /**
     * 當前application共有多少資料
     */
    override fun getItemCount(): Int {
        return innerList.size
    }

    /**
     * 用來創建出單一元件的view，需要多次則會被多次呼叫
     */
    override fun onBindViewHolder(holder: ViewHolder, index: Int) {
        holder.setUI(innerList.get(index))
        // The handler is set again on every bind, so a recycled row reports the item it shows now,
        // not the one it was created for.
        holder.setAction(innerList.get(index))
    }

    /**
     * 在有資料重新載入的狀況，會被呼叫
     * @param newdata
     */
    public fun update(newdata: List<String>) {
        // Keeps the caller's list reference rather than copying it.
        innerList = newdata
        notifyDataSetChanged()
    }

    /**
     *
     * 單一holder
     *
     */
    inner class ViewHolder(v : View): RecyclerView.ViewHolder(v) {

        val viewController : ILocationSearchViewController =
            LocationSearchViewController(v)

        /**
         * 設置地點文字
         *
         * @param item
         */
        fun setUI(item : String) {
            viewController.setLocationText(item.toString())
        }

        /**
         * 設置點擊事件
         *
         * @param item
         */
        fun setAction(item : String) {
            // 點擊事件
            viewController.setLocationClickListener {
                // 點選到地點時，把該地點交給監聽者
                selectOffLocationListener.OnLocationSelected(item)
            }
        }
    }

    /**
     *
     * 外界設置點擊事件
     *
     */
    interface LocationSelectListener {
        /**
         * Called with the exact text of the tapped row.
         */
        fun OnLocationSelected(item : String)
    }


}
