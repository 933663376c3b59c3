/*
 * Shows deduction records in a RecyclerView with a heading row fixed at position 0, so every
 * record sits one position below its index in the list. getItemViewType marks position 0 as the
 * title type, and onCreateViewHolder then builds a TitleViewHolder or an ItemViewHolder from the
 * same layout. onBindViewHolder casts the holder to match and fills the date, fare and deduction
 * text through a DeductionRecordViewController. updateData replaces the records, addData appends
 * more and clean empties them, and each of them redraws every row.
 */
package com.user.taxi.glad_driver.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.Bean.DeductionRecordItemClass
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.DeductionRecordViewController
import com.user.taxi.glad_driver.ViewController.IDeductionRecordViewController

class DeductionRecordAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // adapter 的數據集
    private val innerList: ArrayList<DeductionRecordItemClass> = ArrayList()

    // 創建兩種型態的View
    val ITEM_VIEW_TYPE = 1
    /**
     * Zero, tested first in onCreateViewHolder, marks the heading row. The setter is private, so
     * only this class can change it.
     */
    var TITLE_VIEW_TYPE = 0
        private set

    /**
     * 建構時，被呼叫
     * 用來創建出單一元件的viewHolder，需要多次則會被多次呼叫
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than TITLE_VIEW_TYPE gets an item holder.
        return if (viewType == TITLE_VIEW_TYPE) {
            // 第一筆為標題
            // title
            val root =
                LayoutInflater.from(context).inflate(R.layout.deduct_record_itemview, parent, false)
            TitleViewHolder(root)
        } else {
            // item
            val root =
                LayoutInflater.from(context).inflate(R.layout.deduct_record_itemview, parent, false)
            // 交給viewHolder來管理
            ItemViewHolder(root)
        }
    }

    /**
     * 單一holder
     */
    inner class TitleViewHolder(val v: View) : RecyclerView.ViewHolder(v) {

        private val viewController: IDeductionRecordViewController =
            DeductionRecordViewController(v)

        /**
         * 初始化
         */
        fun bind() {
            setView()
        }

        /**
         * 設置標題
         */
        private fun setView() {
            // title
            viewController.setDateText("日期")
            viewController.setValueText("車資")
            viewController.setBalanceText("扣款")
        }
    }

    /**
     * 單一holder
     */
    inner class ItemViewHolder(val v: View) : RecyclerView.ViewHolder(v) {

        private val viewController: IDeductionRecordViewController =
            DeductionRecordViewController(v)

        /**
         * 初始化
         * @param position 真實指向的索引
         */
        fun bind(position: Int) {
            setView(innerList[position])
        }

        /**
         * 設置車資與扣款紀錄
         */
        private fun setView(data: DeductionRecordItemClass) {
            viewController.setDateText(data.dateText)
            viewController.setValueText(data.actualPrice.toString())
            // For a deduction of 50 that leaves 200, this reads "$50 (剩餘$200)". The doubled dollar
            // sign puts a literal "$" before each interpolated value.
            viewController.setBalanceText("$${data.storedValueDeductAmount} (剩餘$${data.storedValueDeductBalance})")
        }
    }

    /**
     * 用來創建出單一元件的view，需要多次則會被多次呼叫
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This cast must agree with getItemViewType, which also treats only position 0 as the
        // heading. If the two disagree, the cast throws ClassCastException.
        if (position == 0) {
            // 第一筆為標題
            holder as TitleViewHolder
            holder.bind()
        } else {
            // 扣除標題後的索引
            holder as ItemViewHolder
            // With three records, positions 1 to 3 bind list indexes 0 to 2.
            holder.bind(position - 1)
        }
    }

    /**
     * 動態返回 item 數量，包含標題 View
     */
    override fun getItemCount(): Int {
        // The extra one is the heading, so an empty list still shows one row.
        return innerList.size + 1
    }

    /**
     * 以position為依據，決定當前以何種View數據綁定
     * 主要是用來決定title與item之差異
     *
     * @return TITLE_VIEW_TYPE / ITEM_VIEW_TYPE
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TITLE_VIEW_TYPE
        } else {
            ITEM_VIEW_TYPE
        }
    }

    /**
     * 在有資料重新載入的狀況，會被呼叫
     *
     * @param updateDataList 全新的資料
     */
    fun updateData(
        updateDataList: ArrayList<DeductionRecordItemClass>
    ) {
        innerList.clear()
        // The elements are copied into the adapter's own list, so later changes to updateDataList
        // do not affect the rows.
        innerList.addAll(updateDataList)
        notifyDataSetChanged()
    }

    /**
     * 加載更多車資紀錄，會被呼叫
     *
     * @param newDataList 額外的資料
     */
    fun addData(
        newDataList: ArrayList<DeductionRecordItemClass>
    ) {
        innerList.addAll(newDataList)
        notifyDataSetChanged()
    }

    /**
     * 清除所有資料與顯示
     */
    fun clean() {
        innerList.clear()
        notifyDataSetChanged()
    }
}
