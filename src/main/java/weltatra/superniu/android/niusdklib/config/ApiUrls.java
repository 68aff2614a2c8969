/*
 * Holds the API, web and CDN host addresses in one lazily created shared instance; each getter
 * returns a fixed default host while its field is empty.
 */
package weltatra.superniu.android.niusdklib.config;

import weltatra.superniu.android.niusdklib.util.CommonUtil;

public final class ApiUrls {

    /**
     * 单例实例
     */
    private static ApiUrls instance;

    /**
     * 请求的地址的域名
     */
    public String baseUrl = "";

    public String webUrl = "";

    public String cdnUrl = "";

    /**
     * 获取网络请求地址
     * @return
     */
    public final String getBaseUrl() {
        // Requests whose URL contains this fallback host are dropped by HttpRequest.execute, so an
        // unset base address means no request is sent and no callback fires.
        if( CommonUtil.isEmpty(baseUrl) ) {
            return "https://xxx.xxx.xxx";
        }
        return baseUrl;
    }

    /**
     * 获取网络请求地址
     * @return
     */
    public final String getWebUrl() {
        if( CommonUtil.isEmpty(webUrl) ) {
            return "https://xxx.xxx.xxx";
        }
        return webUrl;
    }

    /**
     * 获取网络请求地址
     * @return
     */
    public final String getCdnUrl() {
        if( CommonUtil.isEmpty(cdnUrl) ) {
            return "https://xxx.xxx.xxx";
        }
        return cdnUrl;
    }

    /**
     * 获取实例
     * @return
     */
    public static ApiUrls getInstance() {
        if( null == instance ) {
            instance = new ApiUrls();
        }
        return instance;
    }
}
