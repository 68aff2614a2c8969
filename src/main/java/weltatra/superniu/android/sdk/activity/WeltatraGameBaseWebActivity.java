/*
 * Abstract activity base that implements View.OnClickListener with an empty onClick, so subclasses
 * can register themselves as click listeners and override it only when needed.
 */
package weltatra.superniu.android.sdk.activity;

import android.view.View;

public abstract class WeltatraGameBaseWebActivity extends NiuSuperBaseActivity implements View.OnClickListener {
    private static final String TAG = "WeltatraGameBaseWebActivity" ;
    @Override
    public void onClick(View view) {
    }
}
