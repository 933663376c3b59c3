/*
 * Reports an authentication upload. Success has no payload, and failure and server error carry a
 * message string.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface OnUploadAuthenticationListener {
    fun isUploadsuccess()
    fun isUploadfailure(message: String)
    fun isUploadError(data: ResponseErrorData)
    fun isUploadTokenExpired()
    fun isUploadServerError(message: String)
}
