/*
 * Parses the answer of the own-account login. result and desc are read by ApiResponse through
 * super(json), and the remaining fields are read here. optString turns a missing field into an
 * empty string and optInt turns a missing age into 0.
 */
package weltatra.superniu.android.niusdklib.model;

import org.json.JSONObject;

/**
 * The answer of the own-account login (/user/dologin).
 */
public class UserInfo extends ApiResponse {

    /**
     * 账号是否验证通过，"1"为通过
     */
    public String verify;

    public String userId;

    public String token;

    public String nickname;

    /**
     * 是否已实名认证，"1"为已认证
     */
    public String isIdVerify;

    /**
     * 实名认证用户的年龄
     */
    private int age;

    public UserInfo(JSONObject json) {
        super(json);
        this.verify = json.optString("verify");
        this.userId = json.optString("userId");
        this.token = json.optString("token");
        this.nickname = json.optString("nickname");
        this.isIdVerify = json.optString("isIdVerify");
        // An absent or non-numeric age becomes 0, so it cannot be told apart from a real age of 0.
        this.age = json.optInt("age");
    }

    public int getAge() {
        return age;
    }
}
