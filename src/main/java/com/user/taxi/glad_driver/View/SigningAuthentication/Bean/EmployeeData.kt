/*
 * Holds one employee's signing record; the setters and checks share status, where 1 means waiting,
 * 2 success and 3 failure, so any other value fails all three checks.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Bean

data class EmployeeData(
    val jobNumber: String,
    val name: String,
    var imagePath: String,
    val employeeId: String,
    val enterpriseId: String,
    var signId: String,
    var status: Int,
    var employeeNote: String = "",
) {

    fun toUploadData(): UploadEmployeeData {
        // Status, name and job number are left out of the upload.
        return UploadEmployeeData(signId, employeeId, employeeNote, imagePath)
    }

    fun setWaitingForUpload() {
        status = 1
    }

    fun setUploadSuccess() {
        status = 2
    }

    fun setUploadFailure() {
        status = 3
    }

    fun checkIsWaitingForUpload(): Boolean {
        return status == 1
    }

    fun checkIsUploadSuccess(): Boolean {
        return status == 2
    }

    fun checkIsUploadFailure(): Boolean {
        return status == 3
    }

}
