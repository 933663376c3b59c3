package com.user.taxi.glad_driver.View.Navigation;

// 預約單取消提醒用畫面
public interface ReservationCancelledRemindNavigatorView {

    // 關閉此頁面
    void closePage();

    // 導頁至顯示已抽單列表
    void navigationToAssignedReserveList();
}
