package com.user.taxi.glad_driver.View.Order;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

// 將取得日常條件的結果顯示至View(MVP架構)
public interface OrderConditionView {

    // 取得日常條件組數清單功能失敗。
    void getConditionFailure();


    // 取得日常條件組數清單結果為缺少資料。
    void getConditionError(ResponseErrorData error);


    // 取得日常條件組數清單功能失敗，由於伺服器端異常。
    void getConditionServerError(String message);


    // 取得日常條件組數清單功能失敗，由於Token過期。
    void getConditionTokenExpired();

    // 取得日常條件組數清單成功。
    void getConditionSuccess(String conditionNumber, HashMap mapLimit);
}
