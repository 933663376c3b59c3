/*
 * Passes the four ways of verifying a long-term-care passenger on to
 * LongTermCareAuthenticationModel: a signature path, QR code content, an identity card number, or
 * no proof. Each request gets its own OnUploadAuthenticationListener. Every listener method passes
 * its result unchanged to the single UploadAuthenticationCallback the presenter holds, matching
 * failure, success, error data, server error and token expiry one to one. No state is kept between
 * calls, so the methods can be called in any order, and the presenter does not switch threads
 * before calling back.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Presenter

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareAuthenticationModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Callback.OnUploadAuthenticationListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.UploadAuthenticationCallback

/**
 * The callback is copied into a mutable property rather than kept as a constructor val, so the
 * receiver can be swapped after construction.
 */
class LongTermCarePassengerVerificationPresenter(
    callback: UploadAuthenticationCallback,
    private val verificationModel: LongTermCareAuthenticationModel
) {

    /**
     * This is read when each result arrives, not when the request is made. The anonymous listeners
     * capture the presenter, so reassigning this sends the results of requests still in flight to
     * the new callback.
     */
    var verificationcallback: UploadAuthenticationCallback = callback

    /**
     * Unlike the other three uploads, the fares here are strings and the last argument is a path,
     * which goes to verifySignature as it is. Any number formatting is left to the caller and the
     * model.
     */
    fun uploadsignature(
        id: String,
        token: String,
        metreFare: String,
        subsidyFare: String,
        actualFare: String,
        path: String
    ) {
        verificationModel.verifySignature(
            id,
            token,
            metreFare,
            subsidyFare,
            actualFare,
            path,
            object : OnUploadAuthenticationListener {
                // Failure and server error both carry a message but stay separate events, so the
                // receiver can tell them apart.
                override fun isUploadfailure(message: String) {
                    verificationcallback.onUploadfailure(message)
                }

                override fun isUploadsuccess() {
                    verificationcallback.onUploadsuccess()
                }

                override fun isUploadError(data: ResponseErrorData) {
                    verificationcallback.onUploadError(data)
                }

                override fun isUploadServerError(message: String) {
                    verificationcallback.onUploadServerError(message)
                }

                override fun isUploadTokenExpired() {
                    verificationcallback.onUploadTokenExpired()
                }
            })
    }

    /**
     * Sends scanned QR code content with the three fares as integers. This listener body is the
     * same as in the other three methods, so a change to how results are routed has to be made in
     * all four.
     */
    fun uploadQRcodeContent(
        id: String,
        token: String,
        metreFare: Int,
        subsidyFare: Int,
        actualFare: Int,
        QRcode: String
    ) {
        verificationModel.verifyQRcode(
            id,
            token,
            metreFare,
            subsidyFare,
            actualFare,
            QRcode,
            object : OnUploadAuthenticationListener {
                override fun isUploadfailure(message: String) {
                    verificationcallback.onUploadfailure(message)
                }

                override fun isUploadsuccess() {
                    verificationcallback.onUploadsuccess()
                }

                override fun isUploadError(data: ResponseErrorData) {
                    verificationcallback.onUploadError(data)
                }

                override fun isUploadServerError(message: String) {
                    verificationcallback.onUploadServerError(message)
                }

                override fun isUploadTokenExpired() {
                    verificationcallback.onUploadTokenExpired()
                }
            })
    }

    /**
     * Follows the same flow as the QR upload, with the identity card number as the proof.
     */
    fun uploadidentitycardnumber(
        id: String,
        token: String,
        metreFare: Int,
        subsidyFare: Int,
        actualFare: Int,
        identitycardnumber: String
    ) {
        verificationModel.verifyidentity(
            id,
            token,
            metreFare,
            subsidyFare,
            actualFare,
            identitycardnumber,
            object : OnUploadAuthenticationListener {
                override fun isUploadfailure(message: String) {
                    verificationcallback.onUploadfailure(message)
                }

                override fun isUploadsuccess() {
                    verificationcallback.onUploadsuccess()
                }

                override fun isUploadError(data: ResponseErrorData) {
                    verificationcallback.onUploadError(data)
                }

                override fun isUploadServerError(message: String) {
                    verificationcallback.onUploadServerError(message)
                }

                override fun isUploadTokenExpired() {
                    verificationcallback.onUploadTokenExpired()
                }
            })
    }

    /**
     * Records the trip with no passenger proof, so only the id, token and three fares reach
     * verifyNone.
     */
    fun uploadNone(id: String, token: String, metreFare: Int, subsidyFare: Int, actualFare: Int) {
        verificationModel.verifyNone(
            id, token, metreFare, subsidyFare, actualFare,
            object : OnUploadAuthenticationListener {
                override fun isUploadfailure(message: String) {
                    verificationcallback.onUploadfailure(message)
                }

                override fun isUploadsuccess() {
                    verificationcallback.onUploadsuccess()
                }

                override fun isUploadError(data: ResponseErrorData) {
                    verificationcallback.onUploadError(data)
                }

                override fun isUploadServerError(message: String) {
                    verificationcallback.onUploadServerError(message)
                }

                override fun isUploadTokenExpired() {
                    verificationcallback.onUploadTokenExpired()
                }
            })
    }

}
