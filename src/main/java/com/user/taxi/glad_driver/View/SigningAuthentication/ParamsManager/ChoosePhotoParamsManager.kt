package com.user.taxi.glad_driver.View.SigningAuthentication.ParamsManager

import android.net.Uri

/**
 * What the photo picker needs to remember between launching the camera or gallery and getting
 * its result: which of the two was launched (requestCode) and, for the camera, the Uri the photo
 * is written to (saveUri, also kept across recreation by ChoosePhotoModule).
 */
class ChoosePhotoParamsManager {
    /** Output Uri handed to the camera; null until a camera launch. */
    var saveUri: Uri? = null

    /** CAMERA_PHOTO or GALLERY_PHOTO for the last launch; 0 before any. */
    var requestCode: Int = 0

    companion object {
        const val CAMERA_PHOTO = 1
        const val GALLERY_PHOTO = 2
    }
}
