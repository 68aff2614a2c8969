/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk;

/**
 * Settings of the stand-in. The two URLs are those of vivo's union order server; they point at
 * this machine and the caller (a test, the example) sets them to its server stand-in.
 */
public final class UnionConfig {

    /**
     * The app id given to VivoUnionSDK.initSdk; the key of the logged-in account in AccountCache.
     */
    public static String currentApp;

    /**
     * Where ReOrderHelper.queryUserOrders asks for missed orders (reply: {"data":[{"cpOrderNumber":..,"orderNumber":..}]}).
     */
    public static String QUERY_MISS_ORDER_URL = "http://127.0.0.1:8090/union/queryMissOrders";

    /**
     * Where ReOrderHelper.reportOrders reports completed orders (reply: any JSON object).
     */
    public static String REPORT_COMPLETE_ORDER_URL = "http://127.0.0.1:8090/union/reportCompleteOrders";

    private UnionConfig() {
    }
}
