/*
 * Mutable holder for the fleet office's name, address, phone and fax: each getter returns what its
 * setter last stored, and null before any setter runs.
 */
package com.user.taxi.glad_driver.Bean;

/**
 * 車隊聯絡資訊 Bean
 *
 * The fleet office shown on the contact-center screen, filled by TeamInfoJsonConverter.
 */
public class TeamInfoPara {
    /**
     * All four fields start null and nothing here checks or formats them, so the screen gets the
     * strings exactly as they were set.
     */
    private String name;
    private String address;
    private String phone;
    private String fax;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
