/*
 * Glide request listener for EdcPipActivity's preview. On success it posts the bitmap to
 * previewImage. Both callbacks return false, which lets Glide go on to notify the request's target
 * as it would have without this listener.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmetia.redcamera.act.EdcPipActivity;

/** Shows the loaded placeholder in the preview; a submitted load may call back off the UI thread. */
public class PlaceholderListener implements RequestListener<Bitmap> {
    public EdcPipActivity activity;

    public PlaceholderListener(EdcPipActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves the failure to the target and error handling already set on the
        // request.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // setImageBitmap has to run on the UI thread, so the call is posted there rather than made
        // directly in this callback.
        activity.runOnUiThread(() -> activity.previewImage.setImageBitmap(bitmap));
        return false;
    }
}
