/*
 * Fills the account, driver name, team name and service text of a settings view.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IBasicSettingViewController {
    void setAccountText(String account);
    void setDriverNameText(String driverName);
    void setTeamNameText(String teamName);
    void setServiceText(String service);
}
