/*
 * Singleton that hands out the default SharedPreferences of AppHelper's context, so
 * AppHelper.setContext must have run before getInstance.
 */
package weltatra.superniu.android.niusdklib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsHolder {
    private static PrefsHolder instance = new PrefsHolder();
    public SharedPreferences prefs = null;
    private static String cachedName = null;

    /**
     * Delegates to prefs, which getInstance fills before it returns the instance.
     */
    public final String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static PrefsHolder getInstance() {
        if (null == instance) {
            instance = new PrefsHolder();
        }

        // 未指定名称，缓存名称非空时重新加载
        boolean isLackingPrefs = (null == instance.prefs);
        // CommonUtil.isEmpty(null) is true and cachedName is set back to null below, so this
        // condition holds on every call and prefs is fetched again each time.
        if (isLackingPrefs || (CommonUtil.isEmpty(null) && CommonUtil.isEmpty(cachedName))
                || (null != cachedName)) {
            if (CommonUtil.isEmpty(null)) {
                instance.prefs = PreferenceManager.getDefaultSharedPreferences(AppHelper.getContext());
                cachedName = null;
            } else {
                instance.prefs = AppHelper.getContext().getSharedPreferences((String) null, Context.MODE_PRIVATE);
                cachedName = null;
            }
        }

        return instance;
    }
}
