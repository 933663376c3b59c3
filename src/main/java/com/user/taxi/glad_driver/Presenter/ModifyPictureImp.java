/*
 * Uploads a bitmap through UploadImg and reports the result to ModifyPictureView as failure,
 * success with the server URL, or error.
 */
package com.user.taxi.glad_driver.Presenter;

import android.graphics.Bitmap;

import com.user.taxi.glad_driver.ApiModel.UploadImg;
import com.user.taxi.glad_driver.View.ModifyPictureView;

import java.io.IOException;

public class ModifyPictureImp {

    private ModifyPictureView modifyPictureView;
    /**
     * Created with the presenter and reused for every upload.
     */
    private UploadImg uploadImg = new UploadImg();

    public ModifyPictureImp(ModifyPictureView modifyPictureView){
        this.modifyPictureView = modifyPictureView;
    }

    /**
     * An IOException thrown by the upload call is not caught here, so the caller must handle it.
     */
    public void doUploadImg(Bitmap bitmap,String localUrl,String path,String driver_phone) throws IOException {

        uploadImg.upload(bitmap, localUrl,path,driver_phone,new UpLoadImgListener() {
            @Override
            public void uploadFailure() {
                modifyPictureView.Failure();
            }

            @Override
            public void uploadSuccess(String file, String serverUrl) {
                modifyPictureView.Success(serverUrl);
            }

            @Override
            public void uploadError() {
                modifyPictureView.Error();
            }
        });
    }
}
