/*
 * Decodes a splash image from the app's assets into an ImageView and reports the result through
 * the load callback.
 */
package weltatra.superniu.android.niusdklib.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class AssetImageLoader extends ImageLoader {
    private String assetPath;

    public AssetImageLoader(View view, ImageView imageView, String assetPath) {
        super(view, imageView);
        this.assetPath = assetPath;
    }

    @Override
    final void load(Activity activity, ImageView target, LoadCallback callback) {
        Bitmap bitmap = null;
        // Try-with-resources closes the stream; an IOException is only logged and leaves bitmap
        // null.
        try (InputStream in = activity.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("T", "load asset splash failed : " + assetPath, e);
        }

        // Null covers both a failed open and bytes BitmapFactory could not decode, and either way
        // onFailed is called.
        if (bitmap == null) {
            callback.onFailed();
        } else {
            target.setImageBitmap(bitmap);
            callback.onLoaded();
        }
    }
}
