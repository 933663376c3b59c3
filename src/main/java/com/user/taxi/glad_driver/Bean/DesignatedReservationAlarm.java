package com.user.taxi.glad_driver.Bean;

/**
 * One stored reminder of a reservation the team assigned to this driver. The team code and call
 * number record which account it was saved under, so another login on the same phone does not
 * see it.
 */
public class DesignatedReservationAlarm {
    private final String id;
    private final String time;
    private final String location;
    private final String teamCode;
    private final String callNumber;

    /**
     * @param id         預約單號
     * @param time       預約時間, "yyyy-MM-dd HH:mm:ss"
     * @param location   上車地點
     * @param teamCode   儲存時的車隊代碼
     * @param callNumber 儲存時的司機呼號
     */
    public DesignatedReservationAlarm(String id, String time, String location, String teamCode, String callNumber) {
        this.id = id;
        this.time = time;
        this.location = location;
        this.teamCode = teamCode;
        this.callNumber = callNumber;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public String getCallNumber() {
        return callNumber;
    }
}
