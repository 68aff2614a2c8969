/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.open;

/**
 * 登录回调
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String vivoSignature);
    void onVivoAccountLogout(int ret);
    void onVivoAccountLoginCancel();
}
