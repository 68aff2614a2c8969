/*
 * Drives the SDK's pay flow end to end against the local SdkServer: plain vivo payment and its
 * later order queries, order-creation failures, a closed pay switch, and voucher mode with its
 * result screen. start brings a game screen through init and login, and every test begins with it.
 * The server's settings fields (payStatus, signKey, orderFailure, voucherFailure, tokens) choose
 * each case, and the tests then read the requests the server recorded. Listener codes and toast
 * texts are the SDK's visible outputs.
 */
package weltatra.superniu.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.sdk.activity.NiuSuperVoucherActivity;
import weltatra.superniu.android.sdk.activity.NiuSuperVoucherResultActivity;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayFlowTest extends TestSupport {
    /**
     * Server paths whose requests the tests wait for or count; QUERY and REPORT are reused by
     * OrderRecoveryTest.
     */
    static final String ORDER = "/super_pay_order.php", VIVO = "/super/vivo_encryption_api.php",
            QUERY = "/super/vivo_order_query.php", REPORT = "/vivo/report_complete_order";
    private Activity game;

    /** A game screen, init and the vivo login of open-7, until 66173000. */
    static Activity start(NiuSuperSDKListener listener, final List<Integer> codes) throws Exception {
        // A plain Activity stands in for the game screen that init and pay are given.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.setAccount("open-7", "auth-7", "sig-7");
        WeltatraSuper.getInstance().init(game, APP_ID, TOKEN, 0, listener);
        // The codes must arrive in this order: login is called only after 66173005 appears, and
        // start returns only after 66173000 follows.
        for (final int code : new int[]{66173005, 66173000}) {
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return codes.contains(code);
                }
            });
            if (code == 66173005) {
                WeltatraSuper.getInstance().login(game);
            }
        }
        return game;
    }

    /**
     * 600 is the amount the tests expect back as the order's amount "600"; cp-1 is checked again
     * in the voucher intent.
     */
    static NiuSuperPayParams order(String goods) {
        NiuSuperPayParams params = new NiuSuperPayParams();
        params.setGoodCode(goods);
        params.setPayAmount(600);
        params.setPayCPOrder("cp-1");
        params.setOrderDesc("60 gems");
        return params;
    }

    private void pay(String goods) {
        WeltatraSuper.getInstance().pay(game, order(goods));
    }

    private int count(String path) {
        int n = 0;
        // The server thread adds to received while requests arrive, so the loop walks an array
        // copy rather than the live list.
        for (SdkServer.Received r : server.received.toArray(new SdkServer.Received[0])) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    private String str(String name) {
        // Resources are looked up by name in the app's package, so the tests compare against
        // whatever text the SDK's resources hold.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    private TextView view(Activity screen, String id) {
        return screen.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private void awaitToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private void awaitFlag(final boolean voucherMode) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // With true it waits for voucher mode to switch on; with false it waits for the
                // pay switch to close.
                return voucherMode ? SdkConfig.getInstance().voucherMode : !SdkConfig.getInstance().payOpen;
            }
        });
    }

    private void assertNoOrder() throws Exception {
        // settle runs first so that a request the SDK might still send would be recorded before
        // the check.
        settle();
        assertNull(server.last(ORDER));
    }

    @Test
    public void payCreatesTheOrderPaysWithVivoAndReportsItComplete() throws Exception {
        game = start(listener, codes);
        pay("gem_60");
        // This first pay runs before any pay result code is set and must end in 66173013; its vivo
        // order number is kept to compare with the second.
        awaitCode(66173013);
        String first = received(VIVO).form.get("cpOrderNumber");
        VivoUnionSDK.setPayResultCode(0);
        pay("gem_60");
        awaitCode(66173003);
        String id = received(VIVO).form.get("cpOrderNumber");
        // Each pay holds a new order under the server's next id, so the two order numbers differ.
        assertNotEquals(first, id);
        assertEquals("gem_60", server.orders.get(id).goodId);
        // The amount is what the vivo order request sent as orderAmount, since the server's
        // vivoOrder overwrites the held amount with it.
        assertEquals("600", server.orders.get(id).amount);
        long paid = SystemClock.uptimeMillis();
        server.markPaid(id);
        SdkServer.Received query = received(QUERY);
        // The first query comes at least 9.5 s after the payment answer, counted on the looper's
        // clock.
        assertTrue(SystemClock.uptimeMillis() - paid >= 9500);
        assertEquals(id, query.form.get("niu_orderid"));
        assertEquals("2", query.form.get("type"));
        // vivoOrder sets the trade number to "vivo" followed by the order id, and the report must
        // carry that value.
        assertEquals("vivo" + id, received(REPORT).form.get("orderNumber"));
        idleUntil(() -> server.orders.get(id).complete);
        // After the completion the SDK also sends the channel report for this order to
        // /super/vivo_user_api.php.
        assertEquals(id, server.last("/super/vivo_user_api.php").form.get("orderid"));
    }

    @Test
    public void unpaidOrderIsQueriedOnceMoreAMinuteLater() throws Exception {
        game = start(listener, codes);
        VivoUnionSDK.setPayResultCode(0);
        pay("gem_60");
        // Nobody marks this order paid, so every query gets result 3, "pending".
        received(QUERY);
        long first = SystemClock.uptimeMillis();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return count(QUERY) == 2;
            }
        });
        // The second query waits at least 59 s after the first.
        assertTrue(SystemClock.uptimeMillis() - first >= 59000);
        // Real-time pauses around the simulated 70 s let any work off the main looper reach the
        // server before the count is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        Thread.sleep(300);
        // Exactly two queries and no report: an order that is still pending stops being queried
        // after the second try.
        assertEquals(2, count(QUERY));
        assertNull(server.last(REPORT));
    }

    @Test
    public void orderFailuresAreToastedAndStopBeforeVivo() throws Exception {
        game = start(listener, codes);
        // The server then signs the order with "wrong" instead of the app's token. The client
        // rejects the answer with the order-data toast, although the server has already held the
        // order.
        server.signKey = "wrong";
        NiuSuperPayParams cents = order("gem_60");
        cents.setPayAmount(650);
        WeltatraSuper.getInstance().pay(game, cents);
        awaitToast(str("niu_super_toast_order_data_failed"));
        SdkServer.Order held = server.orders.values().iterator().next();
        assertEquals("gem_60", held.goodId);
        // 650 was passed as the amount, and the encrypted payamount field decodes to "6.5".
        assertEquals("6.5", held.amount);
        server.signKey = null;
        // A failure answer with a message shows that message itself as the toast.
        server.orderFailure = "商品已下架";
        pay("gem_60");
        awaitToast("商品已下架");
        server.orderFailure = null;
        // With no tokens, createOrder answers "unknown app", which shows the generic order-failed
        // toast.
        server.tokens.clear();
        pay("gem_60");
        awaitToast(str("niu_super_toast_order_failed"));
        // All three failures stop after the order request: none reaches the vivo order, and none
        // adds a listener code.
        assertEquals(3, count(ORDER));
        assertNull(server.last(VIVO));
        assertEquals(Arrays.asList(66173005, 66173000), codes);
    }

    @Test
    public void vivoOrderRequestFailureIsToasted() throws Exception {
        game = start(listener, codes);
        pay("gem_60");
        // the order is under way; the vivo order request that follows finds no server
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        ApiUrls.getInstance().webUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort();
        awaitToast(str("niu_super_toast_order_failed"));
        assertEquals(Arrays.asList(66173005, 66173000), codes);
    }

    @Test
    public void nnsuperChannelRefusesAnEmptyGoodsCode() throws Exception {
        // metaData sets the app's manifest entries, here selecting the nnsuper channel.
        metaData("NNCHANNEL_YINSIXIEYI", "NO", "NIUSUPER_CHANNEL", "nnsuper");
        game = start(listener, codes);
        pay("");
        // The toast is checked without waiting, so the empty goods code is refused before any
        // request is made.
        assertEquals("牛牛商品ID不能为空！请传入正确的商品ID", ShadowToast.getTextOfLatestToast());
        assertNoOrder();
    }

    @Test
    public void payClosedByTheServerSendsNoOrder() throws Exception {
        // is_pay answers 2, which awaitFlag(false) sees as payOpen turning false.
        server.payStatus = 2;
        game = start(listener, codes);
        awaitFlag(false);
        pay("gem_60");
        assertEquals("支付未开启，快快联系客服~~", ShadowToast.getTextOfLatestToast());
        assertNoOrder();
        // The closed switch only toasts; it neither sends an order nor opens any screen.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** Voucher mode: pay opens the voucher screen, which settles the order and starts the result screen. */
    private Activity voucherResult(String failure) throws Exception {
        server.payStatus = 1;
        server.voucherFailure = failure;
        game = start(listener, codes);
        awaitFlag(true);
        pay("gem_60");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(NiuSuperVoucherActivity.class.getName(), intent.getComponent().getClassName());
        // The pay parameters travel to the voucher screen as a serializable extra and arrive with
        // the game's cp order.
        assertEquals("cp-1", ((NiuSuperPayParams) intent.getSerializableExtra("VOUCHER_ORDER_DATA")).getPayCPOrder());
        final Activity voucher = Robolectric.buildActivity(NiuSuperVoucherActivity.class, intent).setup().get();
        // Starting the voucher activity settles the order; the test waits until it has started the
        // result screen.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(voucher).peekNextStartedActivity() != null;
            }
        });
        assertTrue(voucher.isFinishing());
        // Voucher payment never touches the plain order path; the server holds the order in
        // voucherPay instead.
        assertNull(server.last(ORDER));
        intent = shadowOf(voucher).getNextStartedActivity();
        assertEquals(NiuSuperVoucherResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NiuSuperVoucherResultActivity.class, intent).setup().get();
    }

    @Test
    public void voucherModeSettlesTheOrderAndShowsTheResult() throws Exception {
        Activity screen = voucherResult(null);
        SdkServer.Order held = server.orders.values().iterator().next();
        assertTrue(held.paid);
        assertEquals("open-7", held.openId);
        assertEquals("600", held.amount);
        // Default 3 differs from both real values, so a missing extra fails the check: 1 means
        // success here, 0 failure.
        assertEquals(1, screen.getIntent().getIntExtra("WELTATRA_TYPE", 3));
        // The back message is the server's voucher desc, "voucher paid" plus the held order id.
        assertEquals("voucher paid " + held.orderId, screen.getIntent().getStringExtra("APPAAME_BACKSENDMESSAGE"));
        assertEquals(str("niu_super_toast_pay_result_success"), view(screen, "mTitleView_niusuper_view_pay_result").getText().toString());
        assertEquals(str("niu_super_toast_pay_result_success_desc"), view(screen, "niusuper_view_pay_result_desc").getText().toString());
        assertEquals(66173003, (int) codes.get(codes.size() - 1));
        view(screen, "niusuper_btn_pay_success_result_goto_game").performClick();
        // The go-to-game button adds 66173012 and closes the result screen.
        assertEquals(66173012, (int) codes.get(codes.size() - 1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void voucherFailureShowsTheServersMessage() throws Exception {
        Activity screen = voucherResult("代金券已用完");
        String text = str("niu_super_toast_pay_result_failed_des") + "代金券已用完";
        // The failure text is the SDK's failure description followed by the server's message. It
        // also reaches the listener's texts, and the listener's last code is 66173013.
        assertEquals(0, screen.getIntent().getIntExtra("WELTATRA_TYPE", 3));
        assertEquals(str("niu_super_toast_pay_result_failed"), view(screen, "mTitleView_niusuper_view_pay_result").getText().toString());
        assertEquals(text, view(screen, "niusuper_view_pay_result_desc").getText().toString());
        assertEquals(66173013, (int) codes.get(codes.size() - 1));
        assertEquals(text, texts.get(texts.size() - 1));
        // voucherPay returns the failure before hold, so no order exists.
        assertTrue(server.orders.isEmpty());
    }
}
