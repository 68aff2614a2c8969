/*
 * The update dialog's cancel button forwards to onBackPressed, so a click and the back key take
 * the same reporting path.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

/**
 * 取消更新：和返回键一样上报（291，然后101）
 */
class UpdateCancelListener implements View.OnClickListener {
    final AuthenticDialogActivity.UpdateVersionDialog dialog;

    UpdateCancelListener(AuthenticDialogActivity.UpdateVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
