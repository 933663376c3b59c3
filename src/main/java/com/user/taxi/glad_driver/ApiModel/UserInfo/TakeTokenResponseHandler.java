/*
 * Turns replies from the driver login endpoint into listener calls for three flows: manual login
 * through LoginListener, automatic login through LogoListener and token refresh through
 * TakeTokenListener. Each flow has a response method that branches on status code and a failure
 * method for requests that got no response. Successful bodies are converted to UserInfoPara by
 * UserInfoJsonObjectConverter. Each path that accepts a login marks the token as updated on the
 * shared ITokenExpiredHandler.
 */
package com.user.taxi.glad_driver.ApiModel.UserInfo;

import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.JsonConverter.UserInfoJsonObjectConverter;
import com.user.taxi.glad_driver.Presenter.Login.LoginListener;
import com.user.taxi.glad_driver.Presenter.LogoListener;
import com.user.taxi.glad_driver.Presenter.TakeTokenListener;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class TakeTokenResponseHandler {
    /**
     * Shared with the models that check expiry before their requests; this class only ever marks
     * the token as updated.
     */
    private ITokenExpiredHandler tokenExpiredHandler;

    public TakeTokenResponseHandler(ITokenExpiredHandler tokenExpiredHandler) {
        this.tokenExpiredHandler = tokenExpiredHandler;
    }


    public void HandleLoginResponse(Response<ResponseBody> response, String account, String password, LoginListener listener) {
        try {
            // Only 502 counts as a server disconnect. Every other code of 400 and above, including
            // 500 or 503, goes to doLoginNotRegister and shows the server's result text.
            if (502 == response.code()) {
                listener.setServerDisconnect();
            } else if (response.code() >= 400) {
                doLoginNotRegister(getRes(response.errorBody()), listener);
            } else {
                doLoginResult(listener, account, password, getRes(response.body()));
            }
        } catch (Exception e) {
            // A fixed contact-support message is shown with the exception text appended.
            listener.setOnFalse("登入出現異常錯誤，請聯絡客服" + e.getMessage());
        }
    }

    public void HandleLoginFailure(LoginListener loginListener) {
        loginListener.setLoginActivityShowInternetConnect();
    }

    // 解析司機登入資訊登入時
    private void doLoginResult(LoginListener listener, String account, String password, String resString) {
        try {
            UserInfoPara DriverInfo = getUserInfoPara(resString);
            // The credentials the user typed are attached to the parsed info, so the listener
            // receives them together.
            DriverInfo.setAccount(account);
            DriverInfo.setPassword(password);
            // Only an authorize value of 0 proceeds: the token is marked updated, navigation is
            // requested, and then the info is saved. Any other value goes to setShowNonAuthorize
            // with the parsed info.
            if (DriverInfo.getAuthorize() == 0) {
                tokenExpiredHandler.setTokenIsUpdated();
                listener.setLoginSuccessNavigateLineOut();
                listener.setLoginSuccessSaveDriverInfo(DriverInfo);
            } else {
                listener.setShowNonAuthorize(DriverInfo);
            }
        } catch (Exception e) {
            listener.setOnFalse("登入出現異常錯誤，請聯絡客服" + e.getMessage());
        }
    }

    private void doLoginNotRegister(String resString, LoginListener listener) throws JSONException {
        try {
            // The error body should be JSON with a result string. getRes returns an empty string
            // when the body cannot be read, parsing that throws, and the user sees the support
            // message instead.
            JSONObject object = new JSONObject(resString);
            listener.setOnFalse(object.getString("result"));
        } catch (Exception e) {
            listener.setOnFalse("登入出現異常錯誤，請聯絡客服" + e.getMessage());
        }
    }

    // 處理自動登入的Response
    public void HandleAutoDriverLoginResponse(Response<ResponseBody> response, LogoListener listener) {
        try {
            // For automatic login, any code of 400 and above other than 502 quietly sends the user
            // to the login screen without a message.
            if (502 == response.code()) {
                listener.setServerDisconnect();
            } else if (response.code() >= 400) {
                listener.setNavigateLoginActivity();
            } else {
                handleAutoLoginResult(getRes(response.body()), listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.setNavigateLoginActivity();
        }
    }

    public void HandleAutoDriverLoginFailure(LogoListener listener) {
        listener.setShowLoginInternetConnect();
    }

    // 解析司機自動登入資訊
    private void handleAutoLoginResult(String resString, LogoListener listener) {
        try {
            // The token is marked updated before parsing, so it stays marked even when conversion
            // then throws and the user is sent to the login screen.
            tokenExpiredHandler.setTokenIsUpdated();
            UserInfoPara DriverInfo = getUserInfoPara(resString);
            listener.setNavigateLoginOutActivity();
            listener.setSaveDriverInfo(DriverInfo);
        } catch (Exception e) {
            listener.setNavigateLoginActivity();
        }
    }

    public void HandleTakeTokenResponse(Response<ResponseBody> response, TakeTokenListener listener) {
        try {
            if (502 == response.code()) {
                listener.setServerDisconnect();
            } else if (response.code() >= 400) {
                // Unlike automatic login, the refresh flow passes the server's error text along
                // with the redirect to login.
                listener.setNavigateLoginActivity(getRes(response.errorBody()));
            } else {
                handleTakeTokenResult(getRes(response.body()), listener);
            }
        } catch (Exception e) {
            listener.setNavigateLoginActivity(e.getMessage());
        }
    }

    public void HandleTakeTokenFailure(TakeTokenListener listener) {
        listener.setShowInternetConnect();
    }

    private void handleTakeTokenResult(String resString, TakeTokenListener listener) {
        try {
            // Same order as automatic login: the token is marked updated first, and a later
            // conversion failure still redirects with the exception message.
            tokenExpiredHandler.setTokenIsUpdated();
            UserInfoPara DriverInfo = getUserInfoPara(resString);
            listener.setUserInfo(DriverInfo);
            listener.takeDriverInfoSuccess();
        } catch (Exception e) {
            listener.setNavigateLoginActivity(e.getMessage());
        }
    }

    /**
     * Unlike the readers in the other models here, any failure, including a null body, gives an
     * empty string instead of an exception, so callers must cope with parsing an empty string.
     */
    private String getRes(ResponseBody body) throws IOException {
        try {
            BufferedSource bufferedSource = body.source();
            bufferedSource.request(Long.MAX_VALUE);
            Buffer buffer = bufferedSource.buffer();
            Charset charset = Charset.forName("UTF-8");
            String resString = buffer.clone().readString(charset);
            return resString;
        } catch (Exception e) {
            return "";
        }
    }

    private UserInfoPara getUserInfoPara(String resString) {
        UserInfoPara userInfoPara = new UserInfoJsonObjectConverter().convertJson(resString);
        return userInfoPara;
    }
}
