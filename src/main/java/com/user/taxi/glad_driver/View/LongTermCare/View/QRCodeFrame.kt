/*
 * Draws a fixed 500×500 px scanner-style frame into a bitmap and sets it as the background of the
 * view with id frame in qrcode_frame. The frame has four corner brackets, a thick horizontal line
 * through the middle and an inner square. All of this runs once, during construction.
 */
package com.user.taxi.glad_driver.View.LongTermCare.View

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.user.taxi.glad_driver.R

class QRCodeFrame(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val frameHight = 500f
    val frameWidth = 500f
    val insideframeHight = frameHight/2
    val insideframeWidth = frameWidth/2

    init {
        // The layout must be inflated before setting(), because setting() looks up R.id.frame
        // inside it.
        View.inflate(context, R.layout.qrcode_frame,this)
        setting()
    }

    fun setting (){
        // The bitmap size is fixed in pixels. As a background it is stretched to the frame view's
        // actual size.
        val bmp = Bitmap.createBitmap(frameWidth.toInt(), frameHight.toInt() , Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bmp)
        val paint = Paint()

        /**外框**/
        paint.strokeWidth = 50f
        // The stroke is centred on each line, so the edge lines at 0 and 500 show only 25 px of
        // their 50 px inside the bitmap.
        paint.color = Color.parseColor("#3C3C3C")
        paint.style = Paint.Style.STROKE

        /**四個轉角**/
        /**左上**/
        canvas.drawLine(0f, 0f, frameWidth*1/4, 0f, paint)
        // Each corner arm is a quarter of a side, so with 500 px it runs 125 px out from the
        // corner.
        canvas.drawLine(0f, 0f, 0f, frameHight*1/4, paint)

        /**右上**/
        canvas.drawLine(frameWidth*3/4, 0f, frameWidth * 1f, 0f, paint)
        canvas.drawLine(frameWidth, 0f, frameWidth, frameHight*1/4, paint)

        /**右下**/
        canvas.drawLine(frameWidth, frameHight*3/4, frameWidth, frameHight, paint)
        canvas.drawLine(frameWidth, frameHight, frameWidth*3/4, frameHight, paint)

        /**左下**/
        canvas.drawLine(0f, frameHight, frameWidth*1/4, frameHight, paint)
        canvas.drawLine(0f, frameHight*3/4, 0f, frameHight, paint)

        /**定位線**/
        paint.strokeWidth = 20f
        // A 20 px line across the full width at y = 250.
        canvas.drawLine(0f, frameHight*1f/2, frameWidth, frameHight*1f/2, paint) //水平線
        paint.strokeWidth = 10f
        // These four 10 px lines form a square from 125 to 375 on both axes, i.e. the middle half
        // of the frame.
        canvas.drawLine(frameWidth*1f/4, frameHight*1f/4, frameWidth*3f/4, frameHight*1f/4, paint) //第一水平
        canvas.drawLine(frameWidth*3f/4, frameHight*1f/4, frameWidth*3f/4, frameHight*3f/4, paint) //第二直線
        canvas.drawLine(frameWidth*1f/4, frameHight*3f/4, frameWidth*3f/4, frameHight*3f/4, paint) //第二水平
        canvas.drawLine(frameWidth*1f/4, frameHight*1f/4, frameWidth*1f/4, frameHight*3f/4, paint) //第一直線

        val drawable = BitmapDrawable(resources,bmp)
        // qrcode_frame must contain a LinearLayout with id frame to receive the drawing.
        findViewById<LinearLayout>(R.id.frame).background = drawable
    }

}
