package com.user.taxi.glad_driver.Service.DataConverter;

import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.ViewModel.UnFinishedOrder.UnFinishedOrderEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

/**
 * Turns the "result" array of a CheckHasNonFinishOrder reply into unfinished-order events. Each
 * entry is {type, id, onLocation, reservationTime, ...}; type 1 is a dispatch-later reservation
 * (後派單), any other type an instant order. Entries that can't be read are skipped.
 */
public class UnFinishOrderNotifyConverter {

    private static final int TYPE_RESERVATION = 1;

    private final DateOperateUtils dateOperateUtils = new DateOperateUtils();

    public UnFinishOrderNotifyConverter() {
    }

    /**
     * The reservation with the earliest reservationTime, or ReservationUnFinishedOrderNotFoundEvent
     * when there is none. reservationTime is passed on as received (UTC, e.g.
     * "2024-05-01T02:30:00.000Z"); reservations whose time can't be read rank last.
     */
    public UnFinishedOrderEvent ConvertUnFinishedReservationOrder(JSONArray result) {
        JSONObject earliest = null;
        Date earliestDate = null;
        if (result != null) {
            for (int i = 0; i < result.length(); i++) {
                JSONObject order = result.optJSONObject(i);
                if (order == null || order.optInt("type", -1) != TYPE_RESERVATION || order.isNull("id")) {
                    continue;
                }
                Date reservationDate = parseReservationTime(order.optString("reservationTime", ""));
                if (earliest == null
                        || (reservationDate != null && (earliestDate == null || reservationDate.before(earliestDate)))) {
                    earliest = order;
                    earliestDate = reservationDate;
                }
            }
        }
        if (earliest == null) {
            return new UnFinishedOrderEvent.ReservationUnFinishedOrderNotFoundEvent();
        }
        return new UnFinishedOrderEvent.ReservationUnFinishedEvent(
                earliest.optString("id"),
                getText(earliest, "onLocation"),
                getText(earliest, "reservationTime"));
    }

    /**
     * The first instant order in the list, or InstantOrderUnFinishedNotFoundEvent when there is
     * none.
     */
    public UnFinishedOrderEvent ConvertUnFinishedOrder(JSONArray result) {
        if (result != null) {
            for (int i = 0; i < result.length(); i++) {
                JSONObject order = result.optJSONObject(i);
                if (order == null || order.isNull("type") || order.isNull("id")) {
                    continue;
                }
                if (order.optInt("type", TYPE_RESERVATION) != TYPE_RESERVATION) {
                    return new UnFinishedOrderEvent.InstantOrderUnFinishedEvent(
                            order.optString("id"),
                            getText(order, "onLocation"));
                }
            }
        }
        return new UnFinishedOrderEvent.InstantOrderUnFinishedNotFoundEvent();
    }

    /**
     * A missing or null text becomes "".
     */
    private String getText(JSONObject order, String key) {
        return order.isNull(key) ? "" : order.optString(key, "");
    }

    private Date parseReservationTime(String reservationTime) {
        try {
            return dateOperateUtils.utcTolocal(reservationTime);
        } catch (Exception e) {
            return null;
        }
    }
}
