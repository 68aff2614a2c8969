/*
 * The confirm button of the anti-addiction prompt only dismisses the dialog. It reports nothing
 * and does not finish the activity.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

/**
 * 防沉迷提示的确定：关闭提示
 */
class PromptConfirmListener implements View.OnClickListener {
    final AntiAddictionActivity.PromptDialog dialog;

    PromptConfirmListener(AntiAddictionActivity.PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
