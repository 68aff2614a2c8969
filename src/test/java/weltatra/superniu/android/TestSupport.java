/*
 * Before each test, the listed SDK singletons are cleared by reflection and the union SDK's static
 * account, real-name, pay-result and support state is reset. SdkServer is then started, and the
 * order URLs and the manifest meta-data are pointed at it; the server stops after each test. The
 * helpers step Robolectric's paused main looper by 100 ms, with short real sleeps so that work on
 * other threads can land, until a request or a listener code appears.
 */
package weltatra.superniu.android;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.core.AuthenticManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.splash.PrivacyManager;
import weltatra.superniu.android.niusdklib.util.PrefsHolder;
import weltatra.superniu.android.sdk.application.NiuSuperApplication;
import weltatra.superniu.android.sdk.events.VivoSdk;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUserInfo;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.server.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the SDK server stand-in on the loopback address, the game's manifest
 * meta-data pointing at it, fresh SDK singletons, and a listener that records each code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NiuSuperApplication.class)
public abstract class TestSupport {
    public static final int APP_ID = 1001;
    public static final String TOKEN = "token-1001";

    protected SdkServer server;
    protected Application app;
    /**
     * Each finishProcess call adds its code, and the text stored under data's empty-string key, so
     * the two lists stay index-aligned.
     */
    protected final List<Integer> codes = new ArrayList<>();
    protected final List<String> texts = new ArrayList<>();
    protected final NiuSuperSDKListener listener = new NiuSuperSDKListener() {
        @Override
        public void finishProcess(int code, Bundle data) {
            codes.add(code);
            texts.add(data.getString(""));
        }
    };

    @Before
    public void startServer() throws Exception {
        for (Class<?> type : new Class<?>[]{SdkConfig.class, ApiUrls.class, PrivacyManager.class, PrefsHolder.class,
                VivoSdk.class, WeltatraSuper.class, NiuSuperUserInfo.class}) {
            // These classes keep their instance in a static field named either instance or
            // sInstance; clearing it drops the previous test's instance.
            for (String name : new String[]{"instance", "sInstance"}) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (NoSuchFieldException ignored) {
                    // the other name
                }
            }
        }
        VivoUnionSDK.setAccount(null, null, null);
        VivoUnionSDK.clearRealNameInfo();
        VivoUnionSDK.setPayResultCode(-1);
        AuthenticManager.setSupported(true);
        server = new SdkServer();
        // start() returns the base URL used for the two order URLs below. metaData must run after
        // this, since it reads server.url().
        String url = server.start();
        UnionConfig.QUERY_MISS_ORDER_URL = url + "/vivo/query_miss_order";
        UnionConfig.REPORT_COMPLETE_ORDER_URL = url + "/vivo/report_complete_order";
        app = RuntimeEnvironment.getApplication();
        // The privacy prompt flag is off here; a test that wants another value calls metaData
        // again, which replaces the whole bundle.
        metaData("NNCHANNEL_YINSIXIEYI", "NO");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game's manifest meta-data, with the three hosts on the server stand-in, plus the given pairs. */
    protected void metaData(String... pairs) {
        Bundle meta = new Bundle();
        meta.putString("NNCHANNEL_APPID", "105000042");
        meta.putString("NIUSUPER_CHANNEL", "vivo");
        meta.putString("WELTATRA_CHANNEL", "vivo_01");
        meta.putString("NNCHANNEL_SDK", SdkServer.encodeSetting(server.url()));
        meta.putString("NNCHANNEL_SDKR", SdkServer.encodeSetting(server.url()));
        meta.putString("NNCHANNEL_INS", SdkServer.encodeSetting(server.url()));
        meta.putString("NNCHANNEL_CPYINSIXIEYI", "NO");
        // Pairs alternate key and value and are put after the defaults, so a key given here
        // overrides a default, e.g. ("NIUSUPER_CHANNEL", "x"). An odd count throws on the missing
        // value.
        for (int i = 0; i < pairs.length; i += 2) {
            meta.putString(pairs[i], pairs[i + 1]);
        }
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Setting the bundle on the package's application info lets code that reads manifest
        // meta-data through the package manager see it.
        info.applicationInfo.metaData = meta;
    }

    /** Runs the main looper, the clock going on 100 ms a round, until the condition holds (at most 10 s of rounds). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            if (condition.call()) {
                return;
            }
            idle();
            // The real sleep gives other threads time to deliver results, which the next looper
            // run then picks up.
            Thread.sleep(10);
        }
        // Once the rounds run out, a last check fails the test with this message.
        assertTrue("condition not reached", condition.call());
    }

    public static void idle() {
        // Advancing the paused looper clock by 100 ms also runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper a while longer, for what an answer already received may still bring. */
    public static void settle() throws InterruptedException {
        // Ten rounds make about 1 s of looper time and 300 ms of real sleep.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(30);
        }
    }

    /** Waits until the server has received a request to path. */
    protected SdkServer.Received received(final String path) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // If no request to path arrives, the assertion in idleUntil fails the test.
                return server.last(path) != null;
            }
        });
        return server.last(path);
    }

    /** Waits until the listener has received code. */
    protected void awaitCode(final int code) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // codes keeps every code, so a code recorded earlier in the test satisfies the
                // wait at once.
                return codes.contains(code);
            }
        });
    }
}
