/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.cache;

import com.vivo.sdkplugin.account.UserAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in account of each app id.
 */
public final class AccountCache {

    private static final Map<String, UserAccount> accounts = new HashMap<>();

    private AccountCache() {
    }

    public static synchronized void putAccount(String appId, UserAccount account) {
        accounts.put(appId, account);
    }

    public static synchronized UserAccount getAccount(String appId) {
        return accounts.get(appId);
    }
}
