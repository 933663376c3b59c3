/*
 * SigningItemModel reports each signing-item fetch through these callbacks: a parsed item, a 4xx
 * error, a 5xx body, a transport failure, or an expired token.
 */
package com.user.taxi.glad_driver.ApiModel.DriverInfo

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.Bean.SigningitemClass

interface SigningItemListener {
    fun ontakeSigningItemSuccess(signingitemClass: SigningitemClass)
    fun ontakeSigningItemError(errorData: ResponseErrorData)
    fun ontakeSigningItemServerError(string: String)
    fun ontakeSigningItemFail(string: String)
    fun ontakeSigningItemTokenExpired()
}
