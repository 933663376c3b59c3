/*
 * Declares the yes/no questions the take-passenger flow asks to choose fare entry, reservation
 * fare, deduction, payment options and meter fare.
 */
package com.user.taxi.glad_driver.v2.domain.usecase;

public interface IDetermineTakePassengerProcessUseCase {
    /**
     * 判斷當前訂單是否應該進入輸入車資流程
     */
    Boolean getIsInputeFareProccess(String orderType, String driverWorkType);

    /**
     * 判斷完成訂單後是否要顯示輸入車資的司機上下班選項
     */
    Boolean getIsShowInputeFareEnterpriceOption();

    /**
     * 判斷此訂單是否應該進入輸入預約單車資流程
     */
    Boolean getIsUseReservationFareProcess();

    /**
     * 判斷完成訂單後是否要顯示輸入車資的「老弱孕幼接送或醫院就醫」選項
     */
    Boolean getIsOpenMaternityAndChildShuttlePayment();

    /**
     * 判斷是否使用抵扣消費功能
     */
    Boolean getIsUseDeductProcess();

    /**
     * 是否開通跳錶功能
     */
    Boolean getIsEnableMeterFare();
}
