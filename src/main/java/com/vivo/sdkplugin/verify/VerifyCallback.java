/*
 * Receives the licence check's integer result code.
 */
package com.vivo.sdkplugin.verify;

/**
 * 许可校验的回调，0 为通过
 */
public interface VerifyCallback {
    void onVerifyResult(int code);
}
