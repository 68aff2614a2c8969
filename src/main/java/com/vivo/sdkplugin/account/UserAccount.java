/*
 * Immutable holder of a signed-in vivo account: openId, authToken and vivoSignature are fixed in
 * the constructor. ExampleRun reads it from LoginManager and passes openId and authToken into
 * AuthParams.
 */
package com.vivo.sdkplugin.account;

/**
 * 登录的vivo账号
 */
public class UserAccount {

    private final String openId;
    private final String authToken;
    private final String vivoSignature;

    public UserAccount(String openId, String authToken, String vivoSignature) {
        this.openId = openId;
        this.authToken = authToken;
        this.vivoSignature = vivoSignature;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }
}
