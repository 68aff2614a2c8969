package weltatra.superniu.android.sdk.events;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.MessageUtil;

/**
 * 实名认证回调
 */
final class RealNameCallback implements VivoRealNameInfoCallback {

    final VivoSdk sdk;
    final String sessionId;
    final String orderId;
    final String extra;

    RealNameCallback(VivoSdk sdk, String sessionId, String orderId, String extra) {
        this.sdk = sdk;
        this.sessionId =sessionId ;
        this.orderId = orderId;
        this.extra = extra;
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int age) {

        Logger.logError("", sessionId+"isRealName:" + isRealName + "age:" + age);
        sdk.login( sessionId,orderId,extra,isRealName, age);
        //日志上传vivo用户资料
        MessageUtil.sendMessage(VivoSdk.messageHandler, 10000001, "");
    }

    @Override
    public void onGetRealNameInfoFailed() {
        Logger.logError("NiuSuperSDKHelper", "Request Permisson 3!!!");

        Logger.logError("", "");

        sdk.login(  sessionId,orderId,extra,false,  0);
        //日志上传vivo用户资料
        MessageUtil.sendMessage(VivoSdk.messageHandler, 10000001,  "");
    }

}
