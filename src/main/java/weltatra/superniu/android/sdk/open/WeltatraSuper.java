/*
 * Acts as the single entry point a game calls: a lazily built singleton that fills SdkConfig and
 * ApiUrls, then starts device-ID upload and the vivo SDK only after the privacy check agrees or is
 * not shown. Login, exit, role reports and lifecycle calls go to VivoSdk. Payment either opens the
 * voucher activity or builds a signed order, posts it, and leaves the result to PayOrderCallback.
 * One internal Handler, shared by trueInit and the online-time loop, carries the OAID result and
 * the repeating report. init must come first, because login returns early while
 * VivoSdk.sdkInitialized is false.
 */
package weltatra.superniu.android.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.request.GetRequest;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.request.PostRequest;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.OaidCallbackHolder;
import weltatra.superniu.android.niusdklib.util.OaidCallbackWrapper;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.UaBuilder;
import weltatra.superniu.android.niusdklib.util.UrlCodec;
import weltatra.superniu.android.niusdklib.util.ParamParser;
import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.HashUtil;
import weltatra.superniu.android.niusdklib.util.PrefsHolder;
import weltatra.superniu.android.niusdklib.splash.PrivacyManager;
import weltatra.superniu.android.niusdklib.splash.PrivacyCheckTask;
import weltatra.superniu.android.niusdklib.splash.SdkBootstrap;
import weltatra.superniu.android.niusdklib.splash.dialog.WebDialog;
import weltatra.superniu.android.sdk.request.StartupHelper;
import weltatra.superniu.android.sdk.request.PayOrderCallback;
import weltatra.superniu.android.sdk.request.LogoutResponseCallback;
import weltatra.superniu.android.sdk.activity.NiuSuperVoucherActivity;
import weltatra.superniu.android.sdk.application.NiuSuperApplication;
import weltatra.superniu.android.sdk.events.VivoSdk;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WeltatraSuper {
    /**
     * Nearly every public method overwrites this with the caller's context, so the privacy
     * listener in init uses whichever context was stored last when the check finishes.
     */
    private Context mContext;
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static WeltatraSuper sInstance;
    private static final String TAG = "WeltatraSuper";

    // 游戏时间上报间隔
    private int uploadIntervalMs = 300000;
    // 防沉迷上报游戏在线的消息
    private static final int GAME_TIME_WHAT = 6617301;

    /**
     * Returns the same object on every call after the first.
     */
    public static WeltatraSuper getInstance() {
        if (sInstance == null) {
            sInstance = new WeltatraSuper();
        }
        return sInstance;
    }

    /**
     * Created on the thread that first builds the singleton, so both message kinds are handled on
     * that thread's looper. What 1000 stores the OAID and uploads; what GAME_TIME_WHAT repeats the
     * online-time report.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1000:
                    // The OAID is kept under NNGAME_MIIT_MDID; commit writes synchronously, so the
                    // value is stored before the upload call below starts.
                    Logger.logError("getDeviceIds", (String) msg.obj);
                    SharedPreferences.Editor editor = PrefsHolder.getInstance().prefs.edit();
                    editor.putString("NNGAME_MIIT_MDID", (String) msg.obj);
                    editor.commit();
                    //这里获取设备信息，并上传服务器，失败再说
                    StartupHelper.uploadDeviceInfo();
                    break;
                case GAME_TIME_WHAT:

                    // While no user is logged in, nothing is sent and no next message is queued,
                    // so the loop stops until startFangcengmi runs again.
                    if (WeltatraSuper.getInstance().isLogined()) {
                        Logger.logError("NiuSuperRequest", "UpLoadGameTime 报道时长");
                        // The result is only logged and a failure is ignored; the loop continues
                        // either way.
                        new GetRequest(ApiUrls.getInstance().getCdnUrl().concat("/super/game_time"), UaBuilder.getSignedParams(), new HttpRequest.ResultCallback() {
                            @Override
                            public void onSuccess(JSONObject jSONObject) throws JSONException {
                                Logger.logInfo("NiuSuperRequest.UpLoadGameTime", "Result: " + jSONObject.toString());
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                        //不管成功失败，都继续发送消息
                        mHandler.removeMessages(GAME_TIME_WHAT);
                        mHandler.sendEmptyMessageDelayed(GAME_TIME_WHAT, uploadIntervalMs);
                    }
                    break;
            }
        }
    };

    /**
     * Runs only from the privacy listener in init, after the user agrees or when no consent is
     * needed. It starts the OAID request and the device and payment queries.
     */
    public void trueInit(final Context context) {

        try {
            // A registration failure is printed and ignored, so the steps below still run.
            DeviceIdentifier.register(NiuSuperApplication.application);
        } catch (Exception e){
            e.printStackTrace();
        }

        // The OAID is requested only on API 28 and up; on older devices no message 1000 is sent,
        // and this path never writes NNGAME_MIIT_MDID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // The id is passed to mHandler as message 1000 rather than handled in the
                // callback, so storing and uploading run on mHandler's thread.
                DeviceID.getOAID(context, new OaidCallbackWrapper(new OaidCallbackHolder(new OaidCallbackHolder.OaidListener() {
                    @Override
                    public void OnIdsAvalid(@NonNull String oaid) {
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = oaid;
                        mHandler.sendMessage(msg);
                    }
                })));
            } catch (Exception e) {
                Logger.logError("getDeviceIds", e.toString());
            }
        }

        // Runs whether or not an OAID ever arrives, so device info can be uploaded twice: here,
        // and again when message 1000 is handled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StartupHelper.uploadDeviceInfo();
                StartupHelper.queryPayStatus();
            }
        });
    }

    public void reportInit(final Context context, final int appid, final String token) {
        return;
    }

    /**
     * Stores app id and token, channel and service URLs, then schedules the privacy check that
     * starts the rest of the SDK.
     */
    public void init(final Context context, final int appid, final String token, final int orientation, final NiuSuperSDKListener sdkListener) {

        mContext = context;
        SdkBootstrap.init();
        AppHelper.setContext(context);
        String packageName = context.getApplicationContext().getPackageName();
        SdkConfig.getInstance().setSdkChannel(packageName);
        SdkConfig.getInstance().appId = appid;
        SdkConfig.getInstance().token = token;
        SdkConfig sdkConfig = SdkConfig.getInstance();
        SdkBootstrap.init();
        String channel = AppHelper.getMetaData(AppHelper.getContext(), "NIUSUPER_CHANNEL");
        // Missing or empty NIUSUPER_CHANNEL meta-data falls back to "vivo"; pay and
        // submitExtendData compare this value with "nnsuper" to turn on debug toasts.
        sdkConfig.platform = !TextUtils.isEmpty(channel) ? channel : "vivo";

        SdkConfig.getInstance().platformCode = AppHelper.getChannel(context);

        // Every request URL in this class is built on these three values, so they must be set
        // before any request method is called.
        ApiUrls.getInstance().baseUrl = ParamParser.decodeParam("0", 0, AppHelper.getSdkVersion(context));
        ApiUrls.getInstance().cdnUrl = ParamParser.decodeParam("0", 0, AppHelper.getSdkResVersion(context));
        ApiUrls.getInstance().webUrl = ParamParser.decodeParam("0", 0, AppHelper.getInsChannel(context));

        PrivacyManager privacyManager = PrivacyManager.getInstance();

        // agree and notShow run the same two steps. notAgree does nothing, so the vivo SDK stays
        // uninitialized and login only logs an error.
        PrivacyManager.AgreementListener agreementListener = new PrivacyManager.AgreementListener() {
            @Override
            public void agree() {
                trueInit(mContext);
                VivoSdk.getInstance().init(mContext, orientation, sdkListener);

            }

            @Override
            public void notShow() {
                //不用你同意
                trueInit(mContext);
                VivoSdk.getInstance().init(mContext, orientation, sdkListener);

            }

            @Override
            public void notAgree() {

            }
        };
        //延时1秒后检查隐私协议
        new Handler().postDelayed(new PrivacyCheckTask(privacyManager, context, agreementListener), 1000L);

    }


    /**
     * Skips the privacy flow and trueInit: the vivo SDK starts at once, no OAID is requested, and
     * only the upload and pay-status query are posted.
     */
    public void requestData(final Context context, final int appid, final String token, final int orientation, final NiuSuperSDKListener sdkListener) {
        mContext = context;
        VivoSdk.getInstance().init(mContext, orientation, sdkListener);
        String packageName = context.getApplicationContext().getPackageName();
        SdkConfig.getInstance().setSdkChannel(packageName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StartupHelper.uploadDeviceInfo();
                StartupHelper.queryPayStatus();
            }
        });
    }

    public void finish(Context context) {
        mContext = context;
        VivoSdk.getInstance();
    }

    public void isDebug(Boolean debug) {
        // The flag is handed to VivoSdk.setAutoLogin and changes nothing else here.
        VivoSdk.getInstance().setAutoLogin(debug);
    }

    /**
     * Always returns false; it only records the context.
     */
    public boolean isFromGameCenter(Context context) {
        mContext = context;
        VivoSdk.getInstance();
        return false;
    }

    /**
     * Runs on the main thread. It does nothing while the SDK is uninitialized, reports success
     * again when a user is already logged in, and otherwise opens the vivo login UI.
     */
    public void login(final Context context) {
        mContext = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                VivoSdk vivoSdk = VivoSdk.getInstance();
                if (!vivoSdk.sdkInitialized) {
                    Logger.logError("VivoUnionSDK", "can`t login before init");
                    return;
                }
                if (VivoSdk.isUserLoggedIn()) {
                    VivoSdk.reportLoginSuccess();
                    return;
                }
                // context must be an Activity, or the cast throws on the main thread.
                VivoUnionSDK.login((Activity) context);
            }
        });
    }

    /**
     * Read by the game-time loop and by logout to decide whether to report.
     */
    public boolean isLogined() {
        return VivoSdk.getInstance().isUserLoggedIn();
    }

    /**
     * This lifecycle hook and the others down to onConfigurationChanged only store the context and
     * fetch the VivoSdk instance; none of them forwards the event.
     */
    public void onCreate(Context context) {
        mContext = context;
        VivoSdk.getInstance();
    }

    public void onStart(Context context) {
        mContext = context;
        VivoSdk.getInstance();
    }

    public void onResume(Context context) {
        mContext = context;
        VivoSdk.getInstance();
    }

    public void onPause(Context context) {
        mContext = context;
        VivoSdk.getInstance();
    }

    public void onStop(Context context) {
        mContext = context;
        VivoSdk.getInstance();
    }

    public void onDestroy(Context context) {
        mContext = context;
        VivoSdk.getInstance();
    }

    public void onRestart(Context context) {
        mContext = context;
        VivoSdk.getInstance();
    }

    /**
     * Back press goes straight to the vivo exit flow, the same as doExitGame.
     */
    public void onBackPressed(Context context) {
        mContext = context;
        VivoSdk.getInstance().exit(context);
    }

    public void onNewIntent(Intent intent) {
        VivoSdk.getInstance();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VivoSdk.getInstance();
    }

    public void onConfigurationChanged(Configuration configuration) {
        VivoSdk.getInstance();
    }

    public void onKeyDown(int keyCode, KeyEvent event) {

    }

    public void reportAction(NiuSuperActionType actionType) {
        return;
    }

    public void doExitGame(Context context) {
        mContext = context;
        VivoSdk.getInstance().exit(context);
    }

    /**
     * When logged in, this clears SdkConfig and notifies the listener with the logout-success
     * string; otherwise it only shows a toast.
     */
    public void logout(Context context) {
        mContext = context;
        VivoSdk.getInstance();
        if (getInstance().isLogined()) {
            // The server logout request is sent only when a non-empty userId was recorded; with
            // none, the local reset and the notification still happen.
            if (SdkConfig.getInstance().userId != null && !CommonUtil.isEmpty(SdkConfig.getInstance().userId)) {
                Logger.logDebug("NiuSuperRequest.UpLoadLogoutInfo", "角色信息报道");
                new GetRequest(ApiUrls.getInstance().getCdnUrl().concat("/super/logout"), UaBuilder.getSignedParams(), new LogoutResponseCallback());
                SdkConfig.resetInstance();
            }
            SdkConfig.resetInstance();
            VivoSdk.notifyResult(66173001, AppHelper.getStringById(AppHelper.getStringResId("niu_super_toast_logout_success")));
            return;
        }
        AppHelper.showToast("未登录！");
    }

    /**
     * 启动防沉迷上报游戏时长,让其先上报一次,然后再每隔5分钟轮询1次
     */
    public void startFangcengmi() {

        mHandler.removeMessages(GAME_TIME_WHAT);
        // The first report comes 30000 ms after this call, and the handler repeats it every
        // uploadIntervalMs after that.
        mHandler.sendEmptyMessageDelayed(GAME_TIME_WHAT, 30000);
    }

    /**
     * Sends role data to the vivo SDK after a pay-status query; the role id must be non-null,
     * because equals is called on it.
     */
    public void submitExtendData(final Context context, final NiuSuperUpLoadData data) {
        mContext = context;
        //判断有没角色，若值为0
        if (data.getRoleId().equals("0") || data.getRoleId().isEmpty()) {
            Logger.logError("submitExtendData", "角色ID不符合，不进行报道参数");
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StartupHelper.queryPayStatus();
            }
        });

        if (SdkConfig.getInstance().getPlatform().equals("nnsuper")) {
            String strDebug = "采集类型：" + data.getUploadType() + "\n" +
                    "用户ID:" + data.getUserID() + "\n" +
                    "角色ID:" + data.getRoleId() + "\n" +
                    "角色名称:" + data.getRoleName() + "\n" +
                    "角色等级:" + String.valueOf(data.getRoleLevel()) + "\n" +
                    "角色创建时间:" + String.valueOf(data.getRoleCTime()) + "\n" +
                    "角色等级变化时间:" + String.valueOf(data.getRoleLevelMTime()) + "\n" +
                    "角色战力值:" + String.valueOf(data.getPower()) + "\n" +
                    "区服ID:" + data.getServerID() + "\n" +
                    "区服名称:" + data.getServerName() + "\n" +
                    "公会社团:" + data.getPartyName() + "\n" +
                    "公会ID:" + data.getGuildId() + "\n" +
                    "公会 名称:" + data.getGuildName() + "\n" +
                    "公会等级:" + String.valueOf(data.getGuildLevel()) + "\n" +
                    "公会会长ID:" + data.getGuildLeader() + "\n";
            final Toast mToast = Toast.makeText(context, strDebug, Toast.LENGTH_LONG);
            final Timer mShowTimer = new Timer();
            // Shows at 0 ms and 3000 ms; the cancel timer at 5000 ms stops both timers, so the
            // toast appears twice.
            mShowTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mToast.show();
                }
            }, 0, 3000);

            final Timer mCancelTimer = new Timer();
            mCancelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mToast.cancel();
                    mShowTimer.cancel();
                    mCancelTimer.cancel();
                }
            }, 5000);
        }

        // Reached for every valid role id, on any platform.
        VivoSdk.getInstance().uploadRoleInfo(data);
    }

    /**
     * Returns early when payment is off, hands off to the voucher screen in voucher mode, and
     * otherwise builds, encrypts and posts a direct order.
     */
    public void pay(final Context context, final NiuSuperPayParams payParams) {
        mContext = context;

        // Built on every call but shown only on the nnsuper path. payAmount is read as cents, so
        // 648 shows as 6.48元.
        String strDebug = "游戏名称：" + payParams.getGameName() + "\n" +
                "用户ID:" + payParams.getUserId() + "\n" +
                "角色ID:" + payParams.getRoleId() + "\n" +
                "角色名称:" + payParams.getRoleName() + "\n" +
                "角色等级:" + String.valueOf(payParams.getRoleLevel()) + "\n" +
                "角色剩余金币:" + String.valueOf(payParams.getRestCoinNum()) + "\n" +
                "区服ID:" + payParams.getServerId() + "\n" +
                "区服名称:" + payParams.getServerName() + "\n" +
                "虚拟币名称:" + payParams.getCurrencyName() + "\n" +
                "牛牛商品代码:" + payParams.getGoodCode() + "\n" +
                "充值金额单价:" + String.valueOf(1.0 * payParams.getPayAmount() / 100) + "元" + "\n" +
                "购买数量(单份):" + String.valueOf(payParams.getGoodCount()) + "\n" +
                "购买份数:" + String.valueOf(payParams.getGoodMultiple()) + " 份" + "\n" +
                "CP订单号:" + payParams.getPayCPOrder() + "\n" +
                "订单描述:" + payParams.getOrderDesc() + "\n" +
                "额外参数:" + payParams.getPayExpandData();

        if (SdkConfig.getInstance().getPlatform().equals("nnsuper")) {
            // A goods code is required only on the nnsuper platform; other platforms go on with an
            // empty or null code.
            if (payParams.getGoodCode() == null || CommonUtil.isEmpty(payParams.getGoodCode())) {
                Toast.makeText(context, "牛牛商品ID不能为空！请传入正确的商品ID", Toast.LENGTH_LONG).show();
                return;
            }

            final Toast mToast = Toast.makeText(context, strDebug, Toast.LENGTH_LONG);
            final Timer mShowTimer = new Timer();
            // Repeats at 0, 3000, 6000 and 9000 ms until the 10000 ms cancel, so the toast shows
            // four times.
            mShowTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mToast.show();
                }
            }, 0, 3000);

            final Timer mCancelTimer = new Timer();
            mCancelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mToast.cancel();
                    mShowTimer.cancel();
                    mCancelTimer.cancel();
                }
            }, 10000);
        }

        boolean payOpen = SdkConfig.getInstance().payOpen;
        // When payOpen is false, no order is created, not even the voucher screen.
        if (!payOpen) {
            AppHelper.showToast("支付未开启，快快联系客服~~");
            return;
        }

        boolean voucherMode = SdkConfig.getInstance().voucherMode;
        // The whole payParams object goes to NiuSuperVoucherActivity under VOUCHER_ORDER_DATA, and
        // no order request is sent from here.
        if (voucherMode) {

            SdkConfig.getInstance().payExpandData = payParams.getPayExpandData();
            Intent voucherIntent = new Intent(context, NiuSuperVoucherActivity.class);
            Bundle bundleData = new Bundle();
            bundleData.putSerializable("VOUCHER_ORDER_DATA", payParams);
            voucherIntent.putExtras(bundleData);
            context.startActivity(voucherIntent);
            return;
        }

        // payExpandData takes the CP's expand data on both paths before any request goes out.
        SdkConfig.getInstance().payExpandData = payParams.getPayExpandData();
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // sdkparam1 is 10 random characters followed by an encoded join of role, server, user and
        // userToken, "|__|", goods code, user and CP order; null fields join as the text "null".
        String orderUrl = String.format("%s?v=%s&timestamp=%s&app_id=%d&goodid=%s&sdkparam1=%s",
                ApiUrls.getInstance().getWebUrl().concat("/super_pay_order.php"),
                "3",
                CommonUtil.currentTimeSeconds(),
                SdkConfig.getInstance().appId,
                payParams.getGoodCode(),
                StartupHelper.generateRandomString(10) + UrlCodec.urlEncode(UrlCodec.encodeBase64IfNeeded(SdkConfig.getInstance().roleId + SdkConfig.getInstance().serverId + SdkConfig.getInstance().userId + SdkConfig.getInstance().userToken + "|__|" + payParams.getGoodCode() + SdkConfig.getInstance().userId + payParams.getPayCPOrder()))
        );

        // The final %s appends the UaBuilder string as further fields. Only orderdesc and
        // payexpanddata are Uri-encoded; the other values go in raw.
        String orderData = String.format("gamename=%s&payamount=%s&currencycount=%s&goodmultiple=%s&currencyname=%s&goodid=%s&app_id=%d&orderdesc=%s&cporderid=%s&payexpanddata=%s&md5=%s&md52=%s&sdkver=%s&sdkparam1=%s&sdkparam2=%s&%s",
                payParams.getGameName(),
                BigDecimal.valueOf(payParams.getPayAmount(), 2).stripTrailingZeros().toPlainString(),
                payParams.getGoodCount(),
                payParams.getGoodMultiple(),
                payParams.getCurrencyName(),
                payParams.getGoodCode(),
                SdkConfig.getInstance().appId,
                Uri.encode(payParams.getOrderDesc()),
                payParams.getPayCPOrder(),
                Uri.encode(payParams.getPayExpandData()),
                HashUtil.md5(String.format("%d%s%s%s%s%s",
                        SdkConfig.getInstance().appId,
                        SdkConfig.getInstance().roleId == null ? "" : SdkConfig.getInstance().roleId,
                        SdkConfig.getInstance().serverId == null ? "" : SdkConfig.getInstance().serverId,
                        SdkConfig.getInstance().userId == null ? "" : SdkConfig.getInstance().userId,
                        SdkConfig.getInstance().userToken == null ? "" : SdkConfig.getInstance().userToken,
                        SdkConfig.getInstance().token
                )).toLowerCase(),
                HashUtil.md5(SdkConfig.getInstance().appId + payParams.getGoodCode() + SdkConfig.getInstance().userId + payParams.getPayCPOrder() + SdkConfig.getInstance().token).toLowerCase(),
                "1.2020.04.12",
                StartupHelper.generateRandomString(5) + UrlCodec.urlEncode(UrlCodec.encodeBase64IfNeeded(payParams.getGoodCode() + SdkConfig.getInstance().userId + payParams.getPayCPOrder())),
                StartupHelper.generateRandomString(5) + UrlCodec.urlEncode(UrlCodec.encodeBase64IfNeeded(SdkConfig.getInstance().roleId + SdkConfig.getInstance().serverId + SdkConfig.getInstance().userId + SdkConfig.getInstance().userToken)),
                UaBuilder.buildUa()
        );

        // The whole order string is sent as the single form field "ua", encrypted with the token
        // set in init.
        pairs.add(new BasicNameValuePair("ua", UrlCodec.encryptUrlEncode(orderData, SdkConfig.getInstance().token)));

        // The reply, success or failure, is handled by PayOrderCallback with the original params
        // and context.
        new PostRequest(orderUrl, pairs, UaBuilder.getSignedParams(), new PayOrderCallback(payParams, context));
    }

    /**
     * Matches the sdkver value sent in pay orders; change both together.
     */
    public String getSdkVersion() {
        return "1.2020.04.12";
    }


    /**
     * Posted to the main thread. Nothing is shown when AppHelper has no context, which happens
     * before init has run.
     */
    public void showPrivatePolicy() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context ctx = AppHelper.getContext();
                if (ctx != null) {
                    WebDialog dialog = new WebDialog(ctx, "隐私政策", getPrivatePolicyUrl());
                    dialog.show();
                } else {
                    return;
                }
            }
        });
    }

    /**
     * Delegates to PrivacyManager, the same source the privacy check uses.
     */
    public String getPrivatePolicyUrl() {

        return PrivacyManager.getInstance().getPrivacyUrl();
    }

    /**
     * Like showPrivatePolicy, it needs the context stored by init and otherwise shows nothing.
     */
    public void showUserAgree() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context ctx = AppHelper.getContext();
                if (ctx != null) {
                    WebDialog dialog = new WebDialog(ctx, "用户协议", getUserAgreeUrl());
                    dialog.show();
                } else {
                    return;
                }
            }
        });


    }

    public String getUserAgreeUrl() {

        return PrivacyManager.getInstance().getUserAgreementUrl();
    }

    /**
     * Same pattern as the other two dialogs, using getThirdSdkUrl.
     */
    public void showThirdSdk() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context ctx = AppHelper.getContext();
                if (ctx != null) {
                    WebDialog dialog = new WebDialog(ctx, "第三方SDK说明", getThirdSdkUrl());
                    dialog.show();
                } else {
                    return;
                }
            }
        });


    }

    /**
     * Built from the NNCHANNEL_THIRDSDKURL meta-data through PrivacyManager.buildUrl, and logged
     * under the userAgreementTitle tag.
     */
    public String getThirdSdkUrl() {
        String url;
        PrivacyManager.getInstance();
        Logger.logInfo(PrivacyManager.userAgreementTitle, "getRuler3");
        url = PrivacyManager.buildUrl(AppHelper.getMetaData(AppHelper.getContext(), "NNCHANNEL_THIRDSDKURL"));
        Logger.logInfo(PrivacyManager.userAgreementTitle, url);

        return url;
    }

    public void onUserAgree(Boolean agreeStatus) {
        // Records the consent choice in PrivacyManager.
        PrivacyManager.getInstance().setAgreed(agreeStatus);
    }


    /**
     * Returns the same signed parameters that every GetRequest and PostRequest in this class
     * receives.
     */
    public String getNetHeadInfo() {
        return UaBuilder.getSignedParams();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void setSDKListener(NiuSuperSDKListener sdkListener) {
        // Replaces the listener given to VivoSdk in init.
        VivoSdk.getInstance().sdkListener = sdkListener;
    }

    public void authentication(NiuSuperSDKAuthListener authListener) {
        // Forwards to VivoSdk.requestAuth, which reports back through the given listener.
        VivoSdk.getInstance().requestAuth(authListener);
    }
}
