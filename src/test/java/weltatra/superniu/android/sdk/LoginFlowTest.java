/*
 * Exercises platform login, logout, role reporting, the exit dialog and user id formatting through
 * the WeltatraSuper facade. The VivoUnionSDK account is set before each test. The ws() and text()
 * helpers are shared with AccountScreensTest.
 */
package weltatra.superniu.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.NiuSuperUserInfo;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.server.SdkServer;

import static org.junit.Assert.*;

public class LoginFlowTest extends TestSupport {
    private Activity game;

    @Before
    public void game() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.setAccount("open-1", "auth-1", "sig-1");
    }

    static WeltatraSuper ws() {
        return WeltatraSuper.getInstance();
    }

    /**
     * Resolves a string resource by name through the Robolectric application, so tests compare
     * toasts against resource text rather than fixed strings.
     */
    static String text(String name) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    private void init() throws Exception {
        ws().init(game, APP_ID, TOKEN, 0, listener);
        awaitCode(66173005);
    }

    /**
     * Clears the recorded codes and toasts before logging in, so both lists start with this
     * login's result.
     */
    private void login(int code) throws Exception {
        codes.clear();
        texts.clear();
        ws().login(game);
        awaitCode(code);
    }

    @Test
    public void loginStoresSessionAndReports() throws Exception {
        VivoUnionSDK.setRealNameInfo(true, 20);
        init();
        login(66173000);
        assertEquals(text("niu_super_toast_login_sucess"), texts.get(0));
        SdkConfig c = SdkConfig.getInstance();
        // The platform's openId, authToken and signature land in userId, userToken and nickName.
        // The real-name flag and the age are copied as set.
        assertEquals(Arrays.asList("open-1", "auth-1", "sig-1", true, 20), Arrays.asList(c.userId, c.userToken, c.nickName, c.idVerified, c.age));
        assertEquals("open-1", received("/vivo/query_miss_order").form.get("openid"));
        assertEquals("open-1", received("/super/login").ua.get("sessionId"));
        Map<String, String> f = received("/super/vivo_user_api.php").form;
        // The user report sends channel 66173, the user id, and the user id with "_[]vivo"
        // appended.
        assertEquals(Arrays.asList("66173", "open-1", "open-1_[]vivo"), Arrays.asList(f.get("channel"), f.get("userid"), f.get("userid2")));
        // The sign is an MD5 of app id, user id, channel, order id, timestamp and token joined in
        // that order; "open-1" followed by "66173" gives the "open-166173" in the middle.
        assertEquals(SdkServer.md5(APP_ID + "open-166173" + f.get("orderid") + f.get("timestamp") + TOKEN), f.get("sign"));
    }

    @Test
    public void loginRefusedCancelledRealNameFailedAndRepeated() throws Exception {
        VivoUnionSDK.registerAccountCallback(game, new VivoAccountCallback() {
            public void onVivoAccountLogin(String openId, String authToken, String signature) {
                codes.add(-1);
            }
            public void onVivoAccountLogout(int ret) {
            }
            public void onVivoAccountLoginCancel() {
            }
        });
        // Before init, login does nothing. No code is reported, no user is stored, and the
        // callback registered directly on the platform is not invoked.
        ws().login(game);
        idle();
        idle();
        assertTrue(codes.isEmpty());
        assertNull(SdkConfig.getInstance().userId);
        init();
        VivoUnionSDK.setAccount(null, null, null);
        // A null account reports the code awaited here together with the login-failed toast.
        login(66173009);
        assertEquals(text("niu_super_toast_login_failed"), texts.get(0));
        VivoUnionSDK.setAccount("open-1", "auth-1", "sig-1");
        login(66173000);
        assertEquals("open-1", SdkConfig.getInstance().userId);
        // No real-name info was set in this test, so idVerified stays false.
        assertFalse(SdkConfig.getInstance().idVerified);
        VivoUnionSDK.setAccount("open-2", "auth-2", "sig-2");
        // A second login while a user is stored still reports success but keeps the first user id.
        login(66173000);
        assertEquals("open-1", SdkConfig.getInstance().userId);
    }

    @Test
    public void logoutClearsLoginThenOnlyToasts() throws Exception {
        init();
        login(66173000);
        ws().logout(game);
        assertEquals("open-1", received("/super/logout").ua.get("sessionId"));
        assertEquals(Arrays.asList(66173000, 66173001), codes);
        assertEquals(text("niu_super_toast_logout_success"), texts.get(1));
        assertNull(SdkConfig.getInstance().userId);
        // Logout clears the user but keeps the app token.
        assertEquals(TOKEN, SdkConfig.getInstance().token);
        // With no user, logout only shows a toast and reports no further code.
        ws().logout(game);
        assertEquals("未登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, codes.size());
    }

    private void submitRole(String roleId) {
        NiuSuperUpLoadData d = new NiuSuperUpLoadData();
        d.setRoleId(roleId);
        d.setRoleName("Knight");
        d.setRoleLevel(12);
        d.setServerID("s1");
        d.setServerName("Server One");
        ws().submitExtendData(game, d);
    }

    @Test
    public void roleReport() throws Exception {
        init();
        submitRole("r-7");
        SdkConfig c = SdkConfig.getInstance();
        // The role level is stored and sent as the text "12".
        assertEquals(Arrays.asList("r-7", "Knight", "12", "s1", "Server One"), Arrays.asList(c.roleId, c.roleName, c.roleLevel, c.serverId, c.serverName));
        Map<String, String> ua = received("/super/role").ua;
        assertEquals(Arrays.asList("r-7", "Knight", "12", "s1", "Server One"),
                Arrays.asList(ua.get("roleId"), ua.get("roleName"), ua.get("roleLevel"), ua.get("serverId"), ua.get("serverName")));
        // The role submission is followed by a pay-status request that carries the role id.
        idleUntil(() -> new ArrayList<>(server.received).stream().anyMatch(r -> r.path.equals("/super/is_pay") && "r-7".equals(r.ua.get("roleId"))));
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").stream().anyMatch(l -> l.msg.equals(
                "reportRoleInfo roleId=r-7 roleLevel=12 roleName=Knight serviceAreaId=s1 serviceAreaName=Server One")));
        // No toast appears on the default channel.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void roleWithoutIdIsNotReported() throws Exception {
        init();
        // Role ids "0" and "" are dropped before anything is stored, reported or passed to the
        // platform.
        submitRole("0");
        submitRole("");
        idle();
        // The sleep gives any background request time to reach the server before checking that
        // none did.
        Thread.sleep(300);
        assertNull(server.last("/super/role"));
        assertNull(SdkConfig.getInstance().roleId);
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").stream().noneMatch(l -> l.msg.startsWith("reportRoleInfo")));
    }

    @Test
    public void roleDebugToastOnNnsuperChannel() throws Exception {
        // The "nnsuper" channel adds a debug toast listing the role details. Consent is off, so
        // init finishes without a dialog.
        metaData("NNCHANNEL_YINSIXIEYI", "NO", "NIUSUPER_CHANNEL", "nnsuper");
        init();
        submitRole("r-7");
        received("/super/role");
        idleUntil(() -> ShadowToast.shownToastCount() >= 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("角色ID:r-7\n角色名称:Knight\n角色等级:12"));
    }

    @Test
    public void exitDialogCancelStays() {
        // Back press and explicit exit both show a confirm dialog with a positive button. Its
        // negative button closes it and leaves the game running.
        for (Runnable exit : new Runnable[]{() -> ws().onBackPressed(game), () -> ws().doExitGame(game)}) {
            exit.run();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertNotNull(d.getButton(AlertDialog.BUTTON_POSITIVE));
            d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(d.isShowing());
            assertFalse(game.isFinishing());
        }
    }

    @Test
    public void userIdChannelSuffix() {
        SdkConfig c = SdkConfig.getInstance();
        NiuSuperUserInfo u = NiuSuperUserInfo.getInstance();
        // With no user id, or an empty one, the result is empty. Otherwise "_[]nnwl" is appended,
        // and an id already ending in "_[]vivo" is returned unchanged.
        assertEquals("", u.getUserId());
        c.userId = "";
        assertEquals("", u.getUserId());
        c.userId = "abc";
        assertEquals("abc_[]nnwl", u.getUserId());
        c.userId = "abc_[]vivo";
        assertEquals("abc_[]vivo", u.getUserId());
    }
}
