/*
 * Parses the missing-order query response by handing the JSON "data" array, serialized back to a
 * string, to ReOrderHelper.handleOrderData; it always returns null.
 */
package com.vivo.sdkplugin.reorder;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单的解析器
 */
class QueryOrderParser extends DataParser {

    final ReOrderHelper helper;

    QueryOrderParser(ReOrderHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public ParsedEntity parseData(JSONObject obj) {
        // 查询丢失订单的返回数据在data字段中
        try {
            JSONArray array = obj.getJSONArray("data");
            if (array == null) {
                LogUtils.error("ReOrderHelper", "no data response.");
                return null;
            }
            // handleOrderData parses this string again into order objects.
            helper.handleOrderData(array.toString());
        } catch (JSONException e) {
            // getJSONArray throws when "data" is missing or is not an array. The exception is
            // rethrown unchecked, and the throw keyword lets the compiler treat this branch as
            // ending.
            throw sneakyThrow(e);
        }
        return null;
    }

    // 不声明受检异常地向上抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown as it
        // is, without a throws clause at call sites.
        throw (T) throwable;
    }
}
