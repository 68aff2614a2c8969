/*
 * The buy dialog's cancel button forwards to onBackPressed, so a click and the back key take the
 * same path.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

/**
 * 取消购买：和返回键一样上报（291，然后106）
 */
class BuyCancelListener implements View.OnClickListener {
    final AuthenticDialogActivity.GameBuyDialog dialog;

    BuyCancelListener(AuthenticDialogActivity.GameBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
