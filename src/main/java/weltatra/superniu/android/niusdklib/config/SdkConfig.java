/*
 * Keeps the SDK's session state in one lazily created shared instance: platform identity, app and
 * login details, role and server data, and flags for payment, verification and dialogs. Callers
 * read and write the public fields directly. resetInstance swaps in a fresh object that carries
 * over only the app-level settings, so login, role and verification fields return to their
 * declared defaults.
 */
package weltatra.superniu.android.niusdklib.config;

import weltatra.superniu.android.niusdklib.util.CommonUtil;

public class SdkConfig {
	private static final String TAG = "a";

    /**
     * 单例实例
     */
    private static SdkConfig instance;

    /**
     * sdk的渠道号
     */
    private static String sdkChannel = "";

    /**
     * sdk是否已经被初始化
     */
    public boolean initialized = false;
    /**
     * 平台的缩写
     */
    public String platform = "nnwl";
    /**
     * 平台的序号
     */
    public String platformCode = "";
    /**
     * 是否代金券支付模式
     */
    public boolean voucherMode = false;
    /**
     * 是否开启支付
     */
    public boolean payOpen = true;
    /**
     * 用户是否实名认证
     */
    public boolean idVerified = false;
    /**
     * 实名认证用户的年龄
     */
    public int age = 0;

    /**
     * 游戏的appid
     */
    public int appId;

    /**
     * 当前的一个随机令牌
     */
    public String token;

    /**
     * 当前登录角色id
     */
    public String roleId;

    /**
     * 当前登录角色姓名
     */
    public String roleName;

    /**
     * 支付时的扩展数据
     */
    public String payExpandData;

    /**
     * 是否登陆用户已经同意协议
     */
    private boolean ready = false;

    /**
     * 创建订单时的临时缓存
     */
    private String pendingData = "";

    private boolean closed = false;

    public boolean showDialog = true;
    /**
     * 登陆用户的id编号
     */
    public String userId;

    /**
     * 当前选择的服id
     */
    public String serverId;

    /**
     * 当前登录角色等级
     */
    public String roleLevel;

    /**
     * 当前服务器名称
     */
    public String serverName;

    /**
     * 登陆用户的token
     */
    public String userToken;

    /**
     * 登陆用户的昵称
     */
    public String nickName;

    private boolean confirmed = false;

    public final String getPlatform() {
        // A null or empty platform falls back to the default abbreviation.
        if( null == platform || CommonUtil.isEmpty(platform) ) {
            return "nnwl";
        }
        return platform;
    }

    public final String getPlatformCode() {
        // An unset code falls back to the platform, e.g. platformCode "" with platform "" gives
        // "nnwl".
        if( null == platformCode || CommonUtil.isEmpty(platformCode) ) {
            return getPlatform();
        }
        return platformCode;
    }

    public static String getSdkChannel() {
        return sdkChannel;
    }

    public static void setSdkChannel(String sdkChannel) {
        SdkConfig.sdkChannel = sdkChannel;
    }

    /**
     * 获取实例
     * @return
     */
    public static SdkConfig getInstance() {
        if( null == instance ) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * 重置实例
     */
    public static void resetInstance() {
        // These defaults apply only when no instance exists yet; otherwise they are overwritten
        // with the current values below.
        int appId = 0;
        String token = null;
        String platform = "";
        String platformCode = "";
        boolean closed = false;
        boolean showDialog = false;
        boolean confirmed = false;
        boolean initialized = false;
        String pendingData = "";
        boolean voucherMode = false;

        if( null != instance ) {
            appId = instance.appId;
            token = instance.token;
            // Copying through the getters normalises empty values, so after a reset an empty
            // platform becomes "nnwl" and an empty code becomes the platform.
            platform = instance.getPlatform();//平台信息不能消失
            platformCode = instance.getPlatformCode();//平台编号不能消失
            closed = instance.closed;
            showDialog = instance.showDialog;//用户协议弹框
            confirmed = instance.confirmed;
            initialized = instance.initialized;
            pendingData = instance.pendingData;
            voucherMode = instance.voucherMode;
        }

        //重置sdk参数
        instance = null;
        // Each getInstance() call here returns the same new object created by the first call;
        // fields not restored, such as userId, roleId, idVerified, age and payOpen, keep their
        // declared defaults.
        getInstance().appId = appId;
        getInstance().token = token;
        getInstance().platform = platform;
        getInstance().platformCode = platformCode;
        getInstance().closed = closed;
        getInstance().confirmed = confirmed;
        getInstance().showDialog = showDialog;
        getInstance().initialized = initialized;
        getInstance().pendingData = pendingData;
        getInstance().voucherMode = voucherMode;
    }
}
