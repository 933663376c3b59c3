/*
 * Single entry point that starts an enterprise login, with results delivered through a callback.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

public interface ILogin {
    void triggerRegion(String enterpriseCode, String account, String password, GetEnterpriseLoginCallBack getEnterpriseLoginCallBack);
}
