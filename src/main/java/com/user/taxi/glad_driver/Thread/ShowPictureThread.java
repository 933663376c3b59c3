/*
 * Downloads an image over HTTP on whatever thread runs this Runnable and hands the decoded Bitmap
 * to the registered listener. checkNull must be called first, because it also stores the address
 * that run() opens, and the listener must be set before run().
 */
package com.user.taxi.glad_driver.Thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowPictureThread implements Runnable {

    private OnShowPictureListener onShowPictureListener;

    private String driverImage;

    //圖片顯示的回應
    public void setOnShowPictureListener(OnShowPictureListener onShowPictureListener) {
        this.onShowPictureListener = onShowPictureListener;
    }

    //圖片的判斷
    public boolean checkNull(String driverImage) {
        // The address is stored before validation, so run() still uses it even when this returns
        // false for null, the literal text "null" or an empty string.
        this.driverImage = driverImage;
        if (driverImage == null) {
            return false;
        } else if (driverImage.equals("null")) {
            return false;
        } else if (driverImage.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void run() {
        try {
            //等待网路下载图片，需要线程
            URL url = new URL(driverImage);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream input = null;
            try {
                conn.setDoInput(true);
                conn.connect();
                //将目标网址图片交给回应显示
                input = conn.getInputStream();    //建立串流
                // decodeStream returns null for data it cannot decode, and that null is passed to
                // the listener unchanged.
                Bitmap bmp = BitmapFactory.decodeStream(input);    //轉換為BitMap 格式

                onShowPictureListener.onRunUiThreadListener(bmp);
            } finally {
                conn.disconnect();
                if (input != null) {
                    input.close();
                }
            }

        } catch (IOException e) {
            // A malformed or null address raises MalformedURLException and lands here too. On any
            // IOException the listener is never called.
            e.printStackTrace();

        }
    }


}
