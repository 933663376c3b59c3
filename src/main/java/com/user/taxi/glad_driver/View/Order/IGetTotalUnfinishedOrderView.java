package com.user.taxi.glad_driver.View.Order;

import com.user.taxi.glad_driver.Bean.UnFinishedOrderDetail;

import java.util.ArrayList;

/**
 * The driver's unfinished orders as the server lists them (possibly empty), or the kind of
 * failure.
 */
public interface IGetTotalUnfinishedOrderView {
    void onSuccess(ArrayList<UnFinishedOrderDetail> totalUnFinishedOrder);

    void onInternetDisconnected();

    void onServerError();

    void onError();

    void onTokenExpired();
}
