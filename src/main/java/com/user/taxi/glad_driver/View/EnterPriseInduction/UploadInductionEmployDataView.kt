package com.user.taxi.glad_driver.View.EnterPriseInduction

/**
 * Result of uploading one employee of an induction; every outcome echoes the employee id so the
 * screen can tell which upload finished.
 */
interface UploadInductionEmployDataView {
    fun onSuccess(employeeId: String)
    fun onError(message: String, employeeId: String)
    fun onFailure(message: String, employeeId: String)
}
