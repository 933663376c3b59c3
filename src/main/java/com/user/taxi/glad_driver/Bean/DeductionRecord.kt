/*
 * Holds one page of deduction items plus counters describing paging across the whole result.
 */
package com.user.taxi.glad_driver.Bean

import java.util.ArrayList

data class DeductionRecord(
    val data: ArrayList<DeductionRecordItemClass>,
    val currentPage: Int,
    val nextPage: Int,
    val previousPage: Int,
    val totalPages: Int,
    val perPage: Int,
    val totalEntries: Int,
)
