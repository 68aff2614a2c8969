/*
 * Checks how the SDK builds the privacy, agreement and third-party document URLs from manifest
 * meta-data and shows each one in a WebDialog. It also checks how NoticeDialog loads a notice page
 * and routes links tapped inside it. Each test runs init first, so every document URL carries the
 * app label, app id 1001 and channel vivo.
 */
package weltatra.superniu.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.splash.PrivacyManager;
import weltatra.superniu.android.niusdklib.splash.dialog.WebDialog;
import weltatra.superniu.android.niusdklib.util.PrefsHolder;
import weltatra.superniu.android.sdk.notice.NoticeDialog;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentsAndNoticeTest extends TestSupport {
    private Activity act;
    private WeltatraSuper sdk;
    /**
     * The query the SDK appends to every document URL, built from the app label as the package
     * manager reports it.
     */
    private String tail;

    @Before
    public void game() {
        // Three URL shapes: one with no query, one with an existing query, and one whose query
        // ends in an empty name parameter.
        metaData("NNCHANNEL_YINSIURL", "http://h/p.html", "NNCHANNEL_XIEYIURL", "http://h/a.html?v=1",
                "NNCHANNEL_THIRDSDKURL", "http://h/t.html?name=");
        act = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = WeltatraSuper.getInstance();
        sdk.init(act, APP_ID, TOKEN, 0, listener);
        tail = "name=" + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + "&app_id=1001&c=vivo";
    }

    private View view(Dialog d, String id) {
        return d.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /**
     * Runs a show call and lets the main looper post the dialog. It then checks the newest
     * dialog's title and the URL its WebView last loaded.
     */
    private void shows(Runnable show, String title, String url) {
        show.run();
        idle();
        Dialog doc = ShadowDialog.getLatestDialog();
        assertTrue(doc instanceof WebDialog && doc.isShowing());
        assertEquals(title, ((TextView) view(doc, "niu_title")).getText().toString());
        assertEquals(url, shadowOf((WebView) view(doc, "niu_web")).getLastLoadedUrl());
    }

    @Test
    public void documentsShowTheirUrls() {
        // A URL with no query gets the tail after "?" and one with a query gets it after "&". The
        // empty trailing "name=" is taken over by the tail's own name.
        assertEquals("http://h/p.html?" + tail, sdk.getPrivatePolicyUrl());
        assertEquals("http://h/a.html?v=1&" + tail, sdk.getUserAgreeUrl());
        assertEquals("http://h/t.html?" + tail, sdk.getThirdSdkUrl());
        shows(sdk::showPrivatePolicy, "隐私政策", sdk.getPrivatePolicyUrl());
        shows(sdk::showUserAgree, "用户协议", sdk.getUserAgreeUrl());
        shows(sdk::showThirdSdk, "第三方SDK说明", sdk.getThirdSdkUrl());
        // An empty setting stays empty. A value made by SdkServer.encodeSetting comes back as the
        // plain URL with the tail added.
        assertEquals("", PrivacyManager.buildUrl(""));
        assertEquals("http://h/e?" + tail, PrivacyManager.buildUrl(SdkServer.encodeSetting("http://h/e")));
        sdk.onUserAgree(true);
        // The consent choice is kept in the "_xieyi" preference, and each call overwrites it.
        assertTrue(PrefsHolder.getInstance().prefs.getBoolean("_xieyi", false));
        sdk.onUserAgree(false);
        assertFalse(PrefsHolder.getInstance().prefs.getBoolean("_xieyi", true));
        // a channel that names no installed package: the app's own name
        SdkConfig.setSdkChannel("no.such.game");
        assertEquals("http://h/p.html?" + tail, sdk.getPrivatePolicyUrl());
    }

    private NoticeDialog notice(String url) {
        NoticeDialog dialog = new NoticeDialog(act, url);
        dialog.show();
        idle();
        return dialog;
    }

    @Test
    public void noticeShowsPageAndRoutesLinks() {
        // The notice page lives on the test server, so the link routing below can tell its host
        // apart from others.
        String page = server.url() + "/notice.html";
        NoticeDialog dialog = notice(page);
        WebView web = (WebView) view(dialog, "niusuper_viewid_web_container");
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());
        // The page request carries a User-Agent1 header whose value begins with the app id.
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("User-Agent1").startsWith("appId=1001&"));
        shadow.getWebChromeClient().onReceivedTitle(web, "公告");
        assertEquals("公告", ((TextView) view(dialog, "niusuper_viewid_mTitleView_view_notice")).getText().toString());

        WebViewClient client = shadow.getWebViewClient();
        // An .apk link is handed to an ACTION_VIEW intent and consumed, so the WebView loads
        // nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/game.apk"));
        Intent apk = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("http://other.example/game.apk", apk.getDataString());
        String own = server.url().toUpperCase() + "/news?id=2";
        // The server's own address in upper case still counts as its host: the client consumes the
        // link but loads it in the WebView itself, with the header sent again.
        assertTrue(client.shouldOverrideUrlLoading(web, own));
        assertEquals(own, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().containsKey("User-Agent1"));
        // Any other host returns false. A URL whose text merely begins with the server's address
        // is not treated as its own.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://other.example/news"));
        assertFalse(client.shouldOverrideUrlLoading(web, server.url() + "9/news"));
        assertEquals(own, shadow.getLastLoadedUrl());
        // Only the .apk link started an activity.
        assertNull(shadowOf(act).getNextStartedActivity());

        view(dialog, "niusuper_viewid_mCloseView_view_notice").performClick();
        assertFalse(dialog.isShowing());

        // With no active network the dialog does not show, and a toast explains this instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(notice(page).isShowing());
        assertEquals("公告无法显示，网络有问题", ShadowToast.getTextOfLatestToast());
    }
}
