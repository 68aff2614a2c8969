/*
 * Finishes the AuthenticDialogActivity when its dialog is cancelled, so the activity does not
 * outlive the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/**
 * 对话框取消时关闭所在页面
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AuthenticDialogActivity activity;

    DialogCancelListener(AuthenticDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
