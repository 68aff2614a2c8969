/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.sdkplugin.verify.VerifyCallback;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * The paid-game licence check (authentic). Its results go to the ResultListener a caller sets.
 * The licence verification always refuses with -500 (the vivo account holds no licence here);
 * isSupported answers the setting of setSupported (true unless changed).
 */
public final class AuthenticManager {

    public interface ResultListener {
        void onResult(int code);
    }

    private static AuthenticManager instance;

    private static boolean supported = true;

    private ResultListener resultListener;

    private AuthenticManager() {
    }

    public static synchronized AuthenticManager getInstance() {
        if (instance == null) {
            instance = new AuthenticManager();
        }
        return instance;
    }

    /**
     * What isSupported answers, for every feature.
     */
    public static void setSupported(boolean value) {
        supported = value;
    }

    public boolean isSupported(String feature) {
        return supported;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void notifyResult(int code) {
        LogUtils.info("AuthenticManager", "notifyResult " + code);
        if (resultListener != null) {
            resultListener.onResult(code);
        }
    }

    /**
     * Answers -500 (no licence) on the main looper.
     */
    public void verifyLicense(Activity activity, String appId, String openId, String token, final VerifyCallback callback) {
        LogUtils.info("AuthenticManager", "verifyLicense appId=" + appId + " openId=" + openId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVerifyResult(-500);
            }
        });
    }
}
