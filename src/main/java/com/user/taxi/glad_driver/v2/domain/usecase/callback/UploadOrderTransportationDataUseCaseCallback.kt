/*
 * Declares the outcomes of uploading order transportation data: success with an event and message,
 * or token expiry, error data, failure, server error, or a validation error naming the offending
 * field.
 */
package com.user.taxi.glad_driver.v2.domain.usecase.callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface UploadOrderTransportationDataUseCaseCallback {
    fun onUploadSuccess(event: String, message: String)
    fun onUploadError(data: ResponseErrorData)
    fun onUploadTokenExpired()
    fun onUploadFailure(message: String)
    fun onUploadServerError(message: String)
    fun onUploadValidationError(fieldName: String, message: String)
}
