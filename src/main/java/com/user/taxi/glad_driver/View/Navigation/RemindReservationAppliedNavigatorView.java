package com.user.taxi.glad_driver.View.Navigation;

// 提醒接單事件用畫面
public interface RemindReservationAppliedNavigatorView {

    // 關閉此頁面
    void closePage();

    // 導頁至顯示已申請預約單列表
    void navigationToAssignedReserveList();
}
