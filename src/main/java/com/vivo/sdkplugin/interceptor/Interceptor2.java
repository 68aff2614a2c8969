/*
 * One step of a chain: intercept receives the chain and continues it only by calling proceed().
 */
package com.vivo.sdkplugin.interceptor;

/**
 * 鉴权链上的一步
 */
public interface Interceptor2 {

    void intercept(Chain chain);

    interface Chain {
        /**
         * 交给链上的下一步
         */
        void proceed();
    }
}
