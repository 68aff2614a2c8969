/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.core;

import com.vivo.sdkplugin.account.UserAccount;

/**
 * Holds the account of the last login.
 */
public final class LoginManager {

    private static LoginManager instance;

    private UserAccount loginAccount;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void setLoginAccount(UserAccount account) {
        this.loginAccount = account;
    }

    public UserAccount getLoginAccount() {
        return loginAccount;
    }
}
