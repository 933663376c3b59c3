package com.user.taxi.glad_driver.Bean;

/**
 * 排班區人數 Bean
 *
 * One shift area with the number of drivers queued in it. shiftsort is this driver's place in the
 * area, filled in later by ScheduledAllCountAdapter.setScheduled; "" means not queued there.
 */
public class ShiftAreaCountPara {
    private String shiftAreaName;
    private int count;
    private String shiftsort = "";

    public String getShiftAreaName() {
        return shiftAreaName;
    }

    public void setShiftAreaName(String shiftAreaName) {
        this.shiftAreaName = shiftAreaName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getShiftsort() {
        return shiftsort;
    }

    public void setShiftsort(String shiftsort) {
        this.shiftsort = shiftsort;
    }
}
