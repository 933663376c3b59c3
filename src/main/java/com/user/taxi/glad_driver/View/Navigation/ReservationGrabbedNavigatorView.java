package com.user.taxi.glad_driver.View.Navigation;

// 當預約單已被他人搶單提醒用畫面
public interface ReservationGrabbedNavigatorView {

    // 關閉此頁面
    void closePage();

    // 導頁至顯示已抽單列表
    void navigationToAssignedReserveList();
}
