/*
 * Handles orders that were paid but not delivered, over two channels: commands sent through
 * CommandClient (sendCompleteOrders, queryOrders) and direct HTTP requests (reportOrders,
 * queryUserOrders). Both senders of completed orders share joinOrderNumbers, which caps and joins
 * the order numbers. HTTP responses come back through parsers bound to this helper.
 * QueryOrderParser feeds the "data" array into handleOrderData, which builds OrderResultInfo
 * objects and passes them to the MissOrderEventHandler given at construction.
 */
package com.vivo.sdkplugin.reorder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.UserAccount;
import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.cache.AccountCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.net.HttpUtils;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.CommonParams;
import com.vivo.unionsdk.report.EventReporter;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReOrderHelper {

    private Context context;

    /**
     * May be null; handleOrderData then ignores all response data.
     */
    private MissOrderEventHandler handler;

    public ReOrderHelper(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 发送已完成的订单到服务器
     */
    public void sendCompleteOrders(List<String> completeOrders) {
        String orderNumbers = joinOrderNumbers(completeOrders);
        // A null or empty join result means there is nothing to send, so no command is built.
        if (!TextUtils.isEmpty(orderNumbers)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orderNumbers);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    // 一次上报最多100个订单
    private String joinOrderNumbers(List<String> completeOrders) {
        // Only the first 100 entries are examined, and that cap counts empty entries too. Empty
        // entries are skipped and the rest are joined with "|", so ["a", "", "b"] gives "a|b". A
        // null or empty list returns null, while a list of only empty strings returns ""; callers
        // treat both as nothing to send.
        if (completeOrders != null && !completeOrders.isEmpty()) {
            int length = Math.min(completeOrders.size(), 100);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < length; ++i) {
                if (!TextUtils.isEmpty(completeOrders.get(i))) {
                    if (buffer.length() > 0) {
                        buffer.append("|");
                    }
                    buffer.append(completeOrders.get(i));
                }
            }
            return buffer.toString();
        }
        return null;
    }

    /**
     * 上报数据到联运HTTP服务器
     */
    public void reportOrders(List<String> completeOrders, String gameId) {
        // Same join as sendCompleteOrders, so a request carries at most 100 order numbers.
        final String orderNumbers = joinOrderNumbers(completeOrders);
        if (TextUtils.isEmpty(orderNumbers)) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        CommonParams.append(map, context);
        map.put("sdkVersion", VersionUtils.getSdkVersion(context));
        map.put("apkVersion", "apk_default");
        map.put("packageName", context.getPackageName());
        map.put("imei", DeviceUtils.getImei(context));
        map.put("model", DeviceUtils.getModel());
        map.put("orderNumber", orderNumbers);
        // openid comes from the cached account of UnionConfig.currentApp and is left out when no
        // account is cached.
        UserAccount loginData = AccountCache.getAccount(UnionConfig.currentApp);
        if (loginData != null) {
            map.put("openid", loginData.getOpenId());
        }
        map.put("appId", gameId);
        // ReportOrderCallback and CompleteOrderParser both keep a reference to this helper; the
        // parser returns an empty entity without reading the body.
        HttpUtils.request(UnionConfig.REPORT_COMPLETE_ORDER_URL, map, new ReportOrderCallback(this), new CompleteOrderParser(this));
    }

    /**
     * 发送查询漏单的命令
     */
    public void queryOrders() {
        QueryOrderCommand queryOrderCommand = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryOrderCommand);
    }

    /**
     * 向联运HTTP服务器查询用户订单
     */
    public void queryUserOrders(String pageNo, String gameId) {
        HashMap<String, String> map = new HashMap<String, String>();
        CommonParams.append(map, context);
        map.put("sdkVersion", VersionUtils.getSdkVersion(context));
        map.put("apkVersion", "apk_default");
        map.put("packageName", context.getPackageName());
        map.put("imei", DeviceUtils.getImei(context));
        map.put("model", DeviceUtils.getModel());
        // Unlike reportOrders, this takes openid from LoginManager's current login account.
        UserAccount loginData = LoginManager.getInstance().getLoginAccount();
        if (loginData != null) {
            map.put("openid", loginData.getOpenId());
        }
        map.put("appId", gameId);
        // QueryOrderParser passes the response's "data" array back into handleOrderData.
        HttpUtils.request(UnionConfig.QUERY_MISS_ORDER_URL, map, new QueryOrderCallback(this), new QueryOrderParser(this));
    }

    /**
     * 处理网络服务器返回的订单数据
     */
    public void handleOrderData(String jsonArrayStr) {
        if (TextUtils.isEmpty(jsonArrayStr)) {
            return;
        }
        // Without a handler there is no one to deliver orders to, so parsing is skipped.
        if (handler != null) {
            try {
                List<OrderResultInfo> missOrders = new ArrayList<OrderResultInfo>();
                JSONArray array = new JSONArray(jsonArrayStr);
                StringBuilder builder = new StringBuilder();
                for (int index = 0; index < array.length(); ++index) {
                    // Each element needs cpOrderNumber and orderNumber. A missing one throws
                    // JSONException, which is caught below, so the whole batch is dropped and
                    // nothing is reported. productPrice is optional and becomes "" when absent.
                    JSONObject orderJson = (JSONObject) array.get(index);
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                            .cpOrderNumber(orderJson.getString("cpOrderNumber"))
                            .transNo(orderJson.getString("orderNumber"))
                            .productPrice(orderJson.optString("productPrice"))
                            .build();
                    missOrders.add(orderResultInfo);
                    builder.append(orderJson.getString("orderNumber"));

                    // Commas go only between numbers, so orders "A" and "B" give "A,B".
                    if ((index < (array.length() - 1))) {
                        builder.append(",");
                    }
                }
                // An empty array produces no event and no handler call.
                if (!missOrders.isEmpty()) {
                    EventReporter.report(context, "9029", builder.toString());
                    handler.process(missOrders);
                }
            } catch (JSONException e) {
                LogUtils.error("ReOrderHelper", e.getMessage());
            }
        }
    }
}
