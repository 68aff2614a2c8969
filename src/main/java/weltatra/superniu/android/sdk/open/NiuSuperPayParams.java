/*
 * Carries one purchase request's order, goods and role details as a Serializable bean whose fields
 * start as empty strings or zero, so an unset value never reads as null unless a setter passes
 * null. Callers fill it through setters and read it back through getters. Most getters return the
 * stored field, but the user, role and server getters read the current values from the SdkConfig
 * singleton, so what they return follows SdkConfig rather than what was last passed to the
 * matching setter.
 */
package weltatra.superniu.android.sdk.open;

import java.io.Serializable;

import weltatra.superniu.android.niusdklib.config.SdkConfig;

public class NiuSuperPayParams implements Serializable {


    /**
     * A fixed version id keeps the serialized form readable between builds as long as the field
     * layout stays compatible; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -762043517802661732L;

    String userId = "";
    String gameName = "";    //游戏名
    String roleId = "";
    String roleName = "";
    String serverId = "";
    String serverName = "";
    int roleLevel = 0; //角色等级
    int restCoinNum = 0;  //玩家角色余额
    int payAmount = 0;//需要支付的金额
    String payCPOrder = "";//订单编号
    String currencyName = "";//支付货币名称
    String goodCode = "";//物品ID
    String orderDesc = "";//描述
    int goodCount = 0;  //购买物品的数量
    String payExpandData = "";//留给游戏的扩展参数
    /**
     * Has no source besides its setter, so it stays empty until setNiuOrderId is called.
     */
    String niuOrderId = "";//SDK订单编号
    /**
     * Starts at 1 rather than 0, so a request that never calls setGoodMultiple keeps a multiplier
     * of one.
     */
    int goodMultiple = 1;              //支付游戏物品乘积

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayCPOrder(String payCPOrder) {
        this.payCPOrder = payCPOrder;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setPayExpandData(String payExpandData) {
        this.payExpandData = payExpandData;
    }

    /**
     * Reads SdkConfig at call time, so the value written by setUserId is not what this returns;
     * the same holds for the role id, role name, server id and server name getters below.
     */
    public String getUserId() {
        return SdkConfig.getInstance().userId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getRoleId() {
        return SdkConfig.getInstance().roleId;
    }

    public String getRoleName() {
        return SdkConfig.getInstance().roleName;
    }

    public String getServerId() {
        return SdkConfig.getInstance().serverId;
    }

    public String getServerName() {
        return SdkConfig.getInstance().serverName;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getPayCPOrder() {
        return payCPOrder;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public String getPayExpandData() {
        return payExpandData;
    }

    public String getNiuOrderId() {
        return niuOrderId;
    }

    public void setNiuOrderId(String niuOrderId) {
        this.niuOrderId = niuOrderId;
    }

    public int getRestCoinNum() {
        return restCoinNum;
    }

    public void setRestCoinNum(int restCoinNum) {
        this.restCoinNum = restCoinNum;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getGoodMultiple() {
        return goodMultiple;
    }

    public void setGoodMultiple(int goodMultiple) {
        this.goodMultiple = goodMultiple;
    }
}
