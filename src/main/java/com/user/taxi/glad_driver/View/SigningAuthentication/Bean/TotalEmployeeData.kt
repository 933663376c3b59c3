/*
 * Wraps a list of employee records so it travels as one value.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Bean

data class TotalEmployeeData(
    val TotalData: List<EmployeeData>
)
