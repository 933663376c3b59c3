/*
 * Lets a screen get a photo from the camera or the gallery. It hands subclasses the photo's URI,
 * display name and bytes through onChoosePhotoSuccess, or an error text through
 * onChoosePhotoFailure. Both launchers are registered on the fragment when one is given, and
 * otherwise on the activity. The camera path and the pre-API-33 gallery path share resultLauncher
 * and are told apart by choosePhotoParamsManager.requestCode. That code and the camera file URI
 * are kept across activity recreation with saveUri and TakeOutUri.
 */
package com.user.taxi.glad_driver.Module

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.Permission.ExternalStoragePermission
import com.user.taxi.glad_driver.Tool.ImageUtils
import com.user.taxi.glad_driver.View.SigningAuthentication.ParamsManager.ChoosePhotoParamsManager

import java.io.File

import timber.log.Timber

/**
 * Constructing this class registers both launchers from property initializers. An instance must
 * therefore exist before its fragment or activity reaches STARTED, as registerForActivityResult
 * requires.
 */
abstract class ChoosePhotoModule(
    val activity: AppCompatActivity,
    val fragment: Fragment?
)
{
    abstract fun onChoosePhotoSuccess(uri: Uri?, fileName: String, file: ByteArray)
    abstract fun onChoosePhotoFailure(message: String)
    var choosePhotoParamsManager: ChoosePhotoParamsManager = ChoosePhotoParamsManager()
    /**
     * Call with the savedInstanceState from onCreate to restore what saveUri wrote. A null bundle
     * or missing keys leave the current values, and an unknown saved code changes nothing.
     */
    fun TakeOutUri(savedInstanceState: Bundle?){
        savedInstanceState?.getString("saveUri")?.let {
            choosePhotoParamsManager.saveUri = Uri.parse(it)
        }
        when (savedInstanceState?.getString("saveRequestCode")) {
            "camera" -> choosePhotoParamsManager.requestCode = ChoosePhotoParamsManager.CAMERA_PHOTO
            "gallery" -> choosePhotoParamsManager.requestCode = ChoosePhotoParamsManager.GALLERY_PHOTO
        }
    }

    /**
     * Delegates to ExternalStoragePermission; nothing in this class calls it before launching, so
     * callers decide when to check or request.
     */
    fun checkPermission():Boolean{
        return ExternalStoragePermission.checkPermissionIsGranted(activity)
    }

    fun requestPermission(){
        ExternalStoragePermission.RequestPermission(activity)
    }

    /**
     * Call from onSaveInstanceState. requestCode is stored as the string camera or gallery, which
     * TakeOutUri maps back; any other code is not written.
     */
    fun saveUri(outState: Bundle?){
        choosePhotoParamsManager.saveUri?.let {
            val urlString = it.toString()
            outState?.putString("saveUri", urlString)
        }
        when (choosePhotoParamsManager.requestCode) {
            ChoosePhotoParamsManager.CAMERA_PHOTO -> outState?.putString("saveRequestCode", "camera")
            ChoosePhotoParamsManager.GALLERY_PHOTO -> outState?.putString("saveRequestCode", "gallery")
        }
    }

    /**
     * On RESULT_OK the branch is chosen by requestCode, not by the returned intent. The camera
     * writes to the file passed in EXTRA_OUTPUT, so its URI comes from saveUri, while the gallery
     * URI comes from result.data. A cancelled result, a null URI or null bytes from
     * ImageUtils.getByte produce no callback at all; only a thrown exception reaches
     * onChoosePhotoFailure.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = if (fragment != null) {
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    val uri: Uri?
                    val data = result.data
                    when (choosePhotoParamsManager.requestCode) {
                        ChoosePhotoParamsManager.CAMERA_PHOTO -> {
                            uri = choosePhotoParamsManager.saveUri
                            uri?.let {
                                val byteArray = ImageUtils.getByte(activity,uri)
                                if (byteArray != null) {
                                    onChoosePhotoSuccess(it,
                                        ImageUtils.getImageName(
                                            activity,
                                            it
                                        ),byteArray)
                                }
                            }
                        }
                        ChoosePhotoParamsManager.GALLERY_PHOTO -> {
                            uri = data?.data
                            uri?.let {
                                val byteArray = ImageUtils.getByte(activity,uri)
                                if (byteArray != null) {
                                    onChoosePhotoSuccess(it,
                                        ImageUtils.getImageName(
                                            activity,
                                            it
                                        ),byteArray
                                    )
                                }
                            }
                        }
                    }
                }
                catch (e:Exception){
                    // The failure text is a fixed prefix followed by the exception message, so an
                    // exception without a message shows as null.
                    Timber.d("ImagePath"+e.message)
                    onChoosePhotoFailure("選取照片失敗，${e.message}")
                }
            }
        }
    } else {
        // Same handling as the fragment branch, registered on the activity when no fragment is
        // given.
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    val uri: Uri?
                    val data = result.data
                    when (choosePhotoParamsManager.requestCode) {
                        ChoosePhotoParamsManager.CAMERA_PHOTO -> {
                            uri = choosePhotoParamsManager.saveUri
                            uri?.let {
                                val byteArray = ImageUtils.getByte(activity,uri)
                                if (byteArray != null) {
                                    onChoosePhotoSuccess(
                                        it,
                                        ImageUtils.getImageName(
                                            activity,
                                            it
                                        ),byteArray)
                                }
                            }
                        }
                        ChoosePhotoParamsManager.GALLERY_PHOTO -> {
                            uri = data?.data
                            uri?.let {
                                val byteArray = ImageUtils.getByte(activity,uri)
                                if (byteArray != null) {
                                    onChoosePhotoSuccess(
                                        it,
                                        ImageUtils.getImageName(
                                            activity,
                                            it
                                        ),byteArray)
                                }
                            }
                        }
                    }
                }
                catch (e:Exception){
                    Timber.d("ImagePath"+e.message)
                    onChoosePhotoFailure("選取照片失敗，${e.message}")
                }
            }
        }
    }
    /**
     * Each capture writes to a new file in cacheDir named from System.currentTimeMillis(), which
     * is exposed to the camera app through FileProvider. saveUri and requestCode are set before
     * launching because the callback reads the photo back from that saved URI.
     */
    fun takePicture() {
        val takePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photo = File(activity.cacheDir, "${System.currentTimeMillis()}.jpg")
        val imageUri = FileProvider.getUriForFile(activity, "com.user.taxi.glad_driver.fileprovider", photo)
        // 把檔案路徑儲存到 choosePhotoParamsManager 中，後續新 Activity 取回資料時使用
        choosePhotoParamsManager.saveUri = imageUri
        choosePhotoParamsManager.requestCode = ChoosePhotoParamsManager.CAMERA_PHOTO
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        resultLauncher.launch(takePhoto)
    }

    /**
     * API 33 (TIRAMISU) and above use the system photo picker through pickImage; older versions
     * use ACTION_GET_CONTENT through resultLauncher.
     */
    fun choosePhotoFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            performNewVersionWay()
        } else {
            performOldVersionWay()
        }
    }
    /**
     * The picker returns the chosen URI directly, so requestCode is neither set nor read here. A
     * null URI, meaning nothing was picked, and null bytes are both ignored.
     */
    val pickImage: ActivityResultLauncher<PickVisualMediaRequest> = if (fragment != null) {
        fragment.registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                val byteArray = ImageUtils.getByte(activity,uri)
                byteArray?.let {
                    onChoosePhotoSuccess(
                        uri, ImageUtils.getImageName(activity, uri), it
                    )
                }
            }
        }
    } else {
        activity.registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                val byteArray = ImageUtils.getByte(activity,uri)
                byteArray?.let {
                    onChoosePhotoSuccess(
                        uri, ImageUtils.getImageName(activity, uri), it
                    )
                }
            }
        }

    }

    fun performNewVersionWay() {
        pickImage.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    fun performOldVersionWay() {
        // requestCode must be set before launching so that the shared resultLauncher callback
        // takes the gallery branch and reads the URI from result.data.
        choosePhotoParamsManager.requestCode = ChoosePhotoParamsManager.GALLERY_PHOTO
        val gotoAlbum = Intent(Intent.ACTION_GET_CONTENT)
        gotoAlbum.type = "image/*"
        resultLauncher.launch(gotoAlbum)
    }
}
