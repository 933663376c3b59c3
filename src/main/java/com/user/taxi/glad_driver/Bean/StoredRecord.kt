/*
 * Holds one page of stored items with counters placing it among all pages.
 */
package com.user.taxi.glad_driver.Bean

import java.util.ArrayList

data class StoredRecord(
    val data: ArrayList<StoredRecordItemClass>,
    val currentPage: Int,
    val nextPage: Int,
    val previousPage: Int,
    val totalPages: Int,
    val perPage: Int,
    val totalEntries: Int,
)
