/*
 * Carries one long-term care reservation as an immutable value: the pickup time and the pickup and
 * drop-off places, the passenger and how to reach them, and its ReserveStatus, with no logic of
 * its own.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

import java.util.Date

/**
 * Data-class equals and hashCode compare the two GPS DoubleArray fields by reference, so two
 * instances holding equal coordinates in separate arrays are unequal.
 */
data class LongTermCareReserveDetail(val orderId: String,
                                     val estimateGetOnTime: Date,
                                     val onLocation: String,
                                     val offLocation : String,
                                     val onLocationGps: DoubleArray,
                                     val offLocationGps: DoubleArray,
                                     val deliveryMethod: Int,
                                     val seat: Int,
                                     val serviceNote: String,
                                     val passengerName: String,
                                     val passengerPhotoUrl: String,
                                     val telephone_1: String,
                                     val phone: String,
                                     val telephone_2: String,
                                     val licenseNumber: String,
                                     val reserveStatus: ReserveStatus,
                                     val verification:Boolean,
                                     val hospitalOwnSelfProportion:String)
