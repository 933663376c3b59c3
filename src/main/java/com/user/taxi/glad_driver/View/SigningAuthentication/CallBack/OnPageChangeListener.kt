/*
 * Contract a host implements so pages can switch and share signing-flow state: the chosen
 * enterprise, a list of employee records removable by index, signing data keyed by string, and an
 * add-employee flag.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.CallBack

import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.EmployeeData
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.EnterpriseData

import java.util.ArrayList
import java.util.HashMap

interface OnPageChangeListener {
    fun OnPageChange(id: Int,addOrshow: Int)// 0 add or 1 show
    fun setEnterpriseData(enterpriseId: String, enterpriseName: String)
    fun getEnterpriseData(): EnterpriseData
    fun setEmployeeData(employeeData: EmployeeData)
    fun getEmployeeData(): ArrayList<EmployeeData>
    fun removeEmployeeArray(index: Int)
    fun getSigningData(): HashMap<String, String>
    fun updateSignId(id: String)
    fun setAddEmployeeStatus(isAdd: Boolean)
    fun getAddEmployeeStatus(): Boolean
}
