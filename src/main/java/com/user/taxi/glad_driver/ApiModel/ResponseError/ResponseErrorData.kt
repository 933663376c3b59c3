/*
 * Holds two strings, res and message, as a data class with value equality.
 */
package com.user.taxi.glad_driver.ApiModel.ResponseError

data class ResponseErrorData(val res: String, val message: String)
