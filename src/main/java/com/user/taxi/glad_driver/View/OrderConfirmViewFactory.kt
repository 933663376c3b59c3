/*
 * Builds the content view for an order confirmation from one shared layout, in a schedule-order
 * form and a general-order form. Each builder shows its own section, hides the other one and fills
 * the labelled text fields. When an optional value fails CheckValueTool.CheckStringIsAvalible, it
 * puts in fallback text. It then sets the positive button's text and attaches the caller's click
 * listener. The view is inflated without a parent, so the caller must place it, e.g. in a dialog.
 */
package com.user.taxi.glad_driver.View

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.CheckValueTool

object OrderConfirmViewFactory {
    fun buildScheduleOrderConfirmView(
        onLocation : String,
        note : String?,
        estimatedTime : String?,
        remark : String?,
        context : Context,
        confirmListener: View.OnClickListener,
    ) : View{
        // With a null root, the layout params of the layout's root element are not applied; the
        // container the caller uses decides sizing.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_order_confirm,null)

        // Both sections live in the same layout, and toggling their visibility selects the
        // variant.
        view.findViewById<ConstraintLayout>(R.id.scheduleOrder_confirm_layout).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(R.id.generalOrder_confirm_layout).visibility = View.GONE

        view.findViewById<TextView>(R.id.confirm_alarm_title).text = "排班單通知"

        view.findViewById<TextView>(R.id.schedule_order_onLocation_textview).apply {
            // Here the pickup location goes on its own line after the label.
            this.text = "上車地點: \n" + onLocation
        }

        // A missing or unusable note shows a fixed fallback text instead of an empty field.
        if(CheckValueTool.CheckStringIsAvalible(note)){
            view.findViewById<TextView>(R.id.schedule_order_note_textview).text = "備註：\n$note"
        }else{
            view.findViewById<TextView>(R.id.schedule_order_note_textview).text = "備註：\n乘客無提供"
        }

        if(CheckValueTool.CheckStringIsAvalible(estimatedTime)){
            // The value is shown as given, followed by a minutes unit, e.g. "5" gives the label, a
            // line break, then "5 分鐘". If it is absent, only the label is shown.
            view.findViewById<TextView>(R.id.schedule_order_estimate_time_textview).text = "預計到達時間:\n${estimatedTime} 分鐘"
        }else{
            view.findViewById<TextView>(R.id.schedule_order_estimate_time_textview).text = "預計到達時間:\n"
        }

        // The remark row is hidden and emptied when there is no remark, so no blank row is left.
        if(CheckValueTool.CheckStringIsAvalible(remark)){
            view.findViewById<TextView>(R.id.schedule_order_remark_textview).let {
                it.visibility = View.VISIBLE
                it.text = remark
            }
        }else{
            view.findViewById<TextView>(R.id.schedule_order_remark_textview).let {
                it.visibility = View.GONE
                it.text = ""
            }
        }

        view.findViewById<Button>(R.id.confirm_alarm_positive_button).text = "已派遣，請按此鍵"
        // The factory only attaches the listener. Dismissing any dialog is left to that listener.
        view.findViewById<Button>(R.id.confirm_alarm_positive_button).setOnClickListener(confirmListener)

        return view
    }

    /**
     * Unlike the schedule form, the pickup location goes on the label's line, a drop-off location
     * is added and there is no estimated time.
     */
    fun buildGeneralOrderConfirmView(
        onLocation : String,
        offLocation : String?,
        note : String?,
        remark : String?,
        context : Context,
        confirmListener: View.OnClickListener,
    ) : View{
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_order_confirm,null)

        view.findViewById<ConstraintLayout>(R.id.scheduleOrder_confirm_layout).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.generalOrder_confirm_layout).visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.confirm_alarm_title).text = "訂單出班"

        view.findViewById<TextView>(R.id.general_order_onLocation_textview).apply {
            this.text = "上車地點: $onLocation"
        }

        // A missing drop-off location gets the same kind of fallback text as the note.
        if(CheckValueTool.CheckStringIsAvalible(offLocation)){
            view.findViewById<TextView>(R.id.general_order_offLocation_textview).text = "下車地點: $offLocation"
        }else{
            view.findViewById<TextView>(R.id.general_order_offLocation_textview).text = "下車地點: 乘客無提供"
        }

        if(CheckValueTool.CheckStringIsAvalible(note)){
            view.findViewById<TextView>(R.id.general_order__note_textview).text = "備註：\n$note"
        }else{
            view.findViewById<TextView>(R.id.general_order__note_textview).text = "備註：\n乘客無提供"
        }

        // Same remark handling as the schedule form: shown with its text, or hidden and emptied.
        if(CheckValueTool.CheckStringIsAvalible(remark)){
            view.findViewById<TextView>(R.id.general_order_remark_textview).let {
                it.visibility = View.VISIBLE
                it.text = remark
            }
        }else{
            view.findViewById<TextView>(R.id.general_order_remark_textview).let {
                it.visibility = View.GONE
                it.text = ""
            }
        }

        // Only the button text differs from the schedule form; the click listener is wired the
        // same way.
        view.findViewById<Button>(R.id.confirm_alarm_positive_button).text = "確認"
        view.findViewById<Button>(R.id.confirm_alarm_positive_button).setOnClickListener(confirmListener)

        return view
    }
}
