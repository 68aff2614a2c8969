/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 * The vivo client app and vivo's account are not here, so a caller (a test, the example) hands the
 * stand-in what the platform would answer: setAccount, setRealNameInfo / clearRealNameInfo,
 * setPayResultCode.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.vivo.sdkplugin.account.UserAccount;
import com.vivo.sdkplugin.reorder.ReOrderHelper;
import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.cache.AccountCache;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.List;

public final class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";

    // What the platform would answer; set by the caller.
    private static UserAccount handedAccount;
    private static boolean hasRealNameInfo;
    private static boolean realName;
    private static int realNameAge;
    private static int payResultCode = -1;

    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static ReOrderHelper reOrderHelper;

    private VivoUnionSDK() {
    }

    /**
     * The account the next login reports; a null openId means none (login is then cancelled).
     */
    public static void setAccount(String openId, String authToken, String vivoSignature) {
        handedAccount = openId == null ? null : new UserAccount(openId, authToken, vivoSignature);
    }

    /**
     * The real-name info getRealNameInfo reports.
     */
    public static void setRealNameInfo(boolean isRealName, int age) {
        hasRealNameInfo = true;
        realName = isRealName;
        realNameAge = age;
    }

    /**
     * No real-name info: getRealNameInfo reports failed.
     */
    public static void clearRealNameInfo() {
        hasRealNameInfo = false;
    }

    /**
     * The result code payV2 answers; -1 (unpaid) until set.
     */
    public static void setPayResultCode(int code) {
        payResultCode = code;
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initSdk(Context context, String appId, boolean isDebug) {
        VivoUnionSDK.appId = appId;
        UnionConfig.currentApp = appId;
        LogUtils.info(TAG, "initSdk appId=" + appId + " debug=" + isDebug);
    }

    public static void onPrivacyAgreed(Context context) {
        LogUtils.info(TAG, "onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Reports the handed account to the registered callback, or login-cancel when none was handed.
     */
    public static void login(Activity activity) {
        final UserAccount account = handedAccount;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (accountCallback == null) {
                    LogUtils.error(TAG, "login without a registered account callback");
                    return;
                }
                if (account == null) {
                    accountCallback.onVivoAccountLoginCancel();
                    return;
                }
                LoginManager.getInstance().setLoginAccount(account);
                AccountCache.putAccount(UnionConfig.currentApp, account);
                accountCallback.onVivoAccountLogin(account.getOpenId(), account.getAuthToken(), account.getVivoSignature());
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        final boolean known = hasRealNameInfo;
        final boolean isRealName = realName;
        final int age = realNameAge;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (known) {
                    callback.onGetRealNameInfoSucc(isRealName, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        });
    }

    /**
     * The stand-in has no channel record (the game was not installed through a vivo channel):
     * it reports none at once.
     */
    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult(null);
    }

    /**
     * A plain two-button dialog: exit confirms, cancel stays.
     */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        LogUtils.info(TAG, "reportRoleInfo roleId=" + roleInfo.roleId + " roleLevel=" + roleInfo.roleLevel
                + " roleName=" + roleInfo.roleName + " serviceAreaId=" + roleInfo.serviceAreaId
                + " serviceAreaName=" + roleInfo.serviceAreaName);
    }

    /**
     * Answers the result code set with setPayResultCode (-1, unpaid, unless set), with the order
     * and a trade number made from the game's order number ("vivo" + cpOrderNo; the SDK server
     * stand-in holds the same for the order).
     */
    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int code = payResultCode;
        LogUtils.info(TAG, "payV2 " + payInfo + " -> " + code);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                OrderResultInfo result = new OrderResultInfo.Builder()
                        .cpOrderNumber(payInfo.getCpOrderNo())
                        .transNo("vivo" + payInfo.getCpOrderNo())
                        .productPrice(payInfo.getOrderAmount())
                        .build();
                callback.onVivoPayResult(code, result);
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        reOrderHelper = new ReOrderHelper(context, handler);
    }

    /**
     * Asks UnionConfig.QUERY_MISS_ORDER_URL for the logged-in account's missed orders (the account
     * comes from LoginManager); they go to the registered MissOrderEventHandler.
     */
    public static void queryMissOrderResult(String openId) {
        if (reOrderHelper == null) {
            LogUtils.error(TAG, "queryMissOrderResult without a registered MissOrderEventHandler");
            return;
        }
        reOrderHelper.queryUserOrders("1", appId);
    }

    /**
     * Reports the trade numbers to UnionConfig.REPORT_COMPLETE_ORDER_URL, missed orders or not.
     */
    public static void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
        if (reOrderHelper == null) {
            LogUtils.error(TAG, "reportOrderComplete without a registered MissOrderEventHandler");
            return;
        }
        reOrderHelper.reportOrders(transNos, appId);
    }
}
