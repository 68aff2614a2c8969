/*
 * Account menu that shows the current nickname from SdkConfig and offers an info button, a logout
 * button and a close button. Each of the logout and close actions finishes the menu when it runs.
 */
package weltatra.superniu.android.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.sdk.events.VivoSdk;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

public class NiuSuperMenuAct extends NiuSuperBaseActivity {
    private TextView accountText;
    private Button accountButton;
    private Button logoutButton;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppHelper.getLayoutId("niu_super_menu_act"));
        this.accountText = (TextView) findViewById(AppHelper.getViewId("niusuper_act_login_account_txv"));
        this.accountButton = (Button) findViewById(AppHelper.getViewId("niusuper_act_account_btn"));
        this.logoutButton = (Button) findViewById(AppHelper.getViewId("niusuper_act_logout_btn"));
        // The nickname is read once at creation, so a later change in SdkConfig is not shown until
        // the menu is opened again.
        this.accountText.setText("当前用户：" + SdkConfig.getInstance().nickName);
        this.closeButton = (Button) findViewById(AppHelper.getViewId("niusuper_close_menu_btn"));
        this.accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // This only shows a toast that includes the app's version name; it changes no
                // state.
                AppHelper.showToast("弹出这个没有问题！\n母包不会显示用户中且母包不会对外\n打出子包会正常显示\n当前游戏版本号：v." + AppHelper.getVersionName() + "\n当前SDK版本号：v.1.2020.04.12");
            }
        });
        this.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Logout runs and the menu closes only while logged in; otherwise a toast asks the
                // user to log in first.
                if (WeltatraSuper.getInstance().isLogined()) {
                    WeltatraSuper.getInstance().logout(NiuSuperMenuAct.this);
                    NiuSuperMenuAct.this.finish();
                    return;
                }
                AppHelper.showToastFormat(AppHelper.getStringResId("niu_super_toast_login_first"));
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VivoSdk.getInstance();
                // The return to the game is reported before the menu finishes.
                VivoSdk.reportGoBackGame();
                NiuSuperMenuAct.this.finish();
            }
        });
    }

    /**
     * The empty override consumes the back key, so the buttons are the only way out of the menu.
     */
    @Override
    public void onBackPressed() {
    }
}
