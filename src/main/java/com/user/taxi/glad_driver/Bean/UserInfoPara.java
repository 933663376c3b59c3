package com.user.taxi.glad_driver.Bean;

/**
 * 司機登入後取得的司機資料 Bean
 *
 * Filled from the login response by UserInfoJsonObjectConverter. Account and password are not in
 * the response; the login flow sets them from what the driver typed.
 */
public class UserInfoPara {
    private String account;
    private String password;
    private String token;
    private String id;
    private String callNumber;
    private String teamCode;
    /**
     * Comma-separated service ids, e.g. "1,3".
     */
    private String serviceList;
    /**
     * Numeric text; readers parse it with Integer.valueOf.
     */
    private String type;
    /**
     * Numeric text; readers parse it as an int.
     */
    private String plan;
    private String mongoTable;
    private String name;
    /**
     * 0 means the driver may work. 1 is suspended; any other value is under review.
     */
    private int authorize;
    private String suspensionReason;
    private String startSuspensionTime;
    private String suspensionUntil;
    /**
     * Unchecked message count. Stored with an unboxing put, so it must not be null.
     */
    private Integer count = 0;
    /**
     * Starting position as [longitude, latitude]. Always two elements; an element is null when the
     * response gave no position.
     */
    private String[] initialGps = new String[2];

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getServiceList() {
        return serviceList;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getMongoTable() {
        return mongoTable;
    }

    public void setMongoTable(String mongoTable) {
        this.mongoTable = mongoTable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAuthorize() {
        return authorize;
    }

    public void setAuthorize(int authorize) {
        this.authorize = authorize;
    }

    public String getSuspensionReason() {
        return suspensionReason;
    }

    public void setSuspensionReason(String suspensionReason) {
        this.suspensionReason = suspensionReason;
    }

    public String getStartSuspensionTime() {
        return startSuspensionTime;
    }

    public void setStartSuspensionTime(String startSuspensionTime) {
        this.startSuspensionTime = startSuspensionTime;
    }

    public String getSuspensionUntil() {
        return suspensionUntil;
    }

    public void setSuspensionUntil(String suspensionUntil) {
        this.suspensionUntil = suspensionUntil;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        // A null count falls back to 0, see the field.
        this.count = count == null ? 0 : count;
    }

    public String[] getInitialGps() {
        return initialGps;
    }

    public void setInitialGps(String[] initialGps) {
        // Padded to two elements so callers can read index 0 and 1 without a length check.
        String[] gps = new String[2];
        if (initialGps != null) {
            for (int i = 0; i < gps.length && i < initialGps.length; i++) {
                gps[i] = initialGps[i];
            }
        }
        this.initialGps = gps;
    }
}
