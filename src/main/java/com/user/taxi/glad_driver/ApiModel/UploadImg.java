package com.user.taxi.glad_driver.ApiModel;

import android.graphics.Bitmap;

import com.user.taxi.glad_driver.InternetConnect.OkHttpManager;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.UpLoadImgListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Uploads a new driver photo: the bitmap is saved as a JPEG file on the device, then sent as the
 * multipart part "photo" with PUT /app/api/driverphoto/?account=<driver phone>. The listener is
 * called on OkHttp's thread.
 */
public class UploadImg {

    private static final int JPEG_QUALITY = 80;

    public UploadImg() {
    }

    /**
     * @param localUrl    directory on the device the JPEG is written to
     * @param path        file name of the JPEG, also sent as the part's file name
     * @param driverPhone the driver's account (phone number)
     * @throws IOException when the JPEG can't be written; nothing is sent then
     */
    public void upload(Bitmap bitmap, String localUrl, String path, String driverPhone, UpLoadImgListener listener) throws IOException {
        final File file = new File(localUrl, path);
        File directory = file.getParentFile();
        if (directory != null && !directory.exists() && !directory.mkdirs()) {
            throw new IOException("無法建立資料夾: " + directory);
        }
        try (OutputStream outputStream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)) {
                throw new IOException("圖片壓縮失敗");
            }
        }

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();

        String url = new UrlManage().driverphotoPut + URLEncoder.encode(driverPhone == null ? "" : driverPhone, "UTF-8");

        OkHttpManager.putEnqueueAsync(url, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.d("UploadImg failure: " + e);
                listener.uploadFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String result = body == null ? "" : body.string();
                    Timber.i("UploadImg " + response.code() + ": " + result);
                    if (response.code() >= 400) {
                        listener.uploadError();
                        return;
                    }
                    listener.uploadSuccess(file.getAbsolutePath(), parsePhotoUrl(result));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.uploadError();
                }
            }
        });
    }

    /**
     * The stored photo's address: "result" when it is text, otherwise result.photo or photo; ""
     * when the reply names none.
     */
    private String parsePhotoUrl(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONObject resultObject = object.optJSONObject("result");
            if (resultObject != null) {
                return resultObject.optString("photo", "");
            }
            if (object.has("result") && !object.isNull("result")) {
                return object.optString("result", "");
            }
            return object.optString("photo", "");
        } catch (Exception e) {
            return "";
        }
    }
}
