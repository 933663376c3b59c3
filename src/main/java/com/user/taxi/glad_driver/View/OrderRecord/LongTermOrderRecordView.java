package com.user.taxi.glad_driver.View.OrderRecord;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorder;

import java.util.ArrayList;

// 取得長租紀錄所使用的View
public interface LongTermOrderRecordView {

    // 顯示長租紀錄清單
    void ShowNewLongtermRecordList(ArrayList<LongTermCareRecorder> result);


    // 取得長租紀錄功能失敗
    void getLongtermRecordListFaliure(String authToken);


    // 顯示長租紀錄清單結果為空
    void showEmptyLongtermRecordList();


    // 取得長租紀錄清單結果為資料錯誤
    void getLongtermRecordListError(ResponseErrorData error);


    // 取得長租紀錄清單功能失敗，由於伺服器內部問題
    void getLongtermRecordListServerError(String s);


    // 取得長租紀錄清單功能失敗，由於Token過期
    void getLongtermRecordListTokenExpired();
}
