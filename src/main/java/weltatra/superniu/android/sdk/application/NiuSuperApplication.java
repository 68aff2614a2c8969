/*
 * Application entry point on the multidex base that keeps a static reference to itself and then
 * starts SDK initialization.
 */
package weltatra.superniu.android.sdk.application;

import android.app.Application;
import android.support.multidex.MultiDexApplication;

import weltatra.superniu.android.sdk.network.init.SdkInitializer;

public class NiuSuperApplication extends MultiDexApplication {

    public static Application application = null ;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before SdkInitializer.initialize() runs, so code that reads the static field
        // during initialization already sees this instance.
        application = this ;
        SdkInitializer.initialize() ;

    }


}
