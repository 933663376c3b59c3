/*
 * Holds one fleet service's id and name, set in the constructor and never changed afterwards,
 * since there are no setters.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

/**
 * 預約單要求的車隊服務項目
 */
public class TeamService {
    /**
     * Boxed Integer, so a null id can be stored and is returned as is.
     */
    private Integer teamServiceId;
    private String teamServiceName;

    public TeamService(Integer teamServiceId, String teamServiceName) {
        this.teamServiceId = teamServiceId;
        this.teamServiceName = teamServiceName;
    }

    public Integer getTeamServiceId() {
        return teamServiceId;
    }

    public String getTeamServiceName() {
        return teamServiceName;
    }
}
