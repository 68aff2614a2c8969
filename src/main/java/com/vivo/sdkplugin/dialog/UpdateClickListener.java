/*
 * Update button: puts j_type 1001 and the game's package name in a query map, builds a gamesdk
 * jump URL from it with UrlUtils, and passes both to JumpUtils. mContext is cast to Activity, so
 * the dialog must have an Activity context.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

/**
 * 更新：打开客户端的更新页
 */
class UpdateClickListener implements View.OnClickListener {
    final AuthenticDialogActivity.UpdateVersionDialog dialog;

    UpdateClickListener(AuthenticDialogActivity.UpdateVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) dialog.mContext;
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("j_type", "1001");
        queryMap.put("pkgName", activity.getPackageName());
        JumpUtils.jumpToClientActivity(activity, UrlUtils.buildUrl("gamesdk://jump.example/openjump", queryMap), activity.getPackageName(), queryMap);
    }
}
