package weltatra.superniu.android.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import weltatra.superniu.android.sdk.events.VivoSdk;

public class NiuSuperBaseActivity extends Activity {
    public int screenOrientation = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VivoSdk.getInstance();
        this.screenOrientation = VivoSdk.getGameId();
        setRequestedOrientation(this.screenOrientation);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
    }
}
