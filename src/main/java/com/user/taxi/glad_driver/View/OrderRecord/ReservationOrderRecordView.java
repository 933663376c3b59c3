package com.user.taxi.glad_driver.View.OrderRecord;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;

import java.util.ArrayList;

// 顯示預約紀錄區域的View
public interface ReservationOrderRecordView {

    // 顯示未執行之預約紀錄功能失敗
    void getReserveListFaliure(String authToken);


    // 顯示未執行之預約紀錄結果為無資料
    void showEmptyReserveList();


    // 顯示未執行之預約紀錄集合
    void ShowNewReserveList(ArrayList<ReserveDataClass> result);


    // 顯示未執行之預約紀錄時發生錯誤
    void getReserveListError(ResponseErrorData error);


    // 顯示未執行之預約紀錄功能失敗，由於伺服器內部問題
    void getReserveListServerError(String s);


    // 顯示未執行之預約紀錄功能失敗，由於Token過期
    void getReserveListTokenExpired();
}
