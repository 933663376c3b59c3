/*
 * Shows a list of strings in a RecyclerView, one row per entry, with a 1-based number beside each.
 * Each row's ViewHolder hands its string and number to a SignatureRecorderListViewController,
 * which sets the number text and loads the picture from the string. update swaps in a whole new
 * list and redraws every row.
 */
package com.user.taxi.glad_driver.Adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.ISignatureRecorderListViewController
import com.user.taxi.glad_driver.ViewController.SignatureRecorderListViewController

class AllSignatureRecorderAdapter (val activity: Activity, val context: Context, outerList: List<String>) : RecyclerView.Adapter<AllSignatureRecorderAdapter.ViewHolder>() {

    // adapter 的數據集
    var innerList : List<String> = listOf()

    /**
     * Constructor
     */
    init {
        // 初始化
        innerList = outerList
    }

    /**
     * 建構時，被呼叫
     * 用來創建出單一元件的viewHolder，需要多次則會被多次呼叫
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 綁定一個單一的xml
        val root = LayoutInflater.from(context).inflate(R.layout.signature_record_item, parent, false)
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
        // 顯示的編號從 1 開始
        holder.setUI(innerList.get(index), index + 1)
    }

    // 在有資料重新載入的狀況，會被呼叫
    fun update(newdata: List<String>) {
        // Only the reference is replaced, so the adapter reads the caller's list from now on.
        // notifyDataSetChanged rebinds all rows because no finer change is reported.
        innerList = newdata
        notifyDataSetChanged()
    }

    /**
     * 單一holder
     */
    inner class ViewHolder(v : View): RecyclerView.ViewHolder(v) {

        private val viewController: ISignatureRecorderListViewController =
            SignatureRecorderListViewController(v)

        fun setUI(item: String, position: Int) {
            // Index 0 arrives here as position 1, so the first row reads "1".
            viewController.setSignaturePositionText("$position")
            viewController.loadSignaturePicture(item)
        }

    }
}
