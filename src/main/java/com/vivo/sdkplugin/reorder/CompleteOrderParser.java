package com.vivo.sdkplugin.reorder;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * 上报订单的解析器
 */
class CompleteOrderParser extends DataParser {

    final ReOrderHelper helper;

    CompleteOrderParser(ReOrderHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public ParsedEntity parseData(JSONObject obj) {
        // 上报订单不解析返回数据
        // Returns an empty entity so the report response is treated as handled without reading its
        // body.
        return new ParsedEntity();
    }
}
