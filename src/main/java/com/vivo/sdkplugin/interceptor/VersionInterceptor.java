/*
 * Lets the chain continue only when AuthenticManager reports the "authentic" feature as supported.
 * Otherwise it stops the chain and asks the client app to show the update prompt through a
 * deep-link jump.
 */
package com.vivo.sdkplugin.interceptor;

import android.app.Activity;

import com.vivo.sdkplugin.AuthParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AuthenticManager;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

public class VersionInterceptor implements Interceptor2 {
    @Override
    public void intercept(Chain chain) {
        LogUtils.debug("Authentic.VersionInterceptor", "VersionInterceptor start !");
        if (AuthenticManager.getInstance().isSupported("authentic")) {
            LogUtils.debug("Authentic.VersionInterceptor", "VersionInterceptor OK !");
            chain.proceed();
        } else {
            LogUtils.debug("Authentic.VersionInterceptor", "VersionInterceptor failed And Go Dialog !");
            // chain.proceed is not called on this path.
            showVersionDialog(chain);
        }
    }

    private void showVersionDialog(Chain chain) {
        AuthParams params = (AuthParams) chain;
        Activity activity = params.getActivity();
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("j_type", "1002");
        // Type "1" is the value AuthenticDialogActivity maps to UpdateVersionDialog.
        queryMap.put("type", "1");
        JumpUtils.jumpToClientActivity(activity, UrlUtils.buildUrl("gamesdk://jump.example/openjump", queryMap), activity.getPackageName(), queryMap);
    }
}
