package com.user.taxi.glad_driver.Bean

/**
 * 企業簽單明細
 *
 * Detail of one enterprise signing, from GET /enterprise/api/web/app/signing/{id}. The optional
 * ids (replenishmentId, transactionId, reservationId, driverWithdrawalBillId) are 0 when the
 * server sent none, and signingNote is "" then. photoArray holds the signature image URLs.
 */
data class SigningitemClass(
    val photoArray: ArrayList<String>,
    val id: Int,
    val replenishmentId: Int,
    val transactionId: Int,
    val reservationId: Int,
    val actualFee: Int,
    val serviceFee: Int,
    val onAddress: String,
    val offAddress: String,
    val enterpriseName: String,
    val signingNote: String,
    val driverWithdrawalBillId: Int,
    val createdAt: String,
    val enterpriseId: Int,
    val enterpriseAuthProcess: Int,
)
