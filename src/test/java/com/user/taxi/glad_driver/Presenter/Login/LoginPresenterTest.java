/*
 * Runs `LoginPresenter` with a real `UserModel` against the backend, through a `LoginView` that
 * records each callback into a queue in the order it arrives. `login` builds a new presenter and
 * model for each attempt and returns the entry `BackendStandIn.answer` takes from the queue. The
 * success test then takes the second entry, the driver data passed to `saveDriverInfo`. The test
 * runs on a plain `Application` rather than the app's own, and all models share one token-expired
 * handler backed by the same local storage the test writes.
 */
package com.user.taxi.glad_driver.Presenter.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.Login.LoginView;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A2: log in with account, password and team code, through UserModel against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPresenterTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /** What the login screen is told, in order; the outcome is the last entry. */
    private final BlockingQueue<Object> shown = new LinkedBlockingQueue<>();
    /**
     * The same storage backs the handler, so a flag written here is what the handler reports.
     */
    private final SaveDriverInfoInApp saveDriverInfoInApp = new SaveDriverInfoInApp(RuntimeEnvironment.getApplication());
    private final TokenExpiredHandler tokenExpiredHandler = new TokenExpiredHandler(saveDriverInfoInApp);

    /**
     * Each outcome callback adds a label, or the bean itself for `saveDriverInfo`. `hideProgress`
     * adds nothing, so it never shows up as an outcome.
     */
    private final LoginView view = new LoginView() {
        @Override public void hideProgress() { }
        @Override public void showLoginInternetConnect() { shown.add("no connection"); }
        @Override public void intentLineOut() { shown.add("main screen"); }
        @Override public void OnFalse(String message) { shown.add("error: " + message); }
        @Override public void showNonAuthorize(String message) { shown.add("not authorized"); }
        @Override public void saveDriverInfo(UserInfoPara bean) { shown.add(bean); }
        @Override public void serverDisconnect() { shown.add("server down"); }
    };

    /**
     * JUnit makes a new instance, and so a new queue, for every test. Within one test, successive
     * logins take their answers in turn from the same queue.
     */
    private Object login(String account, String password, String teamCode) throws InterruptedException {
        new LoginPresenter(view, new UserModel(RuntimeEnvironment.getApplication(), tokenExpiredHandler))
                .doDriverLogin(account, password, teamCode);
        return BackendStandIn.answer(shown);
    }

    @Test
    public void goodInputReachesTheMainScreenWithTheDriversData() throws Exception {
        // The flag is set first, so the last assertion shows that the login cleared it.
        saveDriverInfoInApp.putTokenIsExpired(true);
        // The main-screen entry arrives before the driver data, which is the next entry taken.
        assertEquals("main screen", login("D001", "pass1234", "300"));
        UserInfoPara driver = (UserInfoPara) BackendStandIn.answer(shown);
        assertEquals("D001", driver.getAccount());
        assertEquals("300", driver.getTeamCode());
        assertEquals("101", driver.getCallNumber());
        assertFalse(driver.getToken().isEmpty());
        assertFalse("a fresh login clears the token-expired flag", tokenExpiredHandler.getTokenIsExpired());
    }

    @Test
    public void theServersRefusalsAreShownAsTheyCome() throws Exception {
        assertEquals("error: 密碼錯誤", login("D001", "wrong", "300"));
        assertEquals("error: 車隊代碼錯誤", login("D001", "pass1234", "999"));
        // D003 with team 501 is refused as unauthorized rather than with a message.
        assertEquals("a driver the fleet has not authorized", "not authorized", login("D003", "pass0000", "501"));
    }

    @Test
    public void aBadGatewayMeansTheServerIsDown() throws Exception {
        // One 502 on the login POST ends in `serverDisconnect`, not in an error message.
        BackendStandIn.control("POST", "fail", "{\"method\":\"POST\",\"path\":\"/app/api/driverlogin\",\"status\":502,\"times\":1}");
        assertEquals("server down", login("D001", "pass1234", "300"));
    }
}
