/*
 * Has the same shape as OnUploadAuthenticationListener with the on prefix. Success has no payload,
 * and failure and server error carry a message.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface UploadAuthenticationCallback {
    fun onUploadsuccess()
    fun onUploadfailure(message: String)
    fun onUploadError(data: ResponseErrorData)
    fun onUploadTokenExpired()
    fun onUploadServerError(message: String)
}
