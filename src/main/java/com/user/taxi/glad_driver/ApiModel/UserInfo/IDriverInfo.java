/*
 * Declares no methods; none of the classes here implement it.
 */
package com.user.taxi.glad_driver.ApiModel.UserInfo;

public interface IDriverInfo {
}
