/*
 * Callback of the missed-order query. It only logs the outcome under the ReOrderHelper tag. A
 * failure is logged with its error text and nothing is retried here.
 */
package com.vivo.sdkplugin.reorder;

import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * 查询漏单请求的回调；订单已在 QueryOrderParser 中交给处理者
 */
class QueryOrderCallback implements RequestCallback {

    final ReOrderHelper helper;

    QueryOrderCallback(ReOrderHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRequestSuccess(ParsedEntity entity) {
        LogUtils.debug("ReOrderHelper", "query miss orders finished.");
    }

    @Override
    public void onRequestFailed(String error) {
        LogUtils.error("ReOrderHelper", "query miss orders failed: " + error);
    }
}
