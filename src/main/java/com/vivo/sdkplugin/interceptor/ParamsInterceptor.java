/*
 * Validates the authentication parameters as one link of an interceptor chain and passes control
 * on only when every required value is present.
 */
package com.vivo.sdkplugin.interceptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.AuthParams;
import com.vivo.unionsdk.core.AuthenticManager;
import com.vivo.unionsdk.utils.LogUtils;

public class ParamsInterceptor implements Interceptor2 {
    @Override
    public void intercept(Chain chain) {
        LogUtils.debug("Authentic.ParamsInterceptor", "params interceptor start !");
        // The chain object is itself the AuthParams, so this cast throws ClassCastException for
        // any other Chain type.
        AuthParams params = (AuthParams) chain;

        String desc = "";

        // Checks stop at the first missing value, so desc names only one problem; an empty key
        // together with a null activity reports just "key is null".
        if (TextUtils.isEmpty(params.getKey())) {
            desc += "key is null";
        } else if (params.getActivity() == null) {
            desc += "context is null";
        } else if (params.getCallback() == null) {
            desc += "callback is null";
        } else if (TextUtils.isEmpty(params.getAppId())) {
            desc += "appId is null";
        } else if (TextUtils.isEmpty(params.getOpenId())) {
            desc += "openId is null";
        } else if (TextUtils.isEmpty(params.getToken())) {
            desc += "token is null";
        }

        if (TextUtils.isEmpty(desc)) {
            LogUtils.info("Authentic.ParamsInterceptor", "params verify is ok !");
            chain.proceed();
        } else {
            LogUtils.info("Authentic.ParamsInterceptor", "params verify is fail !" + desc);
            // The chain is not continued here, so later interceptors never run, and the manager
            // receives result 100.
            AuthenticManager.getInstance().notifyResult(100);
        }
    }
}
