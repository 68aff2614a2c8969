package weltatra.example;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import weltatra.superniu.android.sdk.activity.NiuSuperSplashActivity;

/**
 * The game's splash: the SDK shows the images under assets/weltatra_splash_landscape_/ in turn,
 * then the drawable weltatra_splash_landscape_2, then the game starts.
 */
public class GameSplashActivity extends NiuSuperSplashActivity {

    /**
     * This starts the game, then finishes, so Back does not return to the splash.
     */
    @Override
    public void onFinish() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }

    @Override
    public int setScreenOrientation() {
        // Landscape matches the landscape splash images named in the class comment.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
