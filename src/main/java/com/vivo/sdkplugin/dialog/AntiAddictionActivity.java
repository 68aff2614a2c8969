/*
 * Shows a blocking anti-addiction notice inside a host activity that ActivityDelegate drives
 * through its lifecycle callbacks. onCreate reads the optional "prompt" entry from mParams and
 * opens a PromptDialog with it. The dialog falls back to a built-in notice when the prompt is
 * empty, and it wires its single confirm button to PromptConfirmListener. Neither the delegate's
 * nor the dialog's back handler calls its base class, and the screen is held in portrait.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.ActivityDelegate;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.Map;

public class AntiAddictionActivity extends ActivityDelegate {

    public AntiAddictionActivity(Activity activity, Map<String, String> extra) {
        super(activity, extra);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing key yields null here, which PromptDialog treats the same as an empty string.
        String prompt = this.mParams.get("prompt");
        PromptDialog promptDialog = new PromptDialog(this.mActivity, prompt);
        promptDialog.show();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.debug("AntiAddictionActivity", "onRestart");
    }

    @Override
    public boolean onBackPressed() {
        LogUtils.debug("AntiAddictionActivity", "onBackPressed");
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static class PromptDialog extends CommonDialog {

        public String prompt;

        /**
         * prompt must be assigned before setupContent runs, because setupContent reads it to
         * choose the message.
         */
        public PromptDialog(Context context, String prompt) {
            super(context);
            this.prompt = prompt;
            setupContent();
        }

        @Override
        public void initContentView() {
            // Clears the window background to transparent, then builds a one-button content view
            // and keeps it in mContentView.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogContentView contentView = new DialogContentView(
                    mContext, DialogContentView.ButtonType.TYPE_ONE_BUTTON);
            setContentView(contentView, contentView.createLayoutParams());
            mContentView = contentView;
        }

        /**
         * 设置dialog相关参数
         */
        public void setupContent() {
            setTitleText("提示");

            String defaultPrompt = "您好！您今日游戏时长已达到限额，进入<font color='#F2AD1E'><strong>未成年人保护模式</strong></font>，可在<font color='#F2AD1E'><strong>每周五，六，日及法定节假日20:00-21:00期间</strong></font>重新获得游戏服务。";
            // The default text carries HTML font and strong markup around its highlighted phrases.
            if (TextUtils.isEmpty(prompt)) {
                prompt = defaultPrompt;
            }
            setMessageText(prompt);

            View v = getMessageView();
            // Only a TextView message gets padding: 16dp is converted to pixels for the current
            // display (32px at density 2.0), and only the left side is set while the other three
            // are zeroed.
            if (v instanceof TextView) {
                ((TextView) v).
                        setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, mContext.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setPositiveButton("确定").setOnClickListener(new PromptConfirmListener(this));
        }

        /**
         * Empty override, so CommonDialog's own back handling is never reached from here.
         */
        @Override
        public void onBackPressed() {
        }
    }
}
