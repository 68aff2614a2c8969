/*
 * Drives the login and menu activities through their views against the test server after an SDK
 * init. The tests check the input-validation toasts, the stored session, the requests sent and the
 * order of listener codes. Tests that need a user log in through the login screen first, because
 * the menu's logout button acts differently when nobody is logged in.
 */
package weltatra.superniu.android.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.sdk.activity.NiuSuperLoginAct;
import weltatra.superniu.android.sdk.activity.NiuSuperMenuAct;

import static org.junit.Assert.*;
import static weltatra.superniu.android.sdk.LoginFlowTest.text;
import static weltatra.superniu.android.sdk.LoginFlowTest.ws;

public class AccountScreensTest extends TestSupport {

    @Before
    public void init() throws Exception {
        ws().init(Robolectric.buildActivity(Activity.class).setup().get(), APP_ID, TOKEN, 0, listener);
        // Every test starts from a finished init, so codes always begins with this value.
        awaitCode(66173005);
    }

    /**
     * Views are looked up by resource name, so a renamed id gives null here instead of failing at
     * compile time.
     */
    private static View v(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static Activity screen(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Fills both fields and presses the button; the screen's checks and any request all run from
     * that click.
     */
    private static Activity submit(Activity a, String account, String password) {
        ((EditText) v(a, "niusuper_act_login_account_edt")).setText(account);
        ((EditText) v(a, "niusuper_act_login_password_edt")).setText(password);
        v(a, "niusuper_act_login_btn").performClick();
        return a;
    }

    @Test
    public void ownAccountLogin() throws Exception {
        Activity a = submit(screen(NiuSuperLoginAct.class), "player01", "secret01");
        awaitCode(66173000);
        // The account reaches /user/dologin in some form other than the typed text. The user id
        // the server returns, u_player01, becomes the session id of the later /super/login report.
        assertNotEquals("player01", received("/user/dologin").query.get("account"));
        assertEquals("u_player01", SdkConfig.getInstance().userId);
        assertEquals("u_player01", received("/super/login").ua.get("sessionId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginScreenChecksAndServerMessage() throws Exception {
        Activity a = screen(NiuSuperLoginAct.class);
        String empty = text("niu_super_toast_pwd_cannot_be_empty");
        String length = text("niu_super_toast_pwd_length_wrong");
        // Each row holds an account, a password and the expected toast. An empty account and a
        // blank password both give the empty-password toast, and 5 or 13 characters give the
        // length toast. The 6-character "wrong2" and 8-character "secret01" pass these checks.
        for (String[] c : new String[][]{{"", "secret01", empty}, {"player01", "12345", length},
                {"player01", " ", empty}, {"player01", "1234567890123", length}}) {
            submit(a, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        submit(a, "player01", "wrong2");
        // The server's own error text is shown as the toast, the screen stays open and no new
        // listener code is added.
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(Arrays.asList(66173005), codes);
    }

    @Test
    public void menuShowsUserAndHandlesButtons() throws Exception {
        submit(screen(NiuSuperLoginAct.class), "player01", "secret01");
        awaitCode(66173000);
        Activity m = screen(NiuSuperMenuAct.class);
        assertEquals("当前用户：player01", ((TextView) v(m, "niusuper_act_login_account_txv")).getText().toString());
        v(m, "niusuper_act_account_btn").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("当前SDK版本号：v.1.2020.04.12"));
        v(m, "niusuper_close_menu_btn").performClick();
        assertTrue(m.isFinishing());
        // texts holds the init toast, the login toast and then this one, so index 2 is the close
        // button's message.
        assertEquals(text("niu_super_toast_gobackgame"), texts.get(2));
        m = screen(NiuSuperMenuAct.class);
        v(m, "niusuper_act_logout_btn").performClick();
        assertTrue(m.isFinishing());
        assertEquals("u_player01", received("/super/logout").ua.get("sessionId"));
        // Closing the menu reports the same code as VivoSdk.reportGoBackGame in InitFlowTest, and
        // logout adds the last code.
        assertEquals(Arrays.asList(66173005, 66173000, 66173012, 66173001), codes);
        m = screen(NiuSuperMenuAct.class);
        // After logout there is no user, so this press only shows the login-first toast and the
        // menu stays open.
        v(m, "niusuper_act_logout_btn").performClick();
        assertEquals(text("niu_super_toast_login_first"), ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
    }
}
