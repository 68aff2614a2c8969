/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The plain host Activity for ActivityDelegates: makes the delegate named in its Intent, with the
 * Intent's params, and forwards the lifecycle calls to it. It must be declared in the manifest.
 */
public class UnionActivity extends Activity {

    public static final String EXTRA_DELEGATE = "delegate";
    public static final String EXTRA_PARAMS = "params";

    private ActivityDelegate delegate;

    /**
     * The Intent that runs the delegate class with the params.
     */
    public static Intent createIntent(Context context, Class<? extends ActivityDelegate> delegateClass, HashMap<String, String> params) {
        Intent intent = new Intent(context, UnionActivity.class);
        intent.putExtra(EXTRA_DELEGATE, delegateClass.getName());
        intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap<String, String>() : params);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            Class<?> delegateClass = Class.forName(getIntent().getStringExtra(EXTRA_DELEGATE));
            delegate = (ActivityDelegate) delegateClass.getConstructor(Activity.class, Map.class).newInstance(this, params);
        } catch (Exception e) {
            throw new IllegalStateException("cannot run delegate " + getIntent().getStringExtra(EXTRA_DELEGATE), e);
        }
        setRequestedOrientation(delegate.getScreenOrientation());
        delegate.onCreate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        delegate.onRestart();
    }

    @Override
    public void onBackPressed() {
        if (!delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }
}
