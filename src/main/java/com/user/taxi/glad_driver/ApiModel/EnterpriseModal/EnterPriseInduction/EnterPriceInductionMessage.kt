/*
 * Holds one induction result's fields (signing, database flag, job number, message, success, tax
 * id and uuid) as a mutable data class.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction

data class EnterPriceInductionMessage(
    var enterpriseSigning: Int,
    var isDataBase: Boolean,
    var jobNumber: String,
    var message: String,
    var succes: Boolean,
    var taxId: String,
    var uuId: String
)
