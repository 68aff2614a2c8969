/*
 * Shows a splash image from a drawable resource id and then calls onLoaded, with no failure path.
 */
package weltatra.superniu.android.niusdklib.splash;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public final class ResourceImageLoader extends ImageLoader {
    private int resourceId;

    public ResourceImageLoader(View parent, ImageView target, int resourceId) {
        super(parent, target);
        this.resourceId = resourceId;
    }

    @Override
    final void load(final Activity activity, final ImageView view, final LoadCallback callback) {
        view.setImageResource(resourceId);
        callback.onLoaded();
    }
}
