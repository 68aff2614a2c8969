/*
 * Exposes the logged-in user's id, token, nickname, channel and real-name age data as read-only
 * views over the SdkConfig singleton, through one lazily created NiuSuperUserInfo instance.
 */
package weltatra.superniu.android.sdk.open;

import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.util.CommonUtil;

public class NiuSuperUserInfo {
    private static NiuSuperUserInfo instance;

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static NiuSuperUserInfo getInstance() {
        if (null == instance) {
            instance = new NiuSuperUserInfo();
        }
        return instance;
    }

    /**
     * 获取userid，未带渠道后缀时拼接 "_[]" 与渠道
     */
    public String getUserId() {

        if (CommonUtil.isNotNull(SdkConfig.getInstance().userId) && CommonUtil.isNotEmpty(SdkConfig.getInstance().userId)) {
            if (SdkConfig.getInstance().userId.contains("_[]"))
                return SdkConfig.getInstance().userId;
            // Appends the "_[]" marker and the platform when they are absent: userId "123" with
            // platform "p" becomes "123_[]p", while an id that already contains "_[]" is returned
            // as is.
            return SdkConfig.getInstance().userId + "_[]" + SdkConfig.getInstance().getPlatform();
        }
        // A null or empty id yields "" instead of null.
        return "";
    }

    /**
     * 获取USERTOKEN
     */
    public String getUserToken() {
        if (CommonUtil.isNotNull(SdkConfig.getInstance().userToken) && CommonUtil.isNotEmpty(SdkConfig.getInstance().userToken))
            return SdkConfig.getInstance().userToken;
        return "";
    }

    /**
     * 获取用户呢称
     */

    public String getNickName() {
        if (CommonUtil.isNotNull(SdkConfig.getInstance().nickName) && CommonUtil.isNotEmpty(SdkConfig.getInstance().nickName))
            return SdkConfig.getInstance().nickName;
        return "";
    }

    public String getChannel() {
        return SdkConfig.getInstance().getPlatform();
    }

    public String getChannel2() {
        return SdkConfig.getInstance().getPlatformCode();
    }

    /**
     * 获取用户是否进行了实名认证
     */
    public boolean isIdVerify() {
        return SdkConfig.getInstance().idVerified;
    }

    /**
     * 获取实名认证用户的年龄，当前方法不访问网络
     */
    public int getUserAge() {
        return SdkConfig.getInstance().age;
    }

    /**
     * 获取用户是否为成年
     */
    public boolean isAdult() {
        // Reads the age at call time, so 18 gives true and 17 gives false.
        return SdkConfig.getInstance().age >= 18 ? true : false;

    }


}
