/*
 * Finishes a vivo account login after the real-name lookup. On success it passes the reported
 * real-name flag and age to VivoSdk.login. On failure it logs in anyway with false and 0. Both
 * paths then send message 10000001, so channel info is reported with an empty order id.
 */
package weltatra.superniu.android.sdk.events;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.MessageUtil;

/**
 * 实名认证回调
 */
final class RealNameCallback implements VivoRealNameInfoCallback {

    final VivoSdk sdk;
    /**
     * From VivoSdk's account callback, userId holds the openId, userToken the authToken, and
     * nickName the vivoSignature.
     */
    final String userId;
    final String userToken;
    final String nickName;

    RealNameCallback(VivoSdk sdk, String userId, String userToken, String nickName) {
        this.sdk = sdk;
        this.userId =userId ;
        this.userToken = userToken;
        this.nickName = nickName;
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int age) {

        Logger.logError("", userId+"isRealName:" + isRealName + "age:" + age);
        sdk.login( userId,userToken,nickName,isRealName, age);
        //日志上传vivo用户资料
        MessageUtil.sendMessage(VivoSdk.messageHandler, 10000001, "");
    }

    @Override
    public void onGetRealNameInfoFailed() {
        Logger.logError("NiuSuperSDKHelper", "Request Permisson 3!!!");

        Logger.logError("", "");

        sdk.login(  userId,userToken,nickName,false,  0);
        //日志上传vivo用户资料
        MessageUtil.sendMessage(VivoSdk.messageHandler, 10000001,  "");
    }

}
