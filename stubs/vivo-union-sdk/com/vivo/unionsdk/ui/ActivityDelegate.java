/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import java.util.Map;

/**
 * A page of the SDK run inside a host Activity (UnionActivity), which forwards its lifecycle.
 */
public class ActivityDelegate {

    protected Activity mActivity;

    protected Map<String, String> mParams;

    public ActivityDelegate(Activity activity, Map<String, String> extra) {
        this.mActivity = activity;
        this.mParams = extra;
    }

    public void onCreate() {
    }

    public void onRestart() {
    }

    /**
     * @return true when the delegate took the back key; otherwise the host handles it
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public void finish() {
        mActivity.finish();
    }
}
