/*
 * Token contract: takeToken logs in with given credentials; takeTokenTrigger reuses stored ones.
 */
package com.user.taxi.glad_driver.ApiModel.UserInfo;

import com.user.taxi.glad_driver.Presenter.TakeTokenListener;

public interface IUser {
    void takeToken(String account, String password, String teamCode, TakeTokenListener listener);
    void takeTokenTrigger(TakeTokenListener listener);
}
