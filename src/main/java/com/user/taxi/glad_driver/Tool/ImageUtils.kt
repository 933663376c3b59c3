package com.user.taxi.glad_driver.Tool

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 圖片相關工具
 *
 */
object ImageUtils {

    /**
     * 取得 圖片名稱
     * @param context Context
     * @param uri Uri
     * @return String
     */
    fun getImageName(context: Context, uri: Uri): String {
        val contentResolver = context.contentResolver
        // Stays the text "null" when the query gives no cursor or no row, so callers always get a
        // string.
        var imageName = "null"

        // 使用ContentResolver查詢圖片名稱
        val cursor: Cursor? = contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)

        cursor?.apply {
            if (moveToFirst()) {
                // 從Cursor中獲取圖片名稱
                imageName = getString(getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
            }
            // 關閉Cursor
            close()
        }

        return imageName
    }

    /**
     * 取得類型
     * @param context Context
     * @param uri Uri
     * @return String
     */
    fun getmimeType(context: Context, uri: Uri): String {
        val contentResolver = context.contentResolver
        // A null or unknown MIME type gives a null extension, which toString turns into the text
        // "null".
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)).toString()
    }

    /**
     * 取得Byte
     * @param context Context
     * @param uri Uri
     * @return ByteArray?
     */
    fun getByte(context: Context, uri: Uri): ByteArray? {
        val contentResolver = context.contentResolver
        try {
            contentResolver.openInputStream(uri)?.use { inputStream ->
                // 读取文件内容为字节数组
                val buffer = ByteArrayOutputStream()
                // available() 可能為 0，故至少使用預設緩衝大小
                val data = ByteArray(maxOf(inputStream.available(), DEFAULT_BUFFER_SIZE))
                var nRead: Int

                // read returns -1 at end of stream; the loop also stops on a zero-byte read.
                while (inputStream.read(data).also { nRead = it } > 0) {
                    buffer.write(data, 0, nRead)
                }
                inputStream.close()
                return buffer.toByteArray()
            }
            // Null when the resolver gives no stream or reading throws IOException.
            return null
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * 儲存圖片:[file] 檔案 至 App快取資料夾
     * @param activity Activity
     * @param file ByteArray
     * @return String
     */
    fun saveFileByteToDevice(activity: Activity, file: ByteArray): String {
        // On failure a message string is returned instead of a path, so callers must tell the two
        // apart.
        return try {
            // Names use the current millisecond, so two saves in the same millisecond target the
            // same file.
            val tmpFile = File(activity.cacheDir, "${System.currentTimeMillis()}.jpg")
            val     stream = FileOutputStream(tmpFile)
            Log.d("stream", stream.toString())

            // Write on the calling thread so the file is complete before its path is returned
            stream.use {
                stream.write(file)
                stream.flush()
            }

            Log.d("checkfile",tmpFile.path)
            Log.d("checkfile",tmpFile.exists().toString())
            tmpFile.path
        } catch (e: Exception) {
            "圖片輸出失敗," +e.message
        }
    }

    /**
     * 轉換Byte至Bitmap
     * @param file ByteArray
     * @return Bitmap
     */
    fun convertByteToBitmap(file:ByteArray):Bitmap?{

        // decodeByteArray gives null for bytes it cannot decode, which saveFileBitmapToDevice
        // reports as an output failure.
        val bitmap = BitmapFactory.decodeByteArray(file, 0, file.size)
        return bitmap
    }

    /**
     * 儲存圖片:[bitmap] Bitmap 至 App快取資料夾
     * @param activity Activity
     * @param bitmap Bitmap
     * @param quality Int
     * @return String
     */
    fun saveFileBitmapToDevice(activity: Activity, bitmap: Bitmap?, quality:Int): String {
        return try {
            val file = File(activity.cacheDir, "${System.currentTimeMillis()}.jpg")
            val stream = FileOutputStream(file)

            // Write on the calling thread so the file is complete before its path is returned
            stream.use {
                // quality is the JPEG quality, 0 to 100.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                stream.flush()
            }
            file.path
        } catch (e: Exception) {
            "圖片輸出失敗," +e.message
        }
    }
}
