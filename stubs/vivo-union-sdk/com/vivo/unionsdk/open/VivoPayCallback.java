/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.open;

/**
 * 支付回调；resultCode 0 成功，-1 未支付，-100 需查询补单
 */
public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo result);
}
