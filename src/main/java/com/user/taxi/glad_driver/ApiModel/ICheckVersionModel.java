/*
 * Starts a version check whose outcome arrives through CheckVersionCallBack.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.Presenter.CheckVersionCallBack;

public interface ICheckVersionModel {

    void requestVersion(final CheckVersionCallBack checkVersionCallBack);

}
