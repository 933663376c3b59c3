/*
 * Shows a title row followed by stored-value records in a RecyclerView. Position 0 is always the
 * title, and every later position maps to innerList at one less. Both row kinds inflate the same
 * layout and differ only in which StoredRecordViewController setters they call. updateData
 * replaces the list, addData appends to it and clean empties it, and each one triggers a full
 * rebind.
 */
package com.user.taxi.glad_driver.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.Bean.StoredRecordItemClass
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.IStoredRecordViewController
import com.user.taxi.glad_driver.ViewController.StoredRecordViewController

class StoredRecordAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val TITLE_VIEW_TYPE = 0
    val ITEM_VIEW_TYPE = 1

    private val innerList = ArrayList<StoredRecordItemClass>()

    inner class TitleViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        private var viewController: IStoredRecordViewController = StoredRecordViewController(v)

        fun bind() {
            setView()
        }

        private fun setView() {
            viewController.setDateTitle()
            viewController.setBalanceTitle()
        }
    }

    inner class ItemViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        private var  viewController: IStoredRecordViewController = StoredRecordViewController(v)

        fun bind(position: Int) {
            val data : StoredRecordItemClass = innerList[position]
            setView(data)
        }

        private fun setView(data : StoredRecordItemClass) {
            viewController.setDateText(data.dateText)

            // A storedValueType of 1 takes the positive style; any other value, including 0 or
            // negative codes, falls to the negative style.
            if(data.storedValueType == 1){
                viewController.setPositiveBalancedText(data.storedValueAmount.toString(),data.storedValueBalance.toString())
            }else{
                viewController.setNegativeBalancedText(data.storedValueAmount.toString(),data.storedValueBalance.toString())
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == TITLE_VIEW_TYPE){
            // Both branches inflate the same layout, so a title row and a record row share one
            // view structure.
            val view = LayoutInflater.from(context).inflate(R.layout.stored_record_item_view,parent,false)
            TitleViewHolder(view)
        }else{
            val view = LayoutInflater.from(context).inflate(R.layout.stored_record_item_view,parent,false)
            ItemViewHolder(view)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType giving the title type only at position 0. For
        // example, position 3 binds innerList[2].
        if(position == 0){
            (holder as TitleViewHolder).bind()
        }else{
            (holder as ItemViewHolder).bind(position - 1)
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the title, so an empty list still gives one row that shows only the
        // headings.
        return innerList.size + 1 //含標題
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> { //第一個為標題
                TITLE_VIEW_TYPE
            }
            else -> {
                ITEM_VIEW_TYPE
            }
        }
    }

    fun updateData(updateDataList: ArrayList<StoredRecordItemClass>){
        innerList.clear()
        innerList.addAll(updateDataList)
        notifyDataSetChanged()
    }

    fun addData(newDataList: ArrayList<StoredRecordItemClass>){
        innerList.addAll(newDataList)
        notifyDataSetChanged()
    }

    fun clean(){
        innerList.clear()
        notifyDataSetChanged()
    }

}
