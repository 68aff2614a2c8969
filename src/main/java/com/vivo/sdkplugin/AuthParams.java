/*
 * Holds the fields of one authentic request and is itself the chain that checks it. The
 * constructor lists the steps in a fixed order: ParamsInterceptor, VersionInterceptor, then
 * AuthDelegate. Each proceed() runs the step at index and advances index, so a step continues the
 * chain by calling proceed() and stops it by not calling it. After the last step, proceed()
 * reports 0 through AuthenticManager only if proceedLicensed() set licensed. index never resets,
 * so one instance serves one run only.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.interceptor.AuthDelegate;
import com.vivo.sdkplugin.interceptor.Interceptor2;
import com.vivo.sdkplugin.interceptor.ParamsInterceptor;
import com.vivo.sdkplugin.interceptor.VersionInterceptor;
import com.vivo.unionsdk.core.AuthenticManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 鉴权请求的参数，也是鉴权链本身：参数校验 -> 版本校验 -> 许可校验。
 * 第一次 proceed() 开始整条链。
 */
public class AuthParams implements Interceptor2.Chain {

    /**
     * 鉴权失败的回调
     */
    public interface Callback {
        void verifyFailed(int code);
    }

    private final String key;
    private final Activity activity;
    private final Callback callback;
    private final String appId;
    private final String openId;
    private final String token;

    private final List<Interceptor2> interceptors = new ArrayList<>();
    /**
     * index is advanced before intercept runs, so a step that calls proceed() re-enters at the
     * next step. With three steps, calls one to three run steps 0 to 2 and the fourth call reaches
     * the end branch.
     */
    private int index = 0;
    private boolean licensed = false;

    public AuthParams(String key, Activity activity, Callback callback, String appId, String openId, String token) {
        this.key = key;
        this.activity = activity;
        this.callback = callback;
        this.appId = appId;
        this.openId = openId;
        this.token = token;
        interceptors.add(new ParamsInterceptor());
        interceptors.add(new VersionInterceptor());
        interceptors.add(new AuthDelegate());
    }

    @Override
    public void proceed() {
        if (index < interceptors.size()) {
            interceptors.get(index++).intercept(this);
        } else if (licensed) {
            // 每一步都通过，且许可校验对本次请求答了 0：和各步的中止一样经管理类上报，0 为通过；
            // 否则（许可校验未答或已拒绝）链尾的 proceed() 不上报
            AuthenticManager.getInstance().notifyResult(0);
        }
    }

    /**
     * 许可校验对本次请求答 0（AuthCallback）：记下通过，再交给链的下一步
     */
    public void proceedLicensed() {
        // The flag is set before proceed(), so the end-of-chain check sees it when this call is
        // the one that moves past the last step.
        licensed = true;
        proceed();
    }

    public String getKey() {
        return key;
    }

    public Activity getActivity() {
        return activity;
    }

    public Callback getCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }
}
