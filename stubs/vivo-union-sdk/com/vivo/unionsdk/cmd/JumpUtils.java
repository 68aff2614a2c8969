/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.dialog.AuthenticDialogActivity;
import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

/**
 * Jumps to the vivo client app. The client is not here, so the stand-in plays its part for the
 * authentic dialog jump (j_type 1002): it opens AuthenticDialogActivity in the host Activity with
 * the query map as its params. Other client pages (update, buy) are only logged.
 */
public final class JumpUtils {

    private JumpUtils() {
    }

    public static void jumpToClientActivity(Activity activity, String url, String packageName, HashMap<String, String> params) {
        LogUtils.info("JumpUtils", "jump " + url + " for " + packageName);
        if (TextUtils.equals(params.get("j_type"), "1002")) {
            activity.startActivity(UnionActivity.createIntent(activity, AuthenticDialogActivity.class, params));
        }
    }
}
