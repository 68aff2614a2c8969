/*
 * Base screen for the SDK's activities: on creation it applies the orientation VivoSdk reports,
 * keeps it in screenOrientation, and switches to a full-screen window with no title bar.
 */
package weltatra.superniu.android.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import weltatra.superniu.android.sdk.events.VivoSdk;

public class NiuSuperBaseActivity extends Activity {
    public int screenOrientation = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VivoSdk.getInstance();
        this.screenOrientation = VivoSdk.getScreenOrientation();
        setRequestedOrientation(this.screenOrientation);
        // The window feature has to be requested before any content is set, and subclasses call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
