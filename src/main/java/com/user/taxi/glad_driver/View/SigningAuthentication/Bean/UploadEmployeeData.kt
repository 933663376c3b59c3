/*
 * Upload payload for one employee, produced by EmployeeData.toUploadData.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Bean

data class UploadEmployeeData(
    val signId: String,
    val employeeId: String,
    val employeeNote: String,
    val imagePath: String,
)
