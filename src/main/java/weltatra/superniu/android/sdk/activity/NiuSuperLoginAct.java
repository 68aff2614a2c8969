/*
 * Account login screen: it checks the typed account and password, sends them encrypted in a GET to
 * the login endpoint, and hands the JSON reply to a handler that completes the SDK login and
 * closes the screen. The click listener and the request callbacks reach the UI only through
 * responseHandler. They post message 102 before the request, 103 after it ends either way, and 106
 * carrying the reply.
 */
package weltatra.superniu.android.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.request.GetRequest;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.request.LoadingHandler;
import weltatra.superniu.android.niusdklib.model.UserInfo;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.HashUtil;
import weltatra.superniu.android.niusdklib.util.MessageUtil;
import weltatra.superniu.android.niusdklib.util.UaBuilder;
import weltatra.superniu.android.niusdklib.util.UrlCodec;
import weltatra.superniu.android.sdk.events.VivoSdk;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperLoginAct extends NiuSuperBaseActivity {
    private Button loginButton;
    EditText accountEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppHelper.getLayoutId("niu_super_login_act"));
        this.accountEdit = (EditText) findViewById(AppHelper.getViewId("niusuper_act_login_account_edt"));
        this.passwordEdit = (EditText) findViewById(AppHelper.getViewId("niusuper_act_login_password_edt"));
        this.loginButton = (Button) findViewById(AppHelper.getViewId("niusuper_act_login_btn"));
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String account = accountEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty.
                if (account.equals("") || password.equals("")) {
                    AppHelper.showToastFormat(AppHelper.getStringResId("niu_super_toast_pwd_cannot_be_empty"));
                    return;
                }
                // Length is checked after trimming: "abcde" (5 characters) and any 13-character
                // password are refused, and 6 to 12 characters pass.
                if (password.length() < 6 || password.length() > 12) {
                    AppHelper.showToastFormat(AppHelper.getStringResId("niu_super_toast_pwd_length_wrong"));
                    return;
                }
                String verifyCode = "";
                MessageUtil.sendMessage(responseHandler, 102);
                ArrayList<NameValuePair> arrayList = new ArrayList<>();
                arrayList.add(new BasicNameValuePair("account", UrlCodec.encryptUrlEncode(account, "YOUR_ENCRYPTION_KEY")));
                // The password is not sent as typed: its lower-case MD5 hex digest is encrypted
                // and URL-encoded like the other fields.
                arrayList.add(new BasicNameValuePair("password", UrlCodec.encryptUrlEncode(HashUtil.md5(password).toLowerCase(), "YOUR_ENCRYPTION_KEY")));
                // The verify code field is always included, here with an empty value.
                arrayList.add(new BasicNameValuePair("verifycode", UrlCodec.encryptUrlEncode(verifyCode, "YOUR_ENCRYPTION_KEY")));
                new GetRequest(ApiUrls.getInstance().getBaseUrl().concat("/user/dologin"), arrayList, UaBuilder.buildEncryptedUa(), new HttpRequest.ResultCallback() {
                    @Override
                    public final void onSuccess(JSONObject jSONObject) throws JSONException {
                        MessageUtil.sendMessage(responseHandler, 103);
                        Message obtainMessage = responseHandler.obtainMessage();
                        obtainMessage.what = 106;
                        obtainMessage.obj = jSONObject;
                        responseHandler.sendMessage(obtainMessage);
                    }

                    @Override
                    public final void onFailure() {
                        // Only 103 is sent on failure, so no 106 arrives and the screen stays open
                        // with no toast from this code.
                        MessageUtil.sendMessage(responseHandler, 103);
                    }
                });
            }
        });
    }

    /**
     * This is a field initializer, so the handler exists before onCreate wires the button and any
     * click can post to it.
     */
    LoadingHandler responseHandler = new LoadingHandler(this, new LoadingHandler.MessageListener() {
        @Override
        public final void onMessage(Message message) {
            if (106 == message.what) {
                UserInfo userInfo = new UserInfo((JSONObject) message.obj);
                // Login goes ahead only when the reply reports success and its verify flag is "1".
                // Otherwise the reply's desc text is shown and the screen stays open.
                if (CommonUtil.isNotNull(userInfo) && userInfo.isSuccess() && "1".equals(userInfo.verify)) {
                    // The ID-verification flag is passed on as a boolean, true only for "1".
                    VivoSdk.getInstance().login(userInfo.userId, userInfo.token, userInfo.nickname, userInfo.isIdVerify.equals("1"), userInfo.getAge());
                    NiuSuperLoginAct.this.finish();
                    return;
                }
                AppHelper.showToast(userInfo.desc);
            }
        }
    });
}
