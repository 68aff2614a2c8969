/*
 * Checks that a paid order the SDK never reported complete is queried and reported, both when it
 * already exists at login and when a pay call answered -100. Both cases end in assertReported,
 * which follows the SDK's order query, then its completion report, then waits for the server to
 * mark the order complete.
 */
package weltatra.superniu.android.sdk;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static weltatra.superniu.android.sdk.PayFlowTest.REPORT;

public class OrderRecoveryTest extends TestSupport {

    /**
     * The query must carry type 1 and the order's amount as price, and the report must carry the
     * vivo trade number and open-7. complete is set only by the server's completion handler, when
     * a reported number matches the order's vivoOrderNumber.
     */
    private void assertReported(final SdkServer.Order order) throws Exception {
        SdkServer.Received query = received("/super/vivo_order_query.php");
        assertEquals(order.orderId, query.form.get("niu_orderid"));
        assertEquals("1", query.form.get("type"));
        assertEquals(order.amount, query.form.get("price"));
        SdkServer.Received report = received(REPORT);
        assertEquals(order.vivoOrderNumber, report.form.get("orderNumber"));
        assertEquals("open-7", report.form.get("openid"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return order.complete;
            }
        });
    }

    @Test
    public void loginHandsTheMissedOrdersOnForQueryAndReport() throws Exception {
        // Seeded as paid, not complete, with a vivo number and open-7. These are exactly the
        // fields the server's missed-order list filters on, so the login of open-7 finds this
        // order.
        SdkServer.Order order = new SdkServer.Order();
        order.orderId = "N77";
        order.appId = "1001";
        order.openId = "open-7";
        order.amount = "600";
        order.vivoOrderNumber = "V77";
        order.paid = true;
        server.orders.put(order.orderId, order);
        PayFlowTest.start(listener, codes);
        assertReported(order);
    }

    @Test
    public void payAnsweredMinus100QueriesTheMissedOrders() throws Exception {
        Activity game = PayFlowTest.start(listener, codes);
        VivoUnionSDK.setPayResultCode(-100);
        WeltatraSuper.getInstance().pay(game, PayFlowTest.order("gem_60"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.orders.size() == 1;
            }
        });
        SdkServer.Order order = server.orders.values().iterator().next();
        // createOrder has already held the order, and the vivo order request fills its vivo number
        // and openid. Marking it paid is what lets the missed-order list return it.
        server.markPaid(order.orderId);
        assertReported(order);
        // The -100 answer adds no listener code, so only the two codes from start remain.
        assertEquals(Arrays.asList(66173005, 66173000), codes);
    }
}
