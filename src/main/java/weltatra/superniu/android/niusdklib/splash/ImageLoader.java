package weltatra.superniu.android.niusdklib.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * A splash step that loads one image into the target. A loaded image makes the splash view visible
 * and stays on screen for SHOW_TIME_MS before the chain goes on; a failed load goes on at once.
 */
public abstract class ImageLoader implements StartupStep {
    /**
     * 每张闪屏图显示的时长
     */
    private static final long SHOW_TIME_MS = 2000L;

    private View view;
    private ImageView imageView;

    public ImageLoader(View view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void execute(final Activity activity, final StepCallback callback) {
        // load() must answer exactly once, because a second answer would run the next step twice.
        load(activity, imageView, new LoadCallback() {
            @Override
            public void onLoaded() {
                view.setVisibility(View.VISIBLE);
                // The delay is posted to the main looper whatever thread reports the load. Under
                // ExampleRun, 2000 ms take 20 idle rounds.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.proceed();
                    }
                }, SHOW_TIME_MS);
            }

            @Override
            public void onFailed() {
                // A failed image skips the display time and does not change the view's visibility.
                callback.proceed();
            }
        });
    }

    /**
     * Puts the image into target and reports the outcome through callback exactly once.
     */
    abstract void load(Activity activity, ImageView target, LoadCallback callback);

    interface LoadCallback {
        void onLoaded();

        void onFailed();
    }
}
