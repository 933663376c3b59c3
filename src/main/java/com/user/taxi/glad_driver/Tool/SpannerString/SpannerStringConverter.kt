package com.user.taxi.glad_driver.Tool.SpannerString

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * 文字 轉 可點擊文字 的工具物件
 *
 */
object SpannerStringConverter {

    /**
     * 建立 [start, end) 範圍可點擊的文字
     * - The span takes the default link look (link colour, underlined). The TextView showing it
     *   needs LinkMovementMethod, or taps never reach the listener.
     * - Offsets outside the text are clamped to it; an empty range leaves the text plain.
     * @param text String
     * @param start Int 超連結起始位置
     * @param end Int 超連結結束位置 (不含)
     * @param listener View.OnClickListener 點擊時呼叫, 收到被點擊的 TextView
     * @return SpannableString
     */
    fun buildSpanString(
        text: String,
        start: Int,
        end: Int,
        listener: View.OnClickListener
    ): SpannableString {
        val spannableString = SpannableString(text)
        val spanStart = start.coerceIn(0, text.length)
        val spanEnd = end.coerceIn(spanStart, text.length)
        if (spanStart == spanEnd)
            return spannableString

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }
        }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
