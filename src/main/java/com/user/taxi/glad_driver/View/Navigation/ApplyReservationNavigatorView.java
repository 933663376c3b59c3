package com.user.taxi.glad_driver.View.Navigation;

// 回報顧客接單狀態用畫面
public interface ApplyReservationNavigatorView {

    // 關閉此頁面
    void closePage();

    // 導航至主頁面
    void navigationToHome();
}
