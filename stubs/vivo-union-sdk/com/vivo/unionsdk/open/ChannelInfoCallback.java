/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.open;

/**
 * 渠道信息回调
 */
public interface ChannelInfoCallback {
    void onReadResult(String channelId);
}
