package com.user.taxi.glad_driver.ViewController;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Order record screen with three paged lists: instant orders, reservations and long-term care
 * orders. Each list has the same set of calls.
 */
public interface IOrderRecordViewController {
    void setOrderRecordAdapter(RecyclerView.Adapter adapter);

    void setOrderRecordScrollListener(RecyclerView.OnScrollListener listener);

    void setReserveOrderRecordAdapter(RecyclerView.Adapter adapter);

    void setReserveOrderRecordScrollListener(RecyclerView.OnScrollListener listener);

    void setLongTermCareOrderRecordAdapter(RecyclerView.Adapter adapter);

    void setLongTermCareOrderRecordScrollListener(RecyclerView.OnScrollListener listener);

    void switchToOrderRecordPage();

    /**
     * amount is the number of items now in the list; zero or less shows the no-data message.
     */
    void showOrderRecordList(int amount);

    void showGetOrderRecordError(String message);

    /**
     * Scrolls the list on after a further page has been appended.
     */
    void scrollToNextOrderRecordPage();

    void switchToReserveOrderPage();

    void showReserveOrder(int amount);

    void showGetReserveOrderError(String message);

    void scrollToNextReserveOrderPage();

    void switchToLongTermCareOrderPage();

    void showLongTermCareOrder(int amount);

    void showGetLongTermCareOrderError(String message);

    void scrollToNextLongTermCareOrderPage();
}
