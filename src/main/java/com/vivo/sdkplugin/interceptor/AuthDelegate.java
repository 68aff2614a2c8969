/*
 * The last step of the chain. It casts the chain to AuthParams, so only an AuthParams chain can
 * run it. It sends the activity, app id, openId and token to AuthenticManager.verifyLicense,
 * leaving AuthCallback to continue or stop the chain.
 */
package com.vivo.sdkplugin.interceptor;

import com.vivo.sdkplugin.AuthParams;
import com.vivo.unionsdk.core.AuthenticManager;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * 鉴权链的许可校验：结果码交给 AuthCallback
 */
public class AuthDelegate implements Interceptor2 {
    @Override
    public void intercept(Chain chain) {
        LogUtils.debug("Authentic.AuthDelegate", "AuthDelegate start !");
        AuthParams params = (AuthParams) chain;
        AuthenticManager.getInstance().verifyLicense(params.getActivity(), params.getAppId(),
                params.getOpenId(), params.getToken(), new AuthCallback(this, params));
    }
}
