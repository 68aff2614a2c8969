/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.net;

import org.json.JSONObject;

/**
 * Turns a JSON reply of HttpUtils.request into a ParsedEntity.
 */
public abstract class DataParser {

    public abstract ParsedEntity parseData(JSONObject obj);
}
