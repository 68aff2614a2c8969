/*
 * Checks three library helpers on their own: how HttpRequest handles a request it cannot use and a
 * reply body it cannot decode, which prefixes ParamParser accepts before decoding a value, and how
 * StackTraceFormatter orders a cause chain and trims it.
 */
package weltatra.superniu.android.niusdklib;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.request.GetRequest;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.splash.trace.StackTraceFormatter;
import weltatra.superniu.android.niusdklib.util.ParamParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LibraryRulesTest extends TestSupport {

    @Test
    public void httpRequestSkipsPlaceholderHostAndTurnsUndecodableBodyIntoFailureHint() throws Exception {
        final List<JSONObject> results = new ArrayList<>();
        HttpRequest.ResultCallback callback = new HttpRequest.ResultCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                results.add(result);
            }

            @Override
            public void onFailure() {
                results.add(null);
            }
        };
        // The CDN URL still holds its initial value here. The asserts below show this request
        // never reaches the server and never calls back.
        new GetRequest(ApiUrls.getInstance().getCdnUrl().concat("/super/device"), "ua", callback);
        ApiUrls.getInstance().cdnUrl = server.url();
        // the vivo order paths answer plain JSON, not "0" + Base64
        new GetRequest(ApiUrls.getInstance().getCdnUrl().concat("/vivo/query_miss_order"), "ua", callback);
        idleUntil(() -> !results.isEmpty());
        // Extra idle passes give a late callback from the first request time to arrive, so the
        // check for exactly one result means something.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        assertEquals(1, server.received.size());
        assertEquals(1, results.size());
        // The plain-JSON body fails the prefixed decoding, yet onSuccess is called with result 0
        // and the failure hint as desc; onFailure with null is not used.
        assertEquals(0, results.get(0).getInt("result"));
        assertEquals(app.getString(app.getResources().getIdentifier("niu_super_hint_http_request_fail", "string",
                app.getPackageName())), results.get(0).getString("desc"));
    }

    @Test
    public void paramParserDecodesOnlyValuesStartingWithTheKey() {
        assertEquals("{\"a\":1}", ParamParser.decodeParam("0", 0, "0eyJhIjoxfQ=="));
        // A value is decoded only when its leading text equals the key, so a leading "1" against
        // key "0" gives null, and so does plain JSON with no prefix.
        assertNull(ParamParser.decodeParam("0", 0, "1eyJhIjoxfQ=="));
        assertNull(ParamParser.decodeJsonParam("0", 0, "{\"a\":1}"));
        // With an empty key and a count of 2, the same payload behind "xx" decodes to the same
        // JSON, so the count drops that many leading characters.
        assertEquals("{\"a\":1}", ParamParser.decodeParam("", 2, "xxeyJhIjoxfQ=="));
        assertNull(ParamParser.decodeParam("0", 0, null));
        assertNull(ParamParser.decodeParam("", 3, "abc"));
    }

    @Test
    public void stackTraceDropsSharedFramesAndStopsAtCauseLoops() {
        Throwable outer = new RuntimeException("outer", inner());
        String[] lines = StackTraceFormatter.getFullStackTrace(outer).split(System.lineSeparator());
        // Output starts at the innermost cause and lists each wrapper after it under " Caused by:
        // ".
        assertEquals("java.lang.IllegalStateException: inner", lines[0]);
        // Only the inner() frame is kept for the cause, because its other frames match outer's and
        // are dropped. That gives two header lines plus one frame line plus outer's frames.
        assertTrue(lines[1].contains(".inner("));
        assertEquals(" Caused by: java.lang.RuntimeException: outer", lines[2]);
        assertEquals(3 + outer.getStackTrace().length, lines.length);

        Exception a = new Exception("a");
        Exception b = new Exception("b", a);
        // Now a and b are each other's cause, and formatting stops after a single " Caused by: "
        // instead of looping.
        a.initCause(b);
        String text = StackTraceFormatter.getFullStackTrace(b);
        assertTrue(text.startsWith("java.lang.Exception: a"));
        assertEquals(1, text.split(" Caused by: ").length - 1);
        assertTrue(text.contains(" Caused by: java.lang.Exception: b"));
    }

    /**
     * Kept as a separate method so the inner exception carries exactly one frame that its wrapper
     * lacks.
     */
    private static Throwable inner() {
        return new IllegalStateException("inner");
    }
}
