/*
 * Callback of the completed-order report. It logs success, or the failure with its error text,
 * under the ReOrderHelper tag and takes no further action.
 */
package com.vivo.sdkplugin.reorder;

import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * 上报已完成订单请求的回调
 */
class ReportOrderCallback implements RequestCallback {

    final ReOrderHelper helper;

    ReportOrderCallback(ReOrderHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRequestSuccess(ParsedEntity entity) {
        LogUtils.debug("ReOrderHelper", "report complete orders finished.");
    }

    @Override
    public void onRequestFailed(String error) {
        LogUtils.error("ReOrderHelper", "report complete orders failed: " + error);
    }
}
