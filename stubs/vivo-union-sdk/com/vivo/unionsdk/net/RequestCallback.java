/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.net;

/**
 * The outcome of HttpUtils.request, on the main looper.
 */
public interface RequestCallback {

    void onRequestSuccess(ParsedEntity entity);

    void onRequestFailed(String error);
}
