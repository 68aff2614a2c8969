package weltatra.superniu.android.niusdklib.config;

import weltatra.superniu.android.niusdklib.util.CommonUtil;

/**
 * Process-wide SDK state reached through getInstance(); resetInstance() rebuilds it but carries
 * selected fields across.
 */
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
    public String __$platform = "nnwl";
    /**
     * 平台的序号
     */
    public String __$platformCode = "";
    /**
     * 游戏是否是重启状态
     */
    public boolean restarted = false;
    /**
     * 是否打开banner功能
     */
    public boolean enabled = true;
    /**
     * 是否打开调试模式
     */
    public boolean debug = false;
    /**
     * 错误码
     */
    public int errorCode = 0;

    /**
     * 登陆类型
     */
    public int loginType;

    /**
     * 当前的一个随机令牌
     */
    public String token;

    /**
     * 游戏在平台上注册的编号
     */
    public String gameId;

    /**
     * 游戏在平台上注册的秘钥
     */
    public String gameKey;

    /**
     * 登陆用户的id编号
     */
    public String userId;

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
     * 当前登陆用户登陆的session
     */
    public String sessionId;

    /**
     * 当前选择的服id
     */
    public String serverId;

    /**
     * 当前登录角色id
     */
    public String roleId;

    /**
     * 当前登录角色姓名
     */
    public String roleName;

    /**
     * 当前订单id
     */
    public String orderId;

    /**
     * 当前订单扩展数据
     */
    public String extra;

    private boolean confirmed = false;

    /**
     * Null or empty falls back to "nnwl", so callers never get an empty platform.
     */
    public final String getPlatform() {
        if( null == __$platform || CommonUtil.isEmpty(__$platform) ) {
            return "nnwl";
        }
        return __$platform;
    }

    /**
     * Without a code of its own, the platform abbreviation doubles as the code.
     */
    public final String getPlatformCode() {
        if( null == __$platformCode || CommonUtil.isEmpty(__$platformCode) ) {
            return getPlatform();
        }
        return __$platformCode;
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
        // Lazy creation without locking; two threads calling first at once could each build an
        // instance.
        if( null == instance ) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * 重置实例
     */
    public static void resetInstance() {
        // Defaults used when no instance exists yet; note showDialog defaults to false here
        // although a fresh field is true.
        int type = 0;
        String token = null;
        String platform = "";
        String platformCode = "";
        boolean closed = false;
        boolean showDialog = false;
        boolean confirmed = false;
        boolean initialized = false;
        String pendingData = "";
        boolean restarted = false;

        if( null != instance ) {
            type = instance.loginType;
            token = instance.token;
            // Read through the getter, so an empty platform is stored as "nnwl" after reset.
            platform = instance.getPlatform();//平台信息不能消失
            platformCode = instance.getPlatformCode();//平台编号不能消失
            closed = instance.closed;
            showDialog = instance.showDialog;//用户协议弹框
            confirmed = instance.confirmed;
            initialized = instance.initialized;
            pendingData = instance.pendingData;
            restarted = instance.restarted;
        }

        //重置sdk参数
        instance = null;
        getInstance().loginType = type;
        getInstance().token = token;
        getInstance().__$platform = platform;
        getInstance().__$platformCode = platformCode;
        getInstance().closed = closed;
        getInstance().confirmed = confirmed;
        getInstance().showDialog = showDialog;
        getInstance().initialized = initialized;
        getInstance().pendingData = pendingData;
        getInstance().restarted = restarted;
    }
}
