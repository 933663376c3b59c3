/*
 * Wraps one InductionDataConvert and passes each call straight to it. Callers use it to load
 * induction data from a string, clear it, read its message, list employee ids not yet uploaded,
 * and mark an id as uploaded.
 */
package com.user.taxi.glad_driver.View.EnterPriseInduction

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction.InductionDataConvert

class InductionDataView {

    /**
     * All methods act on this one instance, so every call shares its state.
     */
    private val inductionDataConvert = InductionDataConvert()

    fun setInductionData(inductionData: String) {
        inductionDataConvert.setData(inductionData)
    }

    fun cleanAllinductionData() {
        inductionDataConvert.cleanAllData()
    }

    fun getunUploadedEmployeeIds(): ArrayList<Int> {
        return inductionDataConvert.getUnuploadedEmployeeIds()
    }

    fun getMessage(): String {
        return inductionDataConvert.getMessage()
    }

    fun addUploadedEmployee( employeeId: Int) {
        inductionDataConvert.setEmployeeisUploaded(employeeId)
    }
}
