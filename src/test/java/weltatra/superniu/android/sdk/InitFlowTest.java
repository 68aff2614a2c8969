/*
 * Walks through SDK startup in order. init copies settings into SdkConfig and shows a delayed
 * consent dialog with its documents, and consent leads to the device, pay-status and version
 * requests. The version reply drives the update and notice dialogs, followed by online-time
 * reports and the remaining facade calls. The test server fields set before a call decide which
 * branch the SDK takes, and PrivacyCheckTask is also run directly to show which meta-data pairs
 * skip the dialog and what they store.
 */
package weltatra.superniu.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.splash.PrivacyCheckTask;
import weltatra.superniu.android.niusdklib.splash.PrivacyManager;
import weltatra.superniu.android.niusdklib.splash.dialog.PrivacyDialog;
import weltatra.superniu.android.niusdklib.splash.dialog.WebDialog;
import weltatra.superniu.android.niusdklib.util.PrefsHolder;
import weltatra.superniu.android.sdk.events.VivoSdk;
import weltatra.superniu.android.sdk.notice.NoticeDialog;
import weltatra.superniu.android.sdk.open.NiuSuperSDKAuthListener;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.android.sdk.request.StartupHelper;
import weltatra.superniu.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InitFlowTest extends TestSupport {
    private Activity act;
    private WeltatraSuper sdk;

    @Before
    public void game() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = WeltatraSuper.getInstance();
    }

    private void init() {
        sdk.init(act, APP_ID, TOKEN, 0, listener);
    }

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due. This is how the
     * delayed consent dialog and the timed reports are reached.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(Dialog d, String id) {
        return d.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /**
     * Clicks, then idles, so any dialog or toast the click posts exists before the caller looks
     * for it.
     */
    private View click(Dialog d, String id) {
        View v = view(d, id);
        v.performClick();
        idle();
        return v;
    }

    private static boolean agreed() {
        return PrefsHolder.getInstance().prefs.getBoolean("_xieyi", false);
    }

    /**
     * Opens one document from the consent dialog, checks its title and URL, and closes it with its
     * agree button.
     */
    private void readDoc(Dialog consent, String link, String title, String url) {
        click(consent, link);
        Dialog doc = ShadowDialog.getLatestDialog();
        assertTrue(doc instanceof WebDialog);
        assertEquals(title, ((TextView) view(doc, "niu_title")).getText().toString());
        assertEquals(url, shadowOf((WebView) view(doc, "niu_web")).getLastLoadedUrl());
        click(doc, "niu_tongyi");
        assertFalse(doc.isShowing());
    }

    @Test
    public void initAsksConsentThenInitsPlatform() throws Exception {
        String doc = server.url() + "/doc/p.html";
        // YES turns on the consent step, and both document URLs point at the test server.
        metaData("NNCHANNEL_YINSIXIEYI", "YES", "NNCHANNEL_YINSIURL", doc, "NNCHANNEL_XIEYIURL", doc + "?v=1");
        init();
        SdkConfig config = SdkConfig.getInstance();
        assertEquals(APP_ID, config.appId);
        assertEquals(TOKEN, config.token);
        assertEquals("vivo", config.getPlatform());
        assertEquals("vivo_01", config.getPlatformCode());
        // All three API hosts equal the test server's address at this point.
        assertEquals(server.url(), ApiUrls.getInstance().getCdnUrl());
        assertEquals(server.url(), ApiUrls.getInstance().getWebUrl());
        assertEquals(server.url(), ApiUrls.getInstance().getBaseUrl());
        // The consent dialog is posted with a delay: it is absent after 900 ms and present by 1100
        // ms.
        run(900);
        assertNull(ShadowDialog.getLatestDialog());
        run(200);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyDialog);
        assertFalse(shadowOf(consent).isCancelable());
        // While the box is unticked the check image is hidden, and pressing agree only shows a
        // toast. Consent is not stored and no listener code is reported.
        assertEquals(View.GONE, view(consent, "niu_img_check").getVisibility());
        click(consent, "niu_tongyi");
        assertEquals("请勾选我已阅读并同意《隐私政策》与《用户协议》选择框", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing() && codes.isEmpty() && !agreed());
        String tail = "&name=" + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + "&app_id=1001&c=vivo";
        // The privacy URL has no query, so the tail's first "&" becomes "?". The agreement URL
        // already has "?v=1" and keeps the "&".
        readDoc(consent, "niu_yinsi", "隐私政策", doc + tail.replaceFirst("&", "?"));
        readDoc(consent, "niu_xieyi", "用户协议", doc + "?v=1" + tail);
        click(consent, "niuRlCheck");
        assertEquals(View.VISIBLE, view(consent, "niu_img_check").getVisibility());
        // Only once the box is ticked does agree close the dialog, store consent and let init
        // finish.
        click(consent, "niu_tongyi");
        assertFalse(consent.isShowing());
        assertTrue(agreed());
        awaitCode(66173005);
        assertEquals(app.getString(app.getResources().getIdentifier("niu_super_toast_init_success", "string", app.getPackageName())), texts.get(0));
        Map<String, String> ua = received("/super/device").ua;
        assertEquals("1001", ua.get("appId"));
        assertEquals("vivo_01", ua.get("channelCode"));
        assertEquals(app.getPackageName(), ua.get("packageName"));
        assertEquals("1.2020.04.12", ua.get("sdkVersion"));
        assertEquals(32, ua.get("sign").length());
        received("/super/is_pay");
        received("/s_version.php");
    }

    /**
     * Runs PrivacyCheckTask synchronously under the given meta-data and stored consent. It returns
     * the callbacks made followed by the stored flag, e.g. "notShow,true".
     */
    private String check(String ask, String cp, boolean stored) {
        metaData("NNCHANNEL_YINSIXIEYI", ask, "NNCHANNEL_CPYINSIXIEYI", cp);
        PrivacyManager.setAgreed(stored);
        SdkConfig.setSdkChannel(app.getPackageName());
        final StringBuilder calls = new StringBuilder();
        new PrivacyCheckTask(PrivacyManager.getInstance(), act, new PrivacyManager.AgreementListener() {
            public void agree() {
                calls.append("agree");
            }

            public void notAgree() {
                calls.append("notAgree");
            }

            public void notShow() {
                calls.append("notShow");
            }
        }).run();
        return calls + "," + agreed();
    }

    @Test
    public void consentStoredNotAskedOrAsked() {
        // When consent is not asked for, notShow is called, and consent is stored only if the CP
        // flag is also NO. A consent already stored skips the dialog even when asked.
        assertEquals("notShow,true", check("NO", "NO", false));
        assertEquals("notShow,false", check("NO", "YES", false));
        assertEquals("notShow,true", check("YES", "YES", true));
        assertNull(ShadowDialog.getLatestDialog());
        // When asked with nothing stored, no callback runs yet and a PrivacyDialog is shown for
        // the user to answer.
        assertEquals(",false", check("YES", "NO", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void updateCheckAndPayStatus() throws Exception {
        // Type "2" with a link makes the update dialog non-cancelable, and payStatus 1 turns
        // voucherMode on.
        server.updateType = "2";
        server.updateUrl = "http://127.0.0.1/game.apk";
        server.payStatus = 1;
        init();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals("发现新版本啦~快快前往更新吧！", shadowOf(update).getMessage().toString());
        // The positive button opens the link, and the update dialog stays up afterwards.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.updateUrl, view.getDataString());
        assertTrue(update.isShowing());
        idleUntil(() -> SdkConfig.getInstance().voucherMode);

        // Type "0" means no update, and a notice URL then opens a NoticeDialog.
        server.updateType = "0";
        server.noticeUrl = server.url() + "/notice.html";
        StartupHelper.checkUpdateVersion(act);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);

        // a forced update without a link goes on to the game, with no update dialog
        server.updateType = "2";
        server.updateUrl = "";
        server.noticeUrl = "";
        server.received.clear();
        StartupHelper.checkUpdateVersion(act);
        received("/s_version.php");
        settle();
        // No new alert appeared, since the latest one is still the earlier update dialog.
        assertEquals(update, ShadowAlertDialog.getLatestAlertDialog());

        // payStatus 2 closes payment while voucherMode stays on. payStatus 0 opens payment and
        // clears voucherMode.
        server.payStatus = 2;
        StartupHelper.queryPayStatus();
        idleUntil(() -> !SdkConfig.getInstance().payOpen);
        assertTrue(SdkConfig.getInstance().voucherMode);
        server.payStatus = 0;
        StartupHelper.queryPayStatus();
        idleUntil(() -> SdkConfig.getInstance().payOpen);
        assertFalse(SdkConfig.getInstance().voucherMode);
    }

    @Test
    public void requestDataInitsAtOnce() throws Exception {
        metaData("NNCHANNEL_YINSIXIEYI", "YES");
        init();
        // requestData sends the device and pay-status requests even though the consent step is
        // enabled, and no dialog is shown.
        sdk.requestData(act, APP_ID, TOKEN, 0, listener);
        // The requests finish on other threads, so this loop idles the main looper and sleeps
        // until both arrive, for up to about ten seconds.
        for (int i = 0; i < 1000 && (server.last("/super/is_pay") == null || server.last("/super/device") == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("1001", server.last("/super/device").ua.get("appId"));
        assertEquals("1001", server.last("/super/is_pay").ua.get("appId"));
        assertEquals(66173005, (int) codes.get(0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private long gameTimeReports() {
        return new ArrayList<>(server.received).stream().filter(r -> r.path.equals("/super/game_time")).count();
    }

    @Test
    public void onlineTimeReportsAt30sThenEachIntervalUntilLogout() throws Exception {
        // The platform account set here supplies open-1, which later appears as the report's
        // sessionId.
        VivoUnionSDK.setAccount("open-1", "auth-1", "sig-1");
        init();
        awaitCode(66173005);
        sdk.login(act);
        awaitCode(66173000);
        long start = SystemClock.uptimeMillis();
        // The first report is due 30 s after this call and the next one 300 s after that, as the
        // elapsed-time checks below show.
        sdk.startFangcengmi();
        run(29000);
        idleUntil(() -> gameTimeReports() == 1);
        assertTrue(SystemClock.uptimeMillis() - start >= 30000);
        assertEquals("open-1", server.last("/super/game_time").ua.get("sessionId"));
        run(299000);
        idleUntil(() -> gameTimeReports() == 2);
        assertTrue(SystemClock.uptimeMillis() - start >= 330000);
        // After logout, ten more minutes pass without another report.
        sdk.logout(act);
        run(600000);
        // The sleep lets any request already started on another thread reach the server before the
        // count is taken.
        Thread.sleep(300);
        assertEquals(2, gameTimeReports());
    }

    @Test
    public void facadeRest() throws Exception {
        init();
        // isDebug sets initialized and showDialog together.
        sdk.isDebug(true);
        assertTrue(SdkConfig.getInstance().initialized && SdkConfig.getInstance().showDialog);
        sdk.isDebug(false);
        assertFalse(SdkConfig.getInstance().initialized || SdkConfig.getInstance().showDialog);
        sdk.setSDKListener(listener);
        VivoSdk.reportGoBackGame();
        assertEquals(66173012, (int) codes.get(0));
        // A one-element array lets the anonymous listener hand back its result. The call answers
        // onFailure at once with code 0 and an empty message.
        final String[] auth = new String[1];
        sdk.authentication(new NiuSuperSDKAuthListener() {
            public void onFailure(int code, String message) {
                auth[0] = code + ":" + message;
            }
        });
        assertEquals("0:", auth[0]);
        String head = sdk.getNetHeadInfo();
        // The header is the query text, then "&sign=", then an MD5 of everything before it plus
        // the token; the +6 skips over "&sign=".
        int sign = head.indexOf("&sign=");
        assertTrue(head.startsWith("appId=1001&channel=vivo&"));
        assertEquals(SdkServer.md5(head.substring(0, sign) + TOKEN), head.substring(sign + 6));
        assertEquals("1.2020.04.12", sdk.getSdkVersion());
        // Login state follows SdkConfig.userId: false with no id, and true once open-1 is set.
        assertFalse(sdk.isLogined());
        SdkConfig.getInstance().userId = "open-1";
        assertTrue(sdk.isLogined());
    }
}
