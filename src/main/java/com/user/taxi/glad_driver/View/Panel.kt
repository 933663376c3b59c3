/*
 * Signature pad view. Touch positions of the first pointer are appended to one list, and each draw
 * pass joins consecutive points both on screen and on an off-screen white bitmap sized to the
 * display. That bitmap can get a border drawn on it. It is then rotated a quarter turn and written
 * as a JPEG into the cache directory, and the file path is returned. Because every stroke shares
 * one list, the jumps between strokes are filtered out by distance when drawing. Clearing resets
 * both the list and the bitmap.
 */
package com.user.taxi.glad_driver.View

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class Panel(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Off-screen copy of the signature lines; this is the image that savePicture rotates and
     * writes out.
     */
    lateinit var vBitmap: Bitmap
    lateinit var vBitmapCanvas: Canvas
    /**
     * Every recorded point in touch order across all strokes; only resetCanvas empties it.
     */
    val points = ArrayList<PointF>()
    private val signature_paint = Paint()
    private val borders_paint = Paint()
    /**
     * Filled during init before the bitmap exists; its pixel width and height set both the bitmap
     * size and the border positions.
     */
    var dm: DisplayMetrics = DisplayMetrics()

    /**
     * Order matters: metrics must be filled before setBitmap, because a zero width or height makes
     * createBitmap throw.
     */
    init {
        setPaint()
        getDisplayMetrics()
        setBitmap()
    }

    private fun setPaint() {
        signature_paint.setColor(Color.GRAY)
        signature_paint.setStyle(Paint.Style.STROKE)
        signature_paint.setStrokeWidth(20f)//線寬
        borders_paint.setStrokeWidth(10f)//軸線寬
        borders_paint.setColor(Color.BLACK)
        borders_paint.setStyle(Paint.Style.STROKE)
    }

    private fun getDisplayMetrics() {
        val systemService = context.getSystemService(Context.WINDOW_SERVICE)
        (systemService as WindowManager).defaultDisplay.getMetrics(dm)
    }

    private fun setBitmap() {
        // RGB_565 has no alpha channel, so the white fill below becomes the background of the
        // saved JPEG.
        vBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.RGB_565)
        vBitmapCanvas = Canvas(vBitmap)
        vBitmapCanvas.drawColor(Color.WHITE) //背景白色

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            val historySize = getHistorySize()
            val pointCount = getPointerCount()

            // Batched historical samples are used when present, followed by the current position.
            // Only the first pointer's positions are stored.
            if (historySize != 0) {
                SaveHistoryCountToDraw(this, historySize)
                SaveEventCoordinatesToDraw(this)
            } else if (pointCount != 0) {
                // With no batched history, for example on ACTION_DOWN, only pointer 0 is read, so
                // a second finger adds no points.
                SavePointCountToDraw(this, 1)
            }
        }

        // Returning true keeps the rest of the gesture's move and up events coming to this view;
        // invalidate schedules onDraw to redraw every segment.
        invalidate()
        return true
    }

    /**
     * Debug logging only: for every pointer it logs each batched sample and then the current
     * sample.
     */
    fun logUserTotalMovement(ev: MotionEvent) {
        val historySize = ev.historySize
        val pointerCount = ev.pointerCount
        for (h in 0 until historySize) {
            Timber.d(
                "TotalMovement At time %d: ",
                ev.getHistoricalEventTime(h)
            )
            for (p in 0 until pointerCount) {
                Timber.d(
                    " TotalMovement pointer %d: (%f,%f) , Action: %d",
                    ev.getPointerId(p), ev.getHistoricalX(p, h), ev.getHistoricalY(p, h),
                    ev.action
                )
            }
        }
        System.out.printf("TotalMovement At time %d:", ev.eventTime)
        for (p in 0 until pointerCount) {
            Timber.d(
                " TotalMovement pointer %d: (%f,%f) , Action: %d",
                ev.getPointerId(p), ev.getX(p), ev.getY(p), ev.action
            )
        }
    }

    /**
     * getHistoricalX(i) reads pointer 0's i-th batched sample, oldest first; count must not exceed
     * the event's history size.
     */
    fun SaveHistoryCountToDraw(event: MotionEvent, count: Int) {
        for (i in 0 until count) {
            points.add(PointF(event.getHistoricalX(i), event.getHistoricalY(i)))
        }
    }

    /**
     * getX(i) reads pointer i's current position, so count must not exceed the event's pointer
     * count.
     */
    fun SavePointCountToDraw(event: MotionEvent, count: Int) {
        for (i in 0 until count) {
            points.add(PointF(event.getX(i), event.getY(i)))
        }
    }

    /**
     * 儲存點至POINT，以便移動時畫線
     * 使用event.getX 、 event.getY 當作X y 點
     *
     * @param event
     */
    fun SaveEventCoordinatesToDraw(event: MotionEvent) {
        points.add(PointF(event.x, event.y))
    }

    /**
     * 儲存點至POINT，以便移動時畫線
     * 使用event.getRawX 、 event.getRawY 當作X y 點
     *
     * @param event
     */
    fun SaveEventrawXAndrawYToDraw(event: MotionEvent) {
        // Raw values are measured from the screen origin, not from this view's origin.
        points.add(PointF(event.rawX, event.rawY))
    }

    //繪畫簽名線
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pointsSize: Int = points.size//集合大小
        //如果集合內有兩個以上的點，依序畫出相鄰點與點間的線
        if (pointsSize > 1) {
            for (i in 1 until pointsSize) {
                val startp = points[i - 1]
                val endp = points[i]

                // A segment is drawn only when both x and y change by less than 50 px; larger
                // jumps, such as from one stroke's end to the next stroke's start, are skipped.
                // For example, (10,10) to (40,70) has dy = 60 and is not drawn.
                if (Math.abs(startp.x - endp.x) < 50f
                    && Math.abs(startp.y - endp.y) < 50f
                ) {
                    canvas?.drawLine(startp.x, startp.y, endp.x, endp.y, signature_paint)
                    // Each pass also redraws all segments onto the bitmap, so it holds the same
                    // lines that are shown on screen.
                    vBitmapCanvas.drawLine(startp.x, startp.y, endp.x, endp.y, signature_paint)
                }
            }
        }
    }

    /**
     * 重新繪製
     */
    fun resetCanvas() {
        points.clear()
        invalidate()
        // The bitmap is cleared right away, while the screen clears on the next onDraw, which then
        // finds the list empty.
        vBitmapCanvas.drawColor(Color.WHITE) //背景白色
    }

    /**
     * Draws a frame on the bitmap only, so it shows in the saved image but not on screen. The top
     * and bottom lines sit 3 px inside the edges.
     */
    fun drawBaseLine() {
        vBitmapCanvas.drawLine(0f, 3f, dm.widthPixels.toFloat(), 3f, borders_paint) //上方底線
        vBitmapCanvas.drawLine(
            0f,
            dm.heightPixels.toFloat() - 3,
            dm.widthPixels.toFloat(),
            dm.heightPixels.toFloat() - 3,
            borders_paint
        ) //下方底線
        vBitmapCanvas.drawLine(0f, 5f, 0f, dm.heightPixels.toFloat() - 5, borders_paint) //左方底線
        vBitmapCanvas.drawLine(
            dm.widthPixels.toFloat(), 5f,
            dm.widthPixels.toFloat(), dm.heightPixels.toFloat() - 5, borders_paint
        ) //右方底線
    }

    /**
     * 儲存畫面圖片
     *
     * @return
     */
    fun savePicture(activity: Activity): String {
        try {
            // Named by the current epoch milliseconds, so repeated saves get separate files in the
            // app cache directory.
            val file = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
            val stream = FileOutputStream(file)
            Log.d("stream", stream.toString())
            activity.runOnUiThread {
                ResizeBitmap(vBitmap).compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    stream
                )
                stream.flush()
                stream.close()
            }
            Log.d("checkfile", file.path)
            Log.d("checkfile", file.exists().toString())
            return file.path
        } catch (e: Exception) {
            // On failure the result is an error message instead of a path, so callers receive a
            // String either way.
            return "圖片輸出失敗," + e.message
        }
    }

    /**
     * Rotates the bitmap by 270° about its centre, which swaps width and height: for example,
     * 1080x1920 becomes 1920x1080. If creating the rotated copy throws, the original bitmap is
     * returned unrotated.
     */
    fun ResizeBitmap(bitmap: Bitmap): Bitmap {
        val matrix: Matrix
        var resizedBitmap: Bitmap? = null
        try {
            matrix = Matrix()
            matrix.setRotate(270f, (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
            resizedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            Timber.d("bitmap Resize fail")
            return bitmap
        }
        return resizedBitmap!!
    }
}
