package weltatra.superniu.android.niusdklib.splash;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;

/**
 * Makes sure the SDK's process-wide holders exist before init fills them. It runs before AppHelper
 * has a context and again after the config is set, so it only creates what is missing and never
 * replaces an existing instance.
 */
public final class SdkBootstrap {

    public static void init() {
        // Called for the side effect only; the returned instances are not used here.
        SdkConfig.getInstance();
        ApiUrls.getInstance();
    }
}
