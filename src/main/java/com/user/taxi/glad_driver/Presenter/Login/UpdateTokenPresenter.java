package com.user.taxi.glad_driver.Presenter.Login;

import com.user.taxi.glad_driver.ApiModel.UserInfo.IUser;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.Presenter.TakeTokenListener;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;

/**
 * Refreshes the token by logging in again with the stored account, password and team code
 * (IUser.takeTokenTrigger). The returned driver info, including the new token, is stored before
 * the listener hears of the success.
 */
public class UpdateTokenPresenter implements IUpdateTokenPresenter {
    private IUser iUser;
    private ISaveDriverInfoInApp saveDriverInfoInApp;

    public UpdateTokenPresenter(IUser iUser, ISaveDriverInfoInApp saveDriverInfoInApp) {
        this.iUser = iUser;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
    }

    /**
     * listener may be null; the token is then refreshed and stored without any report.
     */
    @Override
    public void updateToken(final UpdateTokenListener listener) {
        iUser.takeTokenTrigger(new TakeTokenListener() {
            @Override
            public void setShowInternetConnect() {
                if (listener != null) listener.onNetWorkUnstable();
            }

            @Override
            public void setNavigateLoginActivity(String message) {
                if (listener != null) listener.onUpdateError(message);
            }

            @Override
            public void setServerDisconnect() {
                if (listener != null) listener.onServerError();
            }

            @Override
            public void setUserInfo(UserInfoPara userInfoPara) {
                // Same fields as the login screens store: token, team, profile and suspension
                // data, the unread message count, and whether the account is restricted.
                saveDriverInfoInApp.putDriverInfo(userInfoPara);
                saveDriverInfoInApp.putUnCheckedMessageCount(userInfoPara.getCount());
                saveDriverInfoInApp.putRestraining(userInfoPara.getAuthorize() != 0);
            }

            @Override
            public void takeDriverInfoSuccess() {
                if (listener != null) listener.onUpdateSuccess();
            }
        });
    }
}
