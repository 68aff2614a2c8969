/*
 * Holds privacy-consent state and builds the two document URLs shown by the consent dialog.
 * Consent is a boolean under "_xieyi" in PrefsHolder's preferences, combined with manifest
 * meta-data read through AppHelper. Every method is static, so the getInstance() object carries no
 * state of its own.
 */
package weltatra.superniu.android.niusdklib.splash;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.ParamParser;
import weltatra.superniu.android.niusdklib.util.PrefsHolder;

public final class PrivacyManager {


    public static String userAgreementTitle = "用户协议";
    /**
     * 隐私政策回调接口
     */
    public interface AgreementListener {

        void agree();

        void notAgree();

        void notShow();
    }

    private static PrivacyManager instance;

    public static PrivacyManager getInstance() {

        if (instance == null) {
            instance = new PrivacyManager();
        }
        return instance;
    }

    /**
     * commit() writes synchronously, so a following isAgreed() sees the value. A null argument
     * throws NullPointerException when unboxed.
     */
    public static void setAgreed(Boolean agreed) {
        PrefsHolder prefsHolder = PrefsHolder.getInstance();
        boolean value = agreed;
        SharedPreferences.Editor editor = prefsHolder.prefs.edit();
        editor.putBoolean("_xieyi", value);
        editor.commit();
    }


    public static Boolean isAgreed() {
        boolean agreed = PrefsHolder.getInstance().prefs.getBoolean("_xieyi", false);
        String metaData = AppHelper.getMetaData(AppHelper.getContext(), "NNCHANNEL_YINSIXIEYI");
        // A meta-data value of exactly "NO" counts as agreed even with no stored flag, and a true
        // stored flag wins. Example: stored false with "NO" gives true, and stored false with
        // "YES" gives false.
        Boolean cpAgreement = metaData.equals("NO") ? true : false;
        return agreed ? agreed : cpAgreement;
    }

    public static Boolean isCpAgreed() {
        String metaData = AppHelper.getMetaData(AppHelper.getContext(), "NNCHANNEL_CPYINSIXIEYI");
        return metaData.equals("YES") ? true : false;
    }

    public static String getPrivacyUrl() {
        Logger.logInfo(userAgreementTitle,"getRuler1");
        String url = buildUrl(AppHelper.getMetaData(AppHelper.getContext(), "NNCHANNEL_YINSIURL"));
        return url;
    }

    public static String getUserAgreementUrl() {
        Logger.logInfo(userAgreementTitle,"getRuler2");
        String url = buildUrl(AppHelper.getMetaData(AppHelper.getContext(), "NNCHANNEL_XIEYIURL"));
        Logger.logInfo(userAgreementTitle,url);
        return url;
    }

    public static String buildUrl(final String url) {
        String name = Uri.encode(AppHelper.getAppName());
        String resultUrl = url;
        // A null or empty url returns an empty string before anything is appended.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // A value without "http" is first passed through ParamParser.decodeParam, and one
        // containing it is used as is.
        if(!url.contains("http")){
            resultUrl = ParamParser.decodeParam("0",0,url);
        }

        // Where the name goes depends on the url. A url ending in "?name=" gets the name directly,
        // "a?x=1" becomes "a?x=1&name=App", and "a" becomes "a?name=App". The "&app_id=" and "&c="
        // parameters always follow.
        if (resultUrl.contains("?name=")) {
            resultUrl = resultUrl.concat(name);
        } else if (resultUrl.contains("?")) {
            resultUrl = resultUrl.concat("&name=").concat(name);
        } else {
            resultUrl = resultUrl.concat("?name=").concat(name);
        }
        resultUrl = resultUrl.concat("&app_id=").concat("" + SdkConfig.getInstance().appId).concat("&c=").concat(SdkConfig.getInstance().getPlatform());
        Logger.logInfo(userAgreementTitle,resultUrl);
        return resultUrl;
    }
}
