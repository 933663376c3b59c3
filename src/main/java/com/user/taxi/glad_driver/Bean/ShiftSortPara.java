package com.user.taxi.glad_driver.Bean;

import java.io.Serializable;

/**
 * 排班順位 Bean
 *
 * One queued driver of a shift area: call number and place in the queue. Serializable because
 * lists of it travel in broadcast Intents (BroadcastManager.sendArrayListBroadcast).
 */
public class ShiftSortPara implements Serializable {
    private static final long serialVersionUID = 1L;

    private String callNumber;
    private int sortNumber;

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }
}
