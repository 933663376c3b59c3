/*
 * Pairs an employee id with a mutable flag that records whether its data was uploaded.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction

data class InductionEmployeeData(var employeeId: Int, var isUploaded: Boolean)
