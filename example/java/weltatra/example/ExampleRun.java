/*
 * Drives a whole game session under Robolectric. It starts the local SdkServer and writes its base
 * URL into the app's manifest metadata and the two vivo order URLs. It signs in a vivo account,
 * walks the splash, GameActivity and the consent dialog, and waits until the listener has recorded
 * code 66173001. It then prints the requests the server received and the orders it holds. The
 * second test does the host side of the vivo plug-in: login, the AuthParams chain, the buy dialog
 * in UnionActivity, and the anti-addiction prompt. Every wait polls with idle(), and
 * NAME_ASCENDING runs play before plugin.
 */
package weltatra.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.sdkplugin.AuthParams;
import com.vivo.sdkplugin.account.UserAccount;
import com.vivo.sdkplugin.dialog.AntiAddictionActivity;
import com.vivo.sdkplugin.dialog.DialogContentView;
import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.core.AuthenticManager;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import weltatra.superniu.android.sdk.application.NiuSuperApplication;
import weltatra.superniu.server.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the Android host. It plays a game's part from the splash to logout
 * against the SDK server stand-in on this machine, then the vivo SDK's part for the plug-in, and
 * prints what each step reached.
 * Run: mvn -q test -Dtest=ExampleRun
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = NiuSuperApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExampleRun {

    @Test
    public void play() throws Exception {
        // start() returns the base URL, and every host, document URL and order URL below is built
        // from it, so the server must be up before anything else is configured.
        SdkServer server = new SdkServer();
        String url = server.start();
        System.out.println("SDK server stand-in at " + url);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // This runs before any activity is built, so the metadata is already present when the
            // splash and game screens start.
            giveManifestMetaData(app, url);
            UnionConfig.QUERY_MISS_ORDER_URL = url + "/vivo/query_miss_order";
            UnionConfig.REPORT_COMPLETE_ORDER_URL = url + "/vivo/report_complete_order";
            // the player's vivo account, as the vivo app would sign it in
            VivoUnionSDK.setAccount("vivo-open-42", "vivo-auth-token", "vivo-signature");
            VivoUnionSDK.setRealNameInfo(true, 20);

            Activity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
            System.out.println("screen: splash");
            Intent next = null;
            // Polls for at most 100 rounds, which is 10 s of looper time at 100 ms per round. If
            // the splash never starts an activity, next stays null and the next println throws a
            // NullPointerException.
            for (int i = 0; i < 100 && next == null; i++) {
                idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("splash finished, starts " + next.getComponent().getShortClassName());

            // The game screen is built from the intent the splash recorded, so it receives exactly
            // what GameSplashActivity.onFinish sent.
            GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
            System.out.println("screen: game");
            Dialog consent = null;
            // Waits for the first dialog to appear after init. A timeout leaves consent null and
            // the println below fails.
            for (int i = 0; i < 100 && consent == null; i++) {
                idle();
                consent = ShadowDialog.getLatestDialog();
            }
            System.out.println("dialog: " + consent.getClass().getSimpleName());
            // Each click() looks the view up by its resource name and idles once. After niu_yinsi,
            // the newest dialog is therefore the one it opened.
            click(consent, "niu_yinsi");
            Dialog policy = ShadowDialog.getLatestDialog();
            System.out.println("dialog: " + policy.getClass().getSimpleName() + " (privacy policy)");
            policy.dismiss();
            // The agreement is opened and closed in the same way. The dialog it opens is dismissed
            // without being inspected.
            click(consent, "niu_xieyi");
            ShadowDialog.getLatestDialog().dismiss();
            click(consent, "niuRlCheck");
            click(consent, "niu_tongyi");
            System.out.println("consent given");

            // Waits at most 600 rounds, about 60 s of looper time, for finishProcess to add
            // 66173001 to game.codes.
            for (int i = 0; i < 600 && !game.codes.contains(66173001); i++) {
                idle();
            }
            List<SdkServer.Received> received = server.received;
            // Iterates while holding the list's monitor, so any writer that locks the same list
            // waits until printing has finished.
            synchronized (received) {
                for (SdkServer.Received r : received) {
                    // Role details from r.ua are added only for /super/role requests. Other paths
                    // print only their query and form keys.
                    System.out.println("server received " + r.path + " query=" + r.query.keySet() + " form=" + r.form.keySet()
                            + (r.path.equals("/super/role") ? " role=" + r.ua.get("roleId") + "/" + r.ua.get("roleName") + " level " + r.ua.get("roleLevel") : ""));
                }
            }
            for (SdkServer.Order order : server.orders.values()) {
                System.out.println("server order " + order.orderId + " good " + order.goodId + " amount " + order.amount + " paid " + order.paid);
            }
            System.out.println("listener codes: " + game.codes);
        } finally {
            // The server is stopped in finally, so it also shuts down when a wait loop ends in an
            // exception.
            server.stop();
        }
    }

    /**
     * The vivo SDK runs the plug-in; here the example does the host's part: for the signed-in vivo
     * account, the authentic check (the licence refuses, so the buy dialog shows in UnionActivity),
     * then the anti-addiction prompt.
     */
    @Test
    public void plugin() {
        // A bare Activity stands in for the game, because this test uses only the vivo SDK side.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.setAccount("vivo-open-42", "vivo-auth-token", "vivo-signature");
        VivoUnionSDK.registerAccountCallback(game, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String vivoSignature) {
                System.out.println("vivo account signed in: " + openId);
            }

            @Override
            public void onVivoAccountLogout(int ret) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        // One idle() lets login complete before getLoginAccount() is read. If the account were
        // still null, the AuthParams constructor call would throw.
        VivoUnionSDK.login(game);
        idle();
        UserAccount account = LoginManager.getInstance().getLoginAccount();
        // This listener prints whatever reaches AuthenticManager.notifyResult, including the 0
        // that AuthParams reports after a licensed run.
        AuthenticManager.getInstance().setResultListener(code -> System.out.println("authentic check reports " + code));
        // proceed() starts the chain at its first step. The app id is the same value
        // giveManifestMetaData puts under NNCHANNEL_APPID.
        new AuthParams("authentic", game, code -> System.out.println("authentic check failed " + code),
                "105000042", account.getOpenId(), account.getAuthToken()).proceed();
        idle();
        // Robolectric records started activities instead of launching them, so the intent the
        // chain started is built here by hand.
        Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        DialogContentView buy = content(ShadowDialog.getLatestDialog());
        System.out.println("plug-in dialog: " + buy.getTitleView().getText() + " (licence refused)");
        // The negative button is wired to BuyCancelListener, which takes the same path as the back
        // key.
        buy.getNegativeButton().performClick();

        HashMap<String, String> params = new HashMap<>();
        params.put("prompt", "您今日的游戏时间已用完，请明天再来。");
        // The prompt text travels in the params map under the key "prompt".
        Robolectric.buildActivity(UnionActivity.class, UnionActivity.createIntent(game, AntiAddictionActivity.class, params)).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        System.out.println("anti-addiction prompt: " + content(prompt).getMessageView().getText());
        content(prompt).getPositiveButton().performClick();
        System.out.println("prompt confirmed, still showing: " + prompt.isShowing());
    }

    /**
     * Works because CommonDialog.initContentView sets a DialogContentView as the only child of
     * android.R.id.content. Any other layout gives a ClassCastException or a null child.
     */
    static DialogContentView content(Dialog dialog) {
        return (DialogContentView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What a game's manifest gives the SDK; the hosts point at the server stand-in. */
    static void giveManifestMetaData(Application app, String url) {
        // The three NNCHANNEL_SDK* hosts are stored encoded by SdkServer.encodeSetting, while the
        // document URLs are stored plain. NNCHANNEL_THIRDSDKURL ends in "name=" so a name can be
        // appended to it.
        Bundle meta = new Bundle();
        meta.putString("NNCHANNEL_APPID", "105000042");
        meta.putString("NIUSUPER_CHANNEL", "vivo");
        meta.putString("WELTATRA_CHANNEL", "vivo_01");
        meta.putString("NNCHANNEL_SDK", SdkServer.encodeSetting(url));
        meta.putString("NNCHANNEL_SDKR", SdkServer.encodeSetting(url));
        meta.putString("NNCHANNEL_INS", SdkServer.encodeSetting(url));
        meta.putString("NNCHANNEL_YINSIXIEYI", "YES");
        meta.putString("NNCHANNEL_CPYINSIXIEYI", "YES");
        meta.putString("NNCHANNEL_YINSIURL", url + "/doc/privacy.html");
        meta.putString("NNCHANNEL_XIEYIURL", url + "/doc/agreement.html?v=1");
        meta.putString("NNCHANNEL_THIRDSDKURL", url + "/doc/third_sdk.html?name=");
        // Replaces the whole metaData bundle of the package info the shadow package manager
        // returns for this app, so only these keys are present.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = meta;
    }

    static void click(Dialog dialog, String id) {
        // Resolves the id by name in the dialog context's package. An unknown name yields id 0,
        // findViewById returns null, and performClick throws.
        View view = dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
        view.performClick();
        // Idling after the click lets any work the click posted to the main looper run before the
        // caller looks for the next dialog.
        idle();
    }

    /** Lets the main looper run, the clock going on 100 ms, and gives the network threads a moment. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so later waits in the same thread still see the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
