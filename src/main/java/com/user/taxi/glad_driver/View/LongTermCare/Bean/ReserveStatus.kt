package com.user.taxi.glad_driver.View.LongTermCare.Bean

/**
 * 長照派遣單狀態
 *
 * Derived from the actual get-on and get-off times (LongTermCareReserveModel.getReserveStatus).
 */
enum class ReserveStatus {
    /** 等待司機接送: neither time is set */
    WatintingforDriver,

    /** 乘客已上車: get-on time set, get-off time not */
    PickedUpPassenger,

    /** 乘客已下車: get-off time set */
    DroppedPassengeroff
}
