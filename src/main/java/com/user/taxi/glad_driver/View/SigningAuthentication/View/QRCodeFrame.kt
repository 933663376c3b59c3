/*
 * Builds a square viewfinder graphic in code and uses it as the background of the frame layout
 * that is inflated into this LinearLayout. At construction the layout is inflated first. Then
 * setting() paints a 500 by 500 bitmap with corner brackets, a centre line and an inner square,
 * wraps it in a BitmapDrawable and assigns it to the child with id frame.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.View

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.user.taxi.glad_driver.R

class QRCodeFrame(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    //------------------------------------------------------------------------------------------------------------------
    val frameWidth = 500F
    /**
     * These are the bitmap size in pixels, and every line position below is a fraction of them, so
     * changing them rescales the whole drawing.
     */
    val frameHight = 500F
    val insideframeWidth = frameWidth / 2
    val insideframeHight = frameHight / 2
    //------------------------------------------------------------------------------------------------------------------
    init
    {
        // Inflation must come before setting(), because setting() looks up R.id.frame among the
        // inflated views.
        View.inflate(context, R.layout.qrcode_frame, this)
        setting()
    }
    //------------------------------------------------------------------------------------------------------------------
    fun setting()
    {
        val background: Bitmap = Bitmap.createBitmap(frameWidth.toInt(), frameHight.toInt(), Bitmap.Config.ARGB_8888)
        val cs = Canvas(background)
        val paint: Paint = Paint()
        // Strokes are centred on the line, so along the bitmap edges only half of this 50 px
        // width, 25 px, falls inside the bitmap.
        paint.strokeWidth = 50F
        paint.color = Color.parseColor("#3C3C3C")
        paint.style = Paint.Style.STROKE
        // Eight corner arms, each a quarter of the side: for 500 px they run from 0 to 125 and
        // from 375 to 500 along each edge.
        cs.drawLine(0f, 0f, 1f * frameWidth / 4, 0f , paint)
        cs.drawLine(0f, 0f, 0f, 1f * frameHight * 1 / 4 , paint)
        cs.drawLine(3f * frameWidth / 4, 0f, frameWidth, 0f , paint)
        cs.drawLine(frameWidth, 0f, frameWidth, 1f  * frameHight * 1 / 4 , paint)
        cs.drawLine(frameWidth, 3f  * frameHight * 1 / 4  , frameWidth, frameHight , paint)
        cs.drawLine(frameWidth, frameHight, frameWidth * 3 / 4, frameHight , paint)
        cs.drawLine(0f, frameHight, 1f * frameWidth / 4, frameHight , paint)
        cs.drawLine(0f, 3f  * frameHight * 1 / 4, 0f, frameHight , paint)
        paint.strokeWidth = 20F
        // A thinner line runs across the full width at y = 250.
        cs.drawLine(0f, 1f * frameHight /2, frameWidth , 1f * frameHight /2 , paint)
        paint.strokeWidth = 10F
        // The inner square spans 125 to 375 on both axes and is drawn as four 10 px edges.
        cs.drawLine(1f * frameWidth /4, 1f * frameHight /4, 3f * frameWidth /4 , 1f * frameHight /4 , paint)
        cs.drawLine(3f * frameWidth /4, 1f * frameHight /4, 3f * frameWidth /4, 3f * frameHight / 4, paint)
        cs.drawLine(1f * frameWidth /4, 3f * frameHight /4, 3f * frameWidth /4 , 3f * frameHight /4 , paint)
        cs.drawLine(1f * frameWidth /4, 1f * frameHight /4, 1f * frameWidth /4, 3f * frameHight / 4, paint)
        val myBG: Drawable = BitmapDrawable(resources, background)
        findViewById<LinearLayout>(R.id.frame).background = myBG
    }

}
