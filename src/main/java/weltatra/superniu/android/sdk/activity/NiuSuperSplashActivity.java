/*
 * Abstract splash screen that plays a sequence of images through a StepChain and then calls
 * onFinish. onCreate gets the orientation from the subclass, picks a portrait or landscape name
 * prefix, and queues one step per asset image, then numbered drawables. onResume starts the chain,
 * and onStop finishes the activity once it is no longer visible.
 */
package weltatra.superniu.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.Arrays;

import weltatra.superniu.android.niusdklib.splash.AssetImageLoader;
import weltatra.superniu.android.niusdklib.splash.ResourceImageLoader;
import weltatra.superniu.android.niusdklib.splash.StepCallback;
import weltatra.superniu.android.niusdklib.splash.StepChain;

public abstract class NiuSuperSplashActivity extends Activity {
    /**
     * This field is static, so all instances share the prefix chosen by the most recently created
     * one.
     */
    private static String assetDirectory = "";
    private static int screenOrientation = 0;
    private RelativeLayout rootLayout;
    private StepChain splashController = new StepChain();
    private ImageView splashImage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When an existing task is brought to the front the splash is not shown again. Finishing
        // inside onCreate skips onStart and onResume, so the chain never starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        screenOrientation = setScreenOrientation();
        // Only these two landscape constants select the landscape prefix; every other value,
        // reverse landscape included, uses portrait.
        if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            assetDirectory = "weltatra_splash_portrait_";
        } else {
            assetDirectory = "weltatra_splash_landscape_";
        }
        setRequestedOrientation(screenOrientation);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.rootLayout = new RelativeLayout(this);
        this.rootLayout.setBackgroundColor(Color.WHITE);
        this.rootLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.splashImage = new ImageView(this);
        this.splashImage.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.rootLayout.addView(this.splashImage, layoutParams2);
        String[] strArr = new String[0];
        try {
            // If listing fails, the array stays empty and only drawable steps are queued.
            strArr = getAssets().list(assetDirectory);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("NiuSplashActivity", "assetsPaths size " + strArr.length);
        // Sorting makes playback follow file-name order.
        Arrays.sort(strArr);
        for (String str2 : strArr) {
            Log.d("NiuSplashActivity", "assets splash ".concat(String.valueOf(str2)));
        }
        int i2 = 0;
        // Asset images come first, then numbered drawables until one is missing
        while (true) {
            if (i2 < strArr.length) {
                this.splashController.addStep(new AssetImageLoader(this.rootLayout, this.splashImage, assetDirectory + "/" + strArr[i2]));
            } else {
                // Drawable numbering continues from the asset count. With two asset files the
                // first lookup is the prefix plus "2", then "3", and so on. It stops at the first
                // name that has no drawable, which getIdentifier reports as 0.
                int identifier = getResources().getIdentifier(assetDirectory + i2, "drawable", getPackageName());
                if (identifier == 0) {
                    // This is the loop's only exit, so the content view is set only after every
                    // step has been queued.
                    setContentView(this.rootLayout, layoutParams);
                    return;
                }
                this.splashController.addStep(new ResourceImageLoader(this.rootLayout, this.splashImage, identifier));
            }
            i2++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("NiuSplashActivity", "onresume");
        // runStep is called on every resume, not only the first, and the subclass's onFinish runs
        // once the chain calls proceed.
        this.splashController.runStep(this, new StepCallback() {
            @Override
            public final void proceed() {
                onFinish();
            }
        }, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        onSplashStop();
    }

    public abstract void onFinish();

    public abstract int setScreenOrientation();

    /**
     * Leaving the screen ends the splash; the check skips a second finish when one is already
     * under way.
     */
    public void onSplashStop() {
        if (isFinishing()) {
            return;
        }
        finish();
    }
}
