package weltatra.superniu.android.sdk.network.init;

import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.sdk.application.NiuSuperApplication;

/**
 * Runs from NiuSuperApplication.onCreate, so AppHelper has the application's context before any
 * screen or request needs it.
 */
public final class SdkInitializer {

    public static void initialize() {
        // Must run before anything calls AppHelper.getContext, such as the permission checks.
        AppHelper.setContext(NiuSuperApplication.application);
    }
}
