/*
 * Statistics screen that displays pre-formatted strings for a date range, order and reservation
 * counts, and payment amounts by method, and reports a chosen year and month.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IStatisticsViewController {

    void updateDateText(String startDate, String endDate);

    void updateRoadPayTotalText(String price);

    void updateOrderTotalCountText(String orderCount);

    void updateRoadPaySuccessCountText(String orderCount);

    void updateMobilePayAmountText(String price);

    void updateLinePayAmountText(String price);

    void updateCreditCardAmountText(String price);

    void setDateChosenListener(StaticDateChosenListener listener);

    void updateReservationTotalCount(String orderCount);

    void updateOrderSuccessCount(String orderCount);

    void updateReservationSuccessCount(String orderCount);

    /**
     * Only year and month are reported, so choices are made per month.
     */
    interface StaticDateChosenListener {

        void onChosen(int year, int month);
    }
}
