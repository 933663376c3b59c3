package com.user.taxi.glad_driver.Scheduled.Bean;

/**
 * 排班區 KML Bean
 *
 * One shift area with its boundary. The list is cached as JSON with Gson
 * (CompareLocalAndDatabaseCode.saveKml/getKml), so the field names are the stored keys and must
 * not change. name, kml and identification_code are read directly as public fields by the
 * shift-area code.
 */
public class ScheduleAllAreaKmlPara {
    public int id;
    public String identification_code;
    public String name;
    /**
     * The area's KML text, or "" when the server sent none (the area is then left out of the
     * complete list).
     */
    public String kml;

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentification_code(String identification_code) {
        this.identification_code = identification_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKml() {
        return kml;
    }

    public void setKml(String kml) {
        this.kml = kml;
    }
}
