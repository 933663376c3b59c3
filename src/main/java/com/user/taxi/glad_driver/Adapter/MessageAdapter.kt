/*
 * Shows driver messages, each held as a string-keyed map, one row per message, with its content,
 * creation time, an unread marker and reply tags. setView reads fixed keys from the map and sets
 * text and visibility. setAction makes a row tap hide the unread marker and pass the same map to
 * the MessagesConfirmListener, if one is set. update copies a new batch into the adapter's list
 * and redraws everything.
 */
package com.user.taxi.glad_driver.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.R

class MessageAdapter (private val context: Context): RecyclerView.Adapter<MessageAdapter.ViewHolder> () {

    private val innerList = ArrayList<Map<String, Any>>()

    /**
     * Stays null until setMessageConfirmListener is called, so taps before then only hide the
     * unread marker.
     */
    private var confirmListener: MessagesConfirmListener? = null

    /**
     * Set Messages Confirm Listener
     *
     * @param listener
     */
    fun setMessageConfirmListener (listener: MessagesConfirmListener) {
        confirmListener = listener
    }

    /**
     * Defines an inner class ViewHolder
     *
     * @param v
     */
    inner class ViewHolder (v : View) : RecyclerView.ViewHolder (v) {

        private val content: TextView = v.findViewById (R.id.messages_content)
        private val createdAt : TextView = v.findViewById (R.id.createTime)
        private val unchecked : TextView = v.findViewById (R.id.unchecked)
        private val container : ConstraintLayout = v.findViewById (R.id.messages_container)
        private val notRepliedTag : TextView = v.findViewById(R.id.message_not_replied_tag)
        private val repliedTag : TextView = v.findViewById(R.id.message_replied_tag)

        /**
         *
         * Set Message Items' View
         *
         * @param item
         *
         */
        fun setView (item : Map<String, Any>) {

            // A missing key reads as null, which the string template prints as "null".
            content.text = "${item.get ("content")}"
            createdAt.text = "${item.get ("createdData")}"
            // Set message unchecked textview visibility
            // 系統訊息則隱藏
            try {
                // System message don't use driver as target
                if (item ["type"] == "system")
                    // System messages never show the unread marker, whatever isChecked holds.
                    unchecked.setVisibility (View.INVISIBLE)
                else {
                    // The unchecked text view is visible waiting for driver to confirm
                    if ((item ["isChecked"] as Boolean))
                        // A missing isChecked makes the cast throw, and the catch below then
                        // leaves the marker as it was.
                        unchecked.setVisibility(View.INVISIBLE)
                    else unchecked.setVisibility(View.VISIBLE)
                }
            } catch (e: Exception) {}

            // 初始化並綁定view
            try {
                // A missing or non-Boolean value throws here, and the empty catch skips all tag
                // updates, so both tags keep whatever state the view already had.
                val requiredResponse = (item ["isRequireResponse"] as Boolean)
                if (requiredResponse) {
                    // 讀取司機回覆內容
                    val driverResponse = (item ["driverResponse"] as String)
                    val driverResponseContent = driverResponse
                    // 有回復時
                    if (driverResponseContent.length > 0) {
                        // A non-empty reply shows only the replied tag, which carries the reply
                        // text. An empty string shows only the not-replied tag.
                        repliedTag.setText("已回覆「$driverResponseContent」 ")
                            notRepliedTag.setVisibility(View.GONE)
                        repliedTag.setVisibility(View.VISIBLE)
                    } else {
                        notRepliedTag.setVisibility(View.VISIBLE)
                        repliedTag.setVisibility(View.GONE)
                    }
                } else {
                    // Messages that need no answer show neither tag.
                    notRepliedTag.setVisibility(View.GONE)
                    repliedTag.setVisibility(View.GONE)
                }
            } catch (e: Exception) {}
        }

        /**
         *
         * @param item
         *
         */
        fun setAction (item: Map<String, Any>) {
            container.setOnClickListener {
                // 未閱讀的不顯示
                unchecked.visibility = View.INVISIBLE
                if (confirmListener != null) {
                    confirmListener!!.onConfirm(item)
                }
            }
        }
    }

    /**
     *
     * @param parent
     * @param viewType
     *
     * @return viewHolder
     *
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from (context).inflate(R.layout.message_item, parent, false)
        return ViewHolder (view)
    }

    override fun getItemCount(): Int {
        return innerList.size
    }

    /**
     *
     * @param holder
     * @param index
     *
     */
    override fun onBindViewHolder(holder: ViewHolder, index: Int) {
        holder.setView (innerList.get (index))
        holder.setAction (innerList.get (index))
    }

    /**
     *
     * @param data
     *
     */
    fun update (data: ArrayList<Map<String, Any>>) {
        innerList.clear()
        // The maps are copied into the adapter's own list, so the caller's ArrayList can change
        // afterwards without affecting the rows.
        innerList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     *
     * @return innerList size
     *
     */
    fun getDataCount (): Int {
        // Returns the same count as getItemCount.
        return innerList.size
    }

}
