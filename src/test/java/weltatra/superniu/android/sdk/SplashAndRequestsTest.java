/*
 * Covers the splash screen's timed image sequence and the step chain that drives it, then the
 * older SdkRequests calls against the local server. Splash subclasses the SDK's splash activity to
 * pick its orientation and count onFinish calls, and pass advances the main looper's clock so the
 * two-second steps can be observed. The request test compares the signed User-Agent1 fields of the
 * older and newer device upload and rebuilds the signature itself.
 */
package weltatra.superniu.android.sdk;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.splash.AssetImageLoader;
import weltatra.superniu.android.niusdklib.splash.StartupStep;
import weltatra.superniu.android.niusdklib.splash.StepCallback;
import weltatra.superniu.android.niusdklib.splash.StepChain;
import weltatra.superniu.android.sdk.activity.NiuSuperSplashActivity;
import weltatra.superniu.android.sdk.network.SdkRequests;
import weltatra.superniu.android.sdk.request.StartupHelper;
import weltatra.superniu.server.SdkServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashAndRequestsTest extends TestSupport {

    /**
     * Test subclass of the splash activity: finished counts onFinish calls, and orientation feeds
     * setScreenOrientation.
     */
    public static class Splash extends NiuSuperSplashActivity {
        /**
         * Static, because it must be set before Robolectric constructs the activity, and
         * setScreenOrientation reads it from the instance.
         */
        static int orientation;
        int finished;

        @Override
        public void onFinish() {
            finished++;
        }

        @Override
        public int setScreenOrientation() {
            return orientation;
        }
    }

    private static Splash splash(int orientation) {
        Splash.orientation = orientation;
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    private static void pass(int ms) {
        // Only the main looper's clock moves; idleFor runs every task that falls due within ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashShowsAssetImagesThenNumberedDrawablesTwoSecondsEachThenFinishes() throws Exception {
        Splash activity = splash(0);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) root.getChildAt(0);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertTrue(shows(image, "splash_1.png"));
        assertFalse(shows(image, "splash_2.png"));
        // At 1.9 s the first asset still shows; at 2.1 s the second has replaced it, so each image
        // stays 2 s.
        pass(1900);
        assertTrue(shows(image, "splash_1.png"));
        pass(200);
        assertTrue(shows(image, "splash_2.png"));
        pass(2000);
        // At 4.1 s the image comes from a drawable resource, read back through the resource id it
        // was created from.
        assertEquals(activity.getResources().getIdentifier("weltatra_splash_landscape_2", "drawable", activity.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(0, activity.finished);
        // The sequence finishes at 6.1 s, with exactly one onFinish call.
        pass(2000);
        assertEquals(1, activity.finished);
    }

    private static boolean shows(ImageView image, String asset) throws Exception {
        // Compares pixels of the shown bitmap with the asset decoded again, so the match does not
        // depend on drawable identity.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(
                image.getContext().getAssets().open("weltatra_splash_landscape_/" + asset)));
    }

    @Test
    public void stepChainRunsInOrderSkipsFailedLoadsAndEndsOnce() {
        // portrait: no asset directory and no numbered drawables, so the empty chain ends at once
        Splash portrait = splash(1);
        assertEquals(1, portrait.finished);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> log = new ArrayList<>();
        // The first step keeps its callback instead of proceeding, so the chain stops there until
        // the test calls it.
        final StepCallback[] held = new StepCallback[1];
        FrameLayout root = new FrameLayout(activity);
        root.setVisibility(View.INVISIBLE);
        StepChain chain = new StepChain();
        chain.addStep((a, callback) -> {
            log.add("first");
            held[0] = callback;
        });
        chain.addStep(logged(log, "second"));
        // This asset does not exist. The loader passes on without logging, and root stays
        // INVISIBLE, which the last assertion checks.
        chain.addStep(new AssetImageLoader(root, new ImageView(activity), "weltatra_splash_landscape_/missing.png"));
        chain.addStep(logged(log, "fourth"));
        // The last argument is the step index the run starts from; the second lambda runs once
        // after the last step.
        chain.runStep(activity, () -> log.add("end"), 0);
        assertEquals(Arrays.asList("first"), log);
        // Resuming the held callback runs the rest synchronously, and "end" appears once.
        held[0].proceed();
        assertEquals(Arrays.asList("first", "second", "fourth", "end"), log);
        assertEquals(View.INVISIBLE, root.getVisibility());
    }

    private static StartupStep logged(List<String> log, String name) {
        // A step that logs its name and proceeds at once.
        return (a, callback) -> {
            log.add(name);
            callback.proceed();
        };
    }

    @Test
    public void olderRequestSetSendsTheSameSignedUaAsTheNewer() throws Exception {
        // Points the upload at the local server and gives it the token that the signature check
        // below uses.
        ApiUrls.getInstance().cdnUrl = server.url();
        SdkConfig.getInstance().token = TOKEN;
        StartupHelper.uploadDeviceInfo();
        Map<String, String> newer = received("/super/device").ua;
        server.received.clear();
        SdkRequests.uploadDeviceInfo();
        Map<String, String> older = received("/super/device").ua;
        // Both request sets send the same User-Agent1 field names.
        assertEquals(newer.keySet(), older.keySet());
        StringBuilder ua = new StringBuilder();
        // The fields keep header order, since Received.ua is a LinkedHashMap. Each decoded value
        // is URL-encoded again and joined with &, leaving out sign.
        for (Map.Entry<String, String> field : older.entrySet()) {
            if (!field.getKey().equals("sign")) {
                ua.append(ua.length() > 0 ? "&" : "").append(field.getKey()).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        }
        // The sign must be the MD5 hex of the rebuilt text followed by the token, so the older set
        // signs its fields as the server's report check expects.
        assertEquals(SdkServer.md5(ua + TOKEN), older.get("sign"));

        // is_pay answers 2: requestVoucher must close pay and leave voucher mode off.
        server.payStatus = 2;
        SdkRequests.requestVoucher();
        idleUntil(() -> !SdkConfig.getInstance().payOpen);
        assertFalse(SdkConfig.getInstance().voucherMode);

        // a forced update without a link goes on to the game, with no update dialog
        server.updateType = "2";
        ApiUrls.getInstance().webUrl = server.url();
        SdkRequests.checkUpdate(Robolectric.buildActivity(Activity.class).setup().get());
        received("/s_version.php");
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
