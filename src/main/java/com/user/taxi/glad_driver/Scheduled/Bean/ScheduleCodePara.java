package com.user.taxi.glad_driver.Scheduled.Bean;

/**
 * 排班區代碼 Bean
 *
 * One entry of GET /app/api/shift-area/allIdentificationCode. The identification codes of all
 * entries, joined with ",", are compared with the cached ones to decide whether the KML must be
 * downloaded again.
 */
public class ScheduleCodePara {
    private int id;
    private String identification_code;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentification_code() {
        return identification_code;
    }

    public void setIdentification_code(String identification_code) {
        this.identification_code = identification_code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
