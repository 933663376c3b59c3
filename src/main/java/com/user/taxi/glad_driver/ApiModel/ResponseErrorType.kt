/*
 * Categories a failed request can be sorted into, from server and HTTP errors to timeouts.
 */
package com.user.taxi.glad_driver.ApiModel

enum class ResponseErrorType {
    ServerError,
    HttpError,
    TokenExpired,
    PerformError,
    ConnectTimeout,
    IOTimeout,
    BadNetWorkStatus,
    ForceCalled,
    GeneralNetWorkError
}
