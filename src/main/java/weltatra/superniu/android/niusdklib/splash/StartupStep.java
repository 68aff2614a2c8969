/*
 * A startup step that resumes the chain by calling callback.proceed().
 */
package weltatra.superniu.android.niusdklib.splash;

import android.app.Activity;

public interface StartupStep {
    void execute(final Activity activity, StepCallback callback);
}
