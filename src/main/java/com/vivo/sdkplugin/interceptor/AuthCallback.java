/*
 * Turns a verification result code into the next step of the authentication flow carried by
 * AuthParams: continue as licensed, open the purchase prompt, or report failure to the caller's
 * callback.
 */
package com.vivo.sdkplugin.interceptor;

import android.app.Activity;

import com.vivo.sdkplugin.AuthParams;
import com.vivo.sdkplugin.verify.VerifyCallback;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

class AuthCallback implements VerifyCallback {
    final AuthDelegate host;
    final AuthParams params;

    AuthCallback(AuthDelegate host, AuthParams params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public void onVerifyResult(int code) {
        if (code == 0) {
            params.proceedLicensed();
        } else if (code == -500) {
            // 跳转到客户端显示购买游戏弹窗
            Activity activity = params.getActivity();
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("j_type", "1002");
            // Type "2" is the value AuthenticDialogActivity's switch maps to GameBuyDialog;
            // VersionInterceptor sends the same jump with type "1".
            queryMap.put("type", "2");
            JumpUtils.jumpToClientActivity(activity, UrlUtils.buildUrl("gamesdk://jump.example/openjump", queryMap), activity.getPackageName(), queryMap);
        } else {
            // Every other code, positive or negative, reaches the caller's verifyFailed unchanged.
            params.getCallback().verifyFailed(code);
        }
    }
}
