/*
 * Runs HttpRequestApi's calls end to end against the test HTTP server that the base class provides
 * as server. The calls cover register, mobile and channel sign-in, login, user info and play time,
 * online and role reports, the startup count, logout, logs and failure codes. Before each test the
 * game's MainActivity is started and a recording DkResultCallback is added to the SDK. This lets
 * the test await what the SDK tells the game, such as onLoginSuccess, next to each listener's own
 * callback, read back as argument lists with awaitCall.
 */
package com.zensavia.ui.http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lookballs.request.listener.OnHttpListener;
import com.mygame.sword.MainActivity;
import com.zensavia.R;
import com.zensavia.SdkTestBase;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.stubs.SdkServer;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.listener.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class HttpRequestApiTest extends SdkTestBase {

    private MainActivity activity;
    private DkResultCallback game;

    @Before
    public void openGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = recorder(DkResultCallback.class);
        Sdk.getInstance().getDkResultCallback().add(game);
    }

    /**
     * Registers and logs in name with the password "pw" + name, so "bob" gets "pwbob", and returns
     * the register answer.
     */
    private RegisterResultBean register(String name) {
        HttpRequestApi.submitRegister(activity, name, "pw" + name, recorder(RegisterListener.class), null);
        RegisterResultBean bean = (RegisterResultBean) awaitCall("onSuccess").get(2);
        HttpRequestApi.dealRegisterSuccess(bean);
        return bean;
    }

    /**
     * Asks the server for the current account's onlineDuration, the play time it has received so
     * far.
     */
    private long playTime() {
        HttpRequestApi.queryUserInfo(activity, recorder(QueryUserInfoListener.class), null);
        return ((UserInfo) awaitCall("onSuccess").get(0)).onlineDuration;
    }

    @Test
    public void registerHandsBackTheRandomPasswordAndLogsIn() {
        // An empty password still succeeds, yet the test server refuses empty passwords. So the
        // SDK sends one of its own: an 8-digit number, handed back as the second onSuccess
        // argument and accepted by the login below.
        HttpRequestApi.submitRegister(activity, "alice", "", recorder(RegisterListener.class), null);
        List<Object> registered = awaitCall("onSuccess");
        String pwd = (String) registered.get(1);
        assertTrue(pwd.matches("\\d{8}"));
        RegisterResultBean bean = (RegisterResultBean) registered.get(2);
        HttpRequestApi.dealRegisterSuccess(bean);
        // dealRegisterSuccess both saves the token and tells the game it is logged in with that
        // same token.
        assertEquals(bean.getCp_user_token(), LoginHelper.getUserToken());
        assertEquals(bean.getCp_user_token(), ((UserInfo) awaitCall("onLoginSuccess").get(0)).userToken);

        HttpRequestApi.submitLogin(activity, "alice", pwd, recorder(LoginListener.class), null);
        assertEquals("alice", awaitCall("onSuccess").get(0));
        HttpRequestApi.submitRegister(activity, "alice", "x", recorder(RegisterListener.class), null);
        // The server's own code reaches onFailed unchanged.
        assertEquals(SdkServer.ACCOUNT_EXISTS, awaitCall("onFailed").get(0));
    }

    @Test
    public void smsCodeRegistersTheMobile() {
        HttpRequestApi.sendSms(activity, "13800000000", "1", recorder(SmsSendListener.class), null);
        awaitCall("onSuccess");
        String code = server.smsCode("13800000000");
        // Appending a digit turns the 6-digit code into a wrong 7-digit one, so the server refuses
        // it before creating the account.
        HttpRequestApi.submitRegisterMobile(activity, "13800000000", "pw", code + "0", recorder(RegisterListener.class), null);
        assertEquals(SdkServer.WRONG_SMS_CODE, awaitCall("onFailed").get(0));
        HttpRequestApi.submitRegisterMobile(activity, "13800000000", "pw", code, recorder(RegisterListener.class), null);
        // The server marks accounts registered by mobile with mobile "1" and all others with "0".
        assertEquals("1", ((RegisterResultBean) awaitCall("onSuccess").get(2)).getMobile());
    }

    @Test
    public void registerOneSuggestsAnAccount() {
        HttpRequestApi.getRegisterOne(activity, recorder(RegisterOneListener.class), null);
        RegisterOneResultBean one = (RegisterOneResultBean) awaitCall("onSuccess").get(0);
        HttpRequestApi.getRegisterOne(activity, recorder(RegisterOneListener.class), null);
        RegisterOneResultBean two = (RegisterOneResultBean) awaitCall("onSuccess").get(0);
        assertFalse(one.getUsername().isEmpty() || one.getPassword().isEmpty());
        // The two suggestions differ, as each username is dk plus eight fresh random digits.
        assertNotEquals(one.getUsername(), two.getUsername());
        HttpRequestApi.submitRegister(activity, one.getUsername(), one.getPassword(), recorder(RegisterListener.class), null);
        assertEquals(one.getPassword(), awaitCall("onSuccess").get(1));
    }

    @Test
    public void loginSavesTheStateAndOpensTheTips() {
        register("bob");
        awaitCall("onLoginSuccess");
        // Registering already logged bob in; clearing it makes the logins below start from a
        // logged-out state.
        LoginHelper.clearLogin();
        HttpRequestApi.submitLogin(activity, "bob", "wrong", recorder(LoginListener.class), null);
        assertEquals(SdkServer.WRONG_PASSWORD, awaitCall("onFailed").get(0));
        HttpRequestApi.submitLogin(activity, "bob", "pwbob", recorder(LoginListener.class), null);
        LoginResultBean bean = (LoginResultBean) awaitCall("onSuccess").get(2);

        // Set before the login is handled so that the tips screen opened after it shows this
        // notice.
        SdkConstants.noticeInfo = "维护通知";
        HttpRequestApi.dealLoginSuccess("", bean);
        assertTrue(LoginHelper.isLogin());
        assertTrue(((UserInfo) awaitCall("onLoginSuccess").get(0)).isLoginMode);
        idle(100);
        Intent tips = nextStarted(activity);
        assertEquals(DkTipsActivity.class.getName(), tips.getComponent().getClassName());
        DkTipsActivity screen = start(tips);
        assertEquals("维护通知", ((TextView) screen.findViewById(R.id.tv_notice)).getText().toString());
        screen.findViewById(R.id.btn_identify).performClick();
        assertEquals(HttpApi.getWebIdentify(), nextStarted(screen).getStringExtra("url"));
        // Matches the "online": 1 that the test server puts in every login answer.
        assertEquals(1, SdkConstants.online);
    }

    @Test
    public void channelLoginIsVerifiedThenLogsIn() {
        CustomData data = new CustomData().put("channel_json_data", "{\"sign\":\"s\"}")
                .put("openid", "o1").put("userfrom", "wx").put("nickname", "Nick");
        HttpRequestApi.submitChannelLoginVerify(activity, data, recorder(ChannelLoginVerifyListener.class), null);
        awaitCall("onVerified");
        // -108 is not one of the server's codes, so it comes from the SDK; the server itself
        // answers code 200 with status "0" when channel_json_data is empty.
        HttpRequestApi.submitChannelLoginVerify(activity, new CustomData(), recorder(ChannelLoginVerifyListener.class), null);
        assertEquals(-108, awaitCall("onFailed").get(0));

        HttpRequestApi.submitChannelLogin(activity, data, recorder(LoginListener.class), null);
        List<Object> login = awaitCall("onSuccess");
        // A channel login hands an empty username to the listener, although the server stores the
        // account as userfrom:openid, here wx:o1.
        assertEquals("", login.get(0));
        assertEquals("Nick", ((LoginResultBean) login.get(2)).getNickname());
    }

    @Test
    public void playTimeReportedEveryIntervalIsWhatQueryUserInfoReturns() {
        RegisterResultBean bean = register("carol");
        UserInfo loggedIn = (UserInfo) awaitCall("onLoginSuccess").get(0);
        // The server's reportInterval is 60, so after 60 s of time the SDK's own report should
        // bring onlineDuration to 60; waitFor polls until it does.
        idle(bean.getReportInterval() * 1000L);
        waitFor(() -> playTime() == bean.getReportInterval());

        HttpRequestApi.reportGameOnline(activity, "15", recorder(GameOnlineListener.class), null);
        awaitCall("onGameOnline");
        HttpRequestApi.queryUserInfo(activity, recorder(QueryUserInfoListener.class), null);
        UserInfo queried = (UserInfo) awaitCall("onSuccess").get(0);
        // queryUserInfo hands back the very UserInfo object that login gave the game, updated in
        // place.
        assertSame(loggedIn, queried);
        // Worked total: 60 from the periodic report plus the 15 reported by hand gives 75.
        assertEquals(bean.getReportInterval() + 15, queried.onlineDuration);
        // False because the account was registered by name, so the server reports mobile "0".
        assertFalse(queried.isBindingMobile);
    }

    @Test
    public void reportsOnlyWhileLoggedInAndOnline() {
        HttpRequestApi.reportGameOnline(activity, "15", recorder(GameOnlineListener.class), null);
        HttpRequestApi.reportUserOnline(activity, "1", recorder(UserOnlineListener.class), null);
        register("dave");
        SdkConstants.online = 0;
        HttpRequestApi.reportUserOnline(activity, "1", recorder(UserOnlineListener.class), null);
        HttpRequestApi.submitRoleInfo(activity, new CustomRoleInfoBean("r1", "Hero", "10", "s1", "Server 1"), recorder(RoleInfoListener.class), null);
        awaitCall("onSubmitted");
        // The two reports before register ran logged out, and the user report after it ran with
        // online at 0. None of them may reach a listener, while the role info still went through.
        assertFalse(called("onGameOnline") || called("onUserOnline") || called("onFailed"));
        SdkConstants.online = 1;
        // With online back at 1, the same user report reaches the server and its listener.
        HttpRequestApi.reportUserOnline(activity, "1", recorder(UserOnlineListener.class), null);
        awaitCall("onUserOnline");
    }

    @Test
    public void startupSendsTheOpenCount() {
        HttpRequestApi.submitStartup(activity, recorder(StartupListener.class), null);
        awaitCall("onStartup");
        HttpRequestApi.submitStartup(activity, recorder(StartupListener.class), null);
        awaitCall("onStartup");
        // Each startup adds one to the stored open count, so two calls leave 2.
        assertEquals(2, SpHelper.getInteger("STARTUP_OPEN_COUNT", 0));
    }

    @Test
    public void logoutClearsAtOnceAndTellsTheServer() {
        String token = register("erin").getCp_user_token();
        HttpRequestApi.logout(activity, 1, recorder(LogoutListener.class), recorder(OnHttpListener.class));
        // Checked without waiting: onLogout has already been called and the login cleared, while
        // the server's answer only comes later through the OnHttpListener's onSucceed.
        assertTrue(called("onLogout"));
        assertFalse(LoginHelper.isLogin());
        awaitCall("onSucceed");
        // Putting the old token back shows the server dropped it, since the next query is refused
        // with TOKEN_INVALID.
        LoginHelper.saveUserToken(token);
        HttpRequestApi.queryUserInfo(activity, recorder(QueryUserInfoListener.class), null);
        assertEquals(SdkServer.TOKEN_INVALID, awaitCall("onFailed").get(0));
    }

    @Test
    public void logsReachTheLogServer() {
        SdkConstants.DK_APPID = "app1";
        HttpRequestApi.reportActionLog(activity, "sdk", "login");
        HttpRequestApi.reportErrorLog(activity, "boom", "500", "none", "http://x");
        HttpRequestApi.reportEventLog(activity, "open");
        waitFor(() -> server.logs().size() == 3);
        for (Map<String, String> log : server.logs()) {
            assertEquals("app1", log.get("app_id"));
            assertTrue(log.get("other").contains("\"app_id\":\"app1\""));
            String path = log.get("path");
            // Each log kind goes to its own path with its own name field. Action logs go to 3sdk/
            // with actionName, error logs to gamelog/ with errorCode, and event logs elsewhere
            // with eventName.
            assertEquals(path.equals("3sdk/") ? "login" : path.equals("gamelog/") ? "500" : "open",
                    log.get(path.equals("3sdk/") ? "actionName" : path.equals("gamelog/") ? "errorCode" : "eventName"));
        }
    }

    @Test
    public void bindingMobileStatusIsQueried() {
        register("fay");
        HttpRequestApi.getBindingMobileStatus(activity, recorder(BindingMobileStatusListener.class), null);
        awaitCall("onQueried");
    }

    @Test
    public void emptyUnreadableAndFailedAnswersReachOnFailed() throws Exception {
        // With the suffix "log/" the request lands in the server's log branch, which answers code
        // 200 with null data; the SDK reports that as -104.
        SdkConstants.SDK_BASE_SUFFIX_URL = "log/";
        HttpRequestApi.submitStartup(activity, recorder(StartupListener.class), null);
        assertEquals(-104, awaitCall("onFailed").get(0));
        // With "api/web/" the route starts with web/, so the server answers an HTML page that is
        // not JSON; the SDK reports that as -102.
        SdkConstants.SDK_BASE_SUFFIX_URL = "api/web/";
        HttpRequestApi.submitStartup(activity, recorder(StartupListener.class), null);
        assertEquals(-102, awaitCall("onFailed").get(0));
        SdkServer gone = SdkServer.start();
        SdkConstants.SDK_BASE_URL = gone.baseUrl();
        // A server started and stopped at once leaves an address nothing listens on, so the
        // request cannot connect; the SDK reports that as -101.
        gone.stop();
        HttpRequestApi.submitStartup(activity, recorder(StartupListener.class), null);
        assertEquals(-101, awaitCall("onFailed").get(0));
    }
}
