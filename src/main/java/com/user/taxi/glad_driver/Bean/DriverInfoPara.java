package com.user.taxi.glad_driver.Bean;

/**
 * 司機基本資料 Bean
 *
 * Filled by GetDriverInfoModel from the driver-info response. Every field stays null (serviceList
 * stays null too) until its setter runs.
 */
public class DriverInfoPara {
    private String serviceName;
    private String callNumber;
    private String reputation;
    private String photo;
    private String driverName;
    private String teamName;
    /**
     * Service ids the driver takes, e.g. {1, 3}.
     */
    private int[] serviceList;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setReputation(String reputation) {
        this.reputation = reputation;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setServiceList(int[] serviceList) {
        this.serviceList = serviceList;
    }
}
