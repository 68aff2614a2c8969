/*
 * Collects a game role's snapshot, covering user, server, role, VIP, guild, power and balance, for
 * a data upload whose moment is marked by uploadType. It is a mutable bean with package-visible
 * fields that are read and written through plain accessors. Every string field starts non-null,
 * with guild id "0" and guild name "无" as placeholders, uploadType 1 and creatRole true. Only
 * getPartyName alters data when it is read, and the extra map starts null until setMap is called.
 */
package weltatra.superniu.android.sdk.open;

import java.util.HashMap;

import weltatra.superniu.android.niusdklib.util.CommonUtil;

public class NiuSuperUpLoadData {
    /**
     * 数据上传时机类型字段
     */
    int uploadType = 1;
    /**
     * 游戏用户id
     */
    String userID = "";
    /**
     * 游戏服务器id
     */
    String serverID = "";
    /**
     * 服务器名称
     */
    String serverName = "";
    /**
     * vip等级
     */
    int vipLevel = 0;
    /**
     * 帮派名称
     */
    String partyName = "";
    /**
     * 角色ID
     */
    String roleId = "";
    /**
     * 角色名
     */
    String roleName = "";
    /**
     * 角色创建时间
     */
    String roleCTime = "";
    /**
     * 角色等级
     */
    int roleLevel = 0;
    /**
     * 等级变化时间
     */
    String roleLevelMTime = "";
    /**
     * 公会 ID
     */
    String guildId = "0";

    /**
     * 公会名
     */
    String guildName = "无";
    /**
     * 公会等级
     */
    int guildLevel = 0;
    /**
     * 会长名字
     */
    String guildLeader = "";
    /**
     * 游戏角色战斗力（Power）
     */
    long power = 0;

    /**
     * Has no initializer, so getMap returns null until setMap supplies a map; the getter and
     * setter hand over the same HashMap object, so later changes made by either side are seen by
     * both.
     */
    HashMap<String, String> map;
    /**
     * 是否创建角色
     */
    boolean creatRole = true;
    /**
     * 玩家余额
     */
    int restCoinNum = 0;

    /**
     * Empty by default and passed through unchanged by its accessors.
     */
    String attach = "";

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        // The null test runs first, so CommonUtil.isEmpty is never handed null; a null or empty
        // party name, such as after setPartyName(null), is replaced by the placeholder "无帮派".
        if (partyName == null || CommonUtil.isEmpty(partyName)) {
            partyName = "无帮派";
        }
        // The placeholder is written back into the field, so after one read the stored value stays
        // "无帮派" until setPartyName is called again.
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public int getGuildLevel() {
        return guildLevel;
    }

    public void setGuildLevel(int guildLevel) {
        this.guildLevel = guildLevel;
    }

    public String getGuildLeader() {
        return guildLeader;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    /**
     * Held as a long, unlike the int levels, so power values beyond Integer.MAX_VALUE fit.
     */
    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    /**
     * Defaults to true, so it reports true unless setCreatRole(false) is called.
     */
    public boolean isCreatRole() {
        return creatRole;
    }

    public void setCreatRole(boolean creatRole) {
        this.creatRole = creatRole;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getRestCoinNum() {
        return restCoinNum;
    }

    public void setRestCoinNum(int restCoinNum) {
        this.restCoinNum = restCoinNum;
    }

}
