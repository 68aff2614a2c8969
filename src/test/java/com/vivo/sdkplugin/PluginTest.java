package com.vivo.sdkplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.vivo.sdkplugin.account.UserAccount;
import com.vivo.sdkplugin.dialog.AntiAddictionActivity;
import com.vivo.sdkplugin.dialog.AuthenticDialogActivity;
import com.vivo.sdkplugin.dialog.DialogContentView;
import com.vivo.sdkplugin.interceptor.AuthDelegate;
import com.vivo.sdkplugin.reorder.ReOrderHelper;
import com.vivo.sdkplugin.verify.VerifyCallback;
import com.vivo.unionsdk.cmd.Command;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.core.AuthenticManager;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.ui.ActivityDelegate;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import weltatra.superniu.android.TestSupport;
import weltatra.superniu.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class PluginTest extends TestSupport {
    private final List<Integer> results = new ArrayList<>();
    private Activity game;

    @Before
    public void listen() {
        AuthenticManager.getInstance().setResultListener(results::add);
        // A plain resumed Activity stands in for the game; pages it starts are read back through
        // its shadow.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ActivityController<UnionActivity> host(Intent intent) {
        // setup() creates, starts and resumes the page, so its dialog is already showing when this
        // returns.
        return Robolectric.buildActivity(UnionActivity.class, intent).setup();
    }

    private ActivityController<UnionActivity> host(Class<? extends ActivityDelegate> delegate, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        return host(UnionActivity.createIntent(game, delegate, params));
    }

    private static DialogContentView content(Dialog dialog) {
        return (DialogContentView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String nextDialogTitle() {
        // Needs an activity started by the game; the latest dialog is then the one that page
        // shows.
        host(shadowOf(game).getNextStartedActivity());
        return content(ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    private AuthParams params(String key, String token) {
        return new AuthParams(key, game, code -> results.add(1000 + code), "105000042", "open1", token);
    }

    @Test
    public void antiAddictionPromptShowsDefaultTextAndConfirmCloses() {
        UnionActivity page = host(AntiAddictionActivity.class, null).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DialogContentView view = content(dialog);
        assertEquals("提示", view.getTitleView().getText().toString());
        String text = view.getMessageView().getText().toString();
        assertTrue(text.startsWith("您好！您今日游戏时长已达到限额，进入未成年人保护模式"));
        assertFalse(text.contains("<font"));
        // Back on the dialog or the page should change nothing; only the positive button closes
        // the dialog.
        dialog.onBackPressed();
        page.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());
        view.getPositiveButton().performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void authenticDialogTypesAndCancelReportAsBack() {
        // Each row holds a type, the expected title and the code the negative button reports: type
        // 1 gives 101, type 2 gives 106.
        String[][] cases = {{"1", "发现新版本", "101"}, {"2", "购买此付费游戏", "106"}};
        for (String[] c : cases) {
            results.clear();
            UnionActivity page = host(AuthenticDialogActivity.class, c[0]).get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(c[1], content(dialog).getTitleView().getText().toString());
            content(dialog).getNegativeButton().performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertTrue(page.isFinishing());
            assertEquals(Arrays.asList(Integer.valueOf(c[2])), results);
        }
        results.clear();
        Dialog last = ShadowDialog.getLatestDialog();
        // Type 3 shows no dialog: the page finishes at once, the latest dialog is still the
        // earlier one, and 107 is reported.
        assertTrue(host(AuthenticDialogActivity.class, "3").get().isFinishing());
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(107), results);
    }

    @Test
    public void authenticDialogRestartShowsBuyAgainAndLeavesUpdateWith102() {
        ActivityController<UnionActivity> buy = host(AuthenticDialogActivity.class, "2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        // After a restart the type 2 dialog shows again with no code, while the type 1 page
        // finishes and reports 102.
        buy.pause().stop().restart();
        assertTrue(dialog.isShowing());
        assertFalse(buy.get().isFinishing());
        assertTrue(results.isEmpty());

        ActivityController<UnionActivity> update = host(AuthenticDialogActivity.class, "1");
        update.pause().stop().restart();
        assertTrue(update.get().isFinishing());
        assertEquals(Arrays.asList(102), results);
    }

    @Test
    public void authenticChainEndsInUpdateDialogOrRefusedLicenceBuyDialog() {
        AuthParams chain = params("key", "token");
        // Three proceed calls, with the looper run after the second, reach the buy dialog. With
        // support turned off, a single proceed reaches the update dialog instead. Neither path
        // reports a code.
        chain.proceed();
        chain.proceed();
        idle();
        chain.proceed();
        assertEquals("购买此付费游戏", nextDialogTitle());
        AuthenticManager.setSupported(false);
        params("key", "token").proceed();
        assertEquals("发现新版本", nextDialogTitle());
        assertTrue(results.isEmpty());
    }

    @Test
    public void paramsInterceptorReports100ForTheFirstMissingField() {
        // An empty key (everything else null) and an empty token each stop the chain with 100. The
        // interceptor's reason is expected at log entries 1 and 3, and no page is started.
        new AuthParams("", null, null, null, null, null).proceed();
        params("key", "").proceed();
        assertEquals(Arrays.asList(100, 100), results);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Authentic.ParamsInterceptor");
        assertTrue(logs.get(1).msg.endsWith("key is null"));
        assertTrue(logs.get(3).msg.endsWith("token is null"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void authCallbackProceedsOnZeroAndHandsOtherCodesToTheCaller() throws Exception {
        AuthParams chain = params("key", "token");
        chain.proceed();
        // AuthCallback is not public, so its first declared constructor is called by reflection
        // with a delegate and the chain.
        Constructor<?> make = Class.forName("com.vivo.sdkplugin.interceptor.AuthCallback").getDeclaredConstructors()[0];
        make.setAccessible(true);
        VerifyCallback callback = (VerifyCallback) make.newInstance(new AuthDelegate(), chain);
        // Zero lets the chain go on and appears as 0, without the offset; 7 reaches the caller's
        // callback and is recorded as 1007.
        callback.onVerifyResult(0);
        callback.onVerifyResult(7);
        assertEquals(Arrays.asList(0, 1007), results);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void reOrderHelperHandsTheServersMissedOrdersToTheHandler() throws Exception {
        // A paid order on the server for open1, with open1 logged in, is the one order the query
        // should return.
        SdkServer.Order order = new SdkServer.Order();
        order.orderId = "N1";
        order.vivoOrderNumber = "V1";
        order.openId = "open1";
        order.paid = true;
        server.orders.put(order.orderId, order);
        LoginManager.getInstance().setLoginAccount(new UserAccount("open1", "t", "s"));
        final List<OrderResultInfo> missed = new ArrayList<>();
        new ReOrderHelper(app, missed::addAll).queryUserOrders("1", "105000042");
        // The answer arrives asynchronously, so the looper runs until the handler has been called.
        idleUntil(() -> !missed.isEmpty());
        assertEquals("N1", missed.get(0).getCpOrderNumber());
        assertEquals("V1", missed.get(0).getTransNo());
        assertEquals(1, missed.size());
    }

    @Test
    public void reOrderHelperCapsAt100AndSkipsEmptyEntries() throws Exception {
        // The handler fails the test if it is called, so no call below may hand it orders.
        ReOrderHelper helper = new ReOrderHelper(app, orders -> fail());
        // 101 entries: "a", an empty one, 97 copies of "c", "z" at index 99 and "late" at index
        // 100.
        List<String> numbers = new ArrayList<>(Collections.nCopies(101, "c"));
        numbers.set(0, "a");
        numbers.set(1, "");
        numbers.set(99, "z");
        numbers.set(100, "late");
        int sent = CommandClient.getInstance().getSentCommands().size();
        helper.sendCompleteOrders(Arrays.asList("", ""));
        helper.sendCompleteOrders(null);
        // The all-empty list and null send nothing. The long list sends one command built from its
        // first 100 entries with the empty one dropped, so "late" is cut and 99 numbers are joined
        // with "|".
        helper.sendCompleteOrders(numbers);
        List<Command> commands = CommandClient.getInstance().getSentCommands();
        assertEquals(sent + 1, commands.size());
        assertEquals("a|" + String.join("|", Collections.nCopies(97, "c")) + "|z", commands.get(sent).getParams());

        helper.reportOrders(Arrays.asList("", ""), "g");
        // Reporting also skips the all-empty list and posts "a|b" as orderNumber, so only one
        // request reaches the server.
        helper.reportOrders(Arrays.asList("a", "", "b"), "g");
        assertEquals("a|b", received("/vivo/report_complete_order").form.get("orderNumber"));
        assertEquals(1, server.received.size());
        // An empty JSON array and an empty string must both pass without reaching the handler.
        helper.handleOrderData("[]");
        helper.handleOrderData("");
    }
}
