/*
 * Opens one of two confirmation dialogs chosen by the "type" parameter and reports the user's
 * outcome to AuthenticManager as numeric result codes. Type "1" shows UpdateVersionDialog and type
 * "2" shows GameBuyDialog, each after reporting its own event. Any other value finishes the
 * delegate at once with result 107. The dialog that is shown gets a DialogCancelListener bound to
 * this delegate, and its buttons use the update or buy listeners. A restart with type "1" finishes
 * the delegate and reports 102.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.core.AuthenticManager;
import com.vivo.unionsdk.report.EventReporter;
import com.vivo.unionsdk.ui.ActivityDelegate;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.Map;

public class AuthenticDialogActivity extends ActivityDelegate {

    private CommonDialog dialog;

    public AuthenticDialogActivity(Activity activity, Map<String, String> extra) {
        super(activity, extra);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String type = (String) this.mParams.get("type");

        LogUtils.debug("Authentic.AuthenticDialogActivity", "onCreate type = " + type);
        // String.valueOf turns a missing type into "null", which falls to default instead of
        // throwing NullPointerException from a switch on a null String.
        switch (String.valueOf(type)) {
            case "1":
                EventReporter.report(this.mActivity, "288");
                dialog = new UpdateVersionDialog(this.mActivity);
                break;
            case "2":
                EventReporter.report(this.mActivity, "290");
                dialog = new GameBuyDialog(this.mActivity);
                break;
            default:
                // dialog stays null on this path, so the block below shows nothing.
                finish();
                AuthenticManager.getInstance().notifyResult(107);
                break;
        }
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogCancelListener(this));
            dialog.show();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.debug("Authentic.AuthenticDialogActivity", "onRestart");

        // Forwards the restart to the open dialog first; the type check below runs afterwards
        // whether or not a dialog exists.
        if (dialog != null) {
            dialog.onActivityRestart();
        }
        String type = (String) this.mParams.get("type");
        if (TextUtils.equals(type, "1")) {
            finish();
            AuthenticManager.getInstance().notifyResult(102);
        }

    }

    /**
     * 上报事件。
     */
    public static void reportEvent(Context context, String type, String param) {
        EventReporter.report(context, type, param);
    }

    @Override
    public boolean onBackPressed() {
        LogUtils.debug("Authentic.AuthenticDialogActivity", "onBackPressed");
        return super.onBackPressed();
    }

    @Override
    public int getScreenOrientation() {
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, the same value AntiAddictionActivity
        // returns by name.
        return 1;
    }

    public static class UpdateVersionDialog extends CommonDialog {

        public UpdateVersionDialog(Context context) {
            super(context);
            setupView();
        }

        public void setupView() {
            setTitleText("发现新版本");
            setMessageText("优化游戏付费功能，提升用户体验");

            setPositiveButton("更新").setOnClickListener(new UpdateClickListener(this));

            setNegativeButton("取消").setOnClickListener(new UpdateCancelListener(this));

            LogUtils.debug("Authentic.AuthenticDialogActivity", "UpdateVersionDialog show ");
        }

        /**
         * 当返回键点击事件
         */
        @Override
        public void onBackPressed() {
            // Base back handling runs first, then event "291" with "2" is reported and result 101
            // is sent.
            super.onBackPressed();
            reportEvent(getContext(), "291", "2");
            AuthenticManager.getInstance().notifyResult(101);
        }
    }

    public static class GameBuyDialog extends CommonDialog {

        public GameBuyDialog(Context context) {
            super(context);
            setupView();
        }

        public void setupView() {
            setTitleText("购买此付费游戏");
            setMessageText("此游戏为付费游戏，需要购买后才能打开");

            setPositiveButton("立即购买").setOnClickListener(new BuyClickListener(this));

            setNegativeButton("取消").setOnClickListener(new BuyCancelListener(this));

            LogUtils.debug("Authentic.AuthenticDialogActivity", "GameBuyDialog show ");
        }

        /**
         * 当返回键点击事件
         */
        @Override
        public void onBackPressed() {
            // Same sequence as the update dialog, but it notifies result 106.
            super.onBackPressed();
            reportEvent(getContext(), "291", "2");
            AuthenticManager.getInstance().notifyResult(106);
        }
    }
}
