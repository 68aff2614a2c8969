/*
 * Connects the game to the vivo union SDK. init stores the listener, orientation and context,
 * then, on the main looper, initializes the vivo SDK, registers the missed-order handler and an
 * account callback, and reports init to the listener. A vivo login passes through RealNameCallback
 * into login, which stores the user in SdkConfig, reports success, queries missed orders and
 * requests the backend login. State lives in statics and in SdkConfig, and notifyResult needs the
 * listener, so init must run before login, payment or any report.
 */
package weltatra.superniu.android.sdk.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.request.GetRequest;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.request.LoadingHandler;
import weltatra.superniu.android.niusdklib.request.PostRequest;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.HashUtil;
import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.UaBuilder;
import weltatra.superniu.android.sdk.request.StartupHelper;
import weltatra.superniu.android.sdk.request.LoginResponseCallback;
import weltatra.superniu.android.sdk.request.RoleResponseCallback;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKAuthListener;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.NiuSuperUserInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo SDK调用类
 */
public final class VivoSdk {



    /* (non-Javadoc)
     * 初始化消息监听函数
     */
    static LoadingHandler messageHandler = new LoadingHandler(AppHelper.getContext(), new LoadingHandler.MessageListener() {
        // Message 10000000 shows obj as a toast, and 10000001 reports channel info with obj as the
        // order id. Both call toString on obj, so senders pass a non-null object, at least an
        // empty string.
        @Override
        public void onMessage(Message msg) {
            //获取消息
            if (10000000 == msg.what) {
                AppHelper.showToast(msg.obj.toString());
            }
            if (10000001 == msg.what) {
                reportChannelInfo(msg.obj.toString());
            }
        }
    });
    /**
     * Written by the channel-info callback in reportChannelInfo and sent as the channel field;
     * starts empty.
     */
    static String channelId="";
    public static NiuSuperSDKListener sdkListener;
    private static Context initContext;
    /**
     * Created on the first getInstance call; notifyResult reaches sdkListener through it.
     */
    private static VivoSdk instance;
    private static int screenOrientation;
    /**
     * payContext and payParams are set by PayTask before each order request; PayOrderCallback
     * casts payContext to Activity.
     */
    static Context payContext;
    private static int sdkVersionCode = 661730072;
    static NiuSuperPayParams payParams;

    /**
     * 初始化vivo 的sdk管理类
     */
    public VivoSdk() {
    }

    /**
     * 单例实例化SDK
     *
     * @return VivoSdk
     */
    public static VivoSdk getInstance() {
        if (null == instance) {

            instance = new VivoSdk();
        }
        return instance;
    }

    /* sdk初始化
     */
    public void init(final Context context, int orientation, NiuSuperSDKListener listener) {

        // The listener must be set here before anything calls notifyResult, which dereferences it.
        sdkListener = listener;
        screenOrientation = orientation;
        initContext = context;

        initVivoSdk();

        // 启动时，增加更新机制
        StartupHelper.checkUpdateVersion(context);
    }


    /**
     * Set to true only at the end of the posted init runnable, so it stays false after init
     * returns until the main looper runs that runnable.
     */
    public boolean sdkInitialized = false;

    /**
     * vivo初始化方法
     */
    private void initVivoSdk() {
        // Runs on the main looper, and initContext is cast to Activity below, so init needs an
        // Activity. appContext is assigned before the missed-order handler is registered with it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OrderQueryReporter.appContext = initContext;
                VivoUnionSDK.initSdk(initContext, AppHelper.getAppId(initContext), false);
                MissOrderEventHandler missOrderHandler = new MissOrderHandler(initContext);
                //注册回调，参数为实现MissOrderEventHandler接口的类的实例
                VivoUnionSDK.registerMissOrderEventHandler(OrderQueryReporter.appContext, missOrderHandler);
                //调用SDK接口（隐私协议同意接口）
                VivoUnionSDK.onPrivacyAgreed(initContext);
                //登陆回调监听
                VivoUnionSDK.registerAccountCallback((Activity) initContext, new VivoAccountCallback() {
                    @Override
                    public void onVivoAccountLogin(String openId, String authToken, String vivoSignature) {

                        Logger.logError("","getRealNameInfo");
                        // The vivoSignature is passed in the third slot, which RealNameCallback
                        // keeps as nickName.
                        VivoUnionSDK.getRealNameInfo((Activity) initContext, new RealNameCallback(VivoSdk.this,openId,authToken,vivoSignature));

                    }

                    @Override
                    public void onVivoAccountLogout(int ret) {

                        // Both logout and a cancelled login report the login-failed code.
                        reportLoginFailed();
                    }

                    @Override
                    public void onVivoAccountLoginCancel() {

                        reportLoginFailed();

                    }
                });

                notifyResult(66173005, AppHelper.getStringById(AppHelper.getStringResId("niu_super_toast_init_success")));
                sdkInitialized = true;
            }
        });


    }

    /**
     * 上报渠道id 接口
     *
     * @param orderId 作为orderid上报的值
     */
    //SDK_UPLODE_CHANNEL_THREAD 10000001
    public static void reportChannelInfo(String orderId) {
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {  //参数为实现ChannelInfoCallback接口的类的实例


            @Override
            public void onReadResult(String readChannelId) {
                // The value read here is kept for this report and for later ones.
                channelId=readChannelId;

            }

        });
        // Only a null channel id falls back to "66173"; an empty one is sent as it is.
        if (channelId== null){
            Logger.logError("reportChannelInfo", "1 == " + channelId);
            channelId="66173";
            Logger.logError("reportChannelInfo", "1.2 == " + channelId);
        }else {
            Logger.logError("reportChannelInfo", "2 == " + channelId);
        }
            //签名时间
        String timeStamp = CommonUtil.currentTimeSeconds();
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("appid", "" + SdkConfig.getInstance().appId));
        pairs.add(new BasicNameValuePair("platform", SdkConfig.getInstance().getPlatform()));
        pairs.add(new BasicNameValuePair("channel", "" +channelId));
        pairs.add(new BasicNameValuePair("userid", SdkConfig.getInstance().userId));
        pairs.add(new BasicNameValuePair("userid2", NiuSuperUserInfo.getInstance().getUserId()));
        pairs.add(new BasicNameValuePair("orderid", orderId));
        pairs.add(new BasicNameValuePair("timestamp", timeStamp));

        // The sign text is appId, userId, channelId, orderId, timestamp and token joined in that
        // order. The platform and userid2 fields are sent but not signed.
        String signText = String.format("%s%s%s%s",
                "" + SdkConfig.getInstance().appId,
                SdkConfig.getInstance().userId + channelId,
                orderId + timeStamp,
                SdkConfig.getInstance().token);
        String sign = HashUtil.md5(signText).toLowerCase();
        pairs.add(new BasicNameValuePair("sign", sign));
        Logger.logWarn("NiuSuperRequest.UpLoadLoginChannelInfo", "信息报道=UpLoadLoginChannelInfo");
        String url = ApiUrls.getInstance().getWebUrl();
        url = url.concat("/super/vivo_user_api.php");

        // Both the response and a failure are ignored.
        new PostRequest(url, pairs, UaBuilder.getSignedParams(), new HttpRequest.ResultCallback() {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
            }

            @Override
            public void onFailure() {
            }
        });


    }

    /* (non-Javadoc)
     * 登陆回调函数
     */
    public void login(String openId, String authToken, String nickName, boolean isRealName, int age) {

        // The user is stored before reportLoginSuccess, which queries missed orders with this
        // userId, and before the backend login request is posted.
        SdkConfig.getInstance().userId =openId;
        SdkConfig.getInstance().userToken= authToken;
        SdkConfig.getInstance().nickName=nickName;
        SdkConfig.getInstance().idVerified= isRealName;
        SdkConfig.getInstance().age=age;
        reportLoginSuccess();
        // The backend login GET carries only UaBuilder's signed params; LoginResponseCallback
        // handles the reply.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                Logger.logWarn("NiuSuperRequest.UpLoadLoginInfo", "");
                String url = ApiUrls.getInstance().getCdnUrl().concat("/super/login");
                new GetRequest(url, UaBuilder.getSignedParams(), new LoginResponseCallback());
            }
        });

    }

    /**
     * 请求授权认证
     */
    public static void requestAuth(NiuSuperSDKAuthListener listener) {

        // Always fails with code 0 and an empty message, without making any request.
        listener.onFailure(0, "");
    }


    /**
     * 退出游戏
     *
     * @param context Context
     */
    public void exit(final Context context) {

        // Only a confirmed exit kills the app, and a cancel does nothing; context must be an
        // Activity.
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {  //参数为实现ExitCallback接口的类的实例

            @Override
            public void onExitConfirm() {
                AppHelper.killApp(context);
            }

            @Override
            public void onExitCancel() {


            }

        });
    }

    /* (non-Javadoc)
     * 更新角色信息函数
     */
    public static void uploadRoleInfo(NiuSuperUpLoadData data) {
        //更新角色信息

        SdkConfig.getInstance().roleId = data.getRoleId();
        // Role fields are stored in SdkConfig, then reported to the backend role endpoint and to
        // the vivo SDK, with the level sent as a string.
        SdkConfig.getInstance().roleName = data.getRoleName();
        SdkConfig.getInstance().roleLevel = "" + data.getRoleLevel();
        SdkConfig.getInstance().serverId = data.getServerID();
        SdkConfig.getInstance().serverName = data.getServerName();
        Logger.logWarn("NiuSuperRequest.UpLoadRoleInfo", "角色信息报道");
        String url = ApiUrls.getInstance().getCdnUrl().concat("/super/role");

        new GetRequest(url, UaBuilder.getSignedParams(), new RoleResponseCallback());
        VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(data.getRoleId(),
                "" + data.getRoleLevel(),
                data.getRoleName(),
                data.getServerID(),
                data.getServerName());
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }

    public static void setAutoLogin(Boolean value) {

        // The one value sets both initialized and showDialog.
        SdkConfig.getInstance().initialized = value;
        SdkConfig.getInstance().showDialog = value;
    }


    /**
     * 判断用户是否已登录
     */
    public static boolean isUserLoggedIn() {
        // A user counts as logged in only when userId is non-null and non-empty.
        boolean result = true;

        if (null == SdkConfig.getInstance().userId || CommonUtil.isEmpty(SdkConfig.getInstance().userId)) {
            result = false;
        }

        return result;
    }


    public static int getScreenOrientation() {
        return screenOrientation;
    }

    public static void reportGoBackGame() {
        notifyResult(66173012, AppHelper.getStringById(AppHelper.getStringResId("niu_super_toast_gobackgame")));
    }

    public static void reportLoginSuccess() {
        notifyResult(66173000, AppHelper.getStringById(AppHelper.getStringResId("niu_super_toast_login_sucess")));
        // Each successful login also asks the vivo SDK for missed orders of the stored user.
        VivoUnionSDK.queryMissOrderResult(SdkConfig.getInstance().userId);
    }

    public static void reportLoginFailed() {
        notifyResult(66173009, AppHelper.getStringById(AppHelper.getStringResId("niu_super_toast_login_failed")));
    }
    public static void notifyResult( int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("", message);
        // Goes through getInstance to reach sdkListener, so this throws if init never set the
        // listener.
        getInstance().sdkListener.finishProcess(code, bundle);
    }

}
