/*
 * Glide listener for the crop screen: a decoded bitmap goes to the activity's cropView, and a
 * failure does nothing. Both methods return false, so Glide still delivers the result or error to
 * the request's target.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmetia.redcamera.act.EdcCropActivity;

public class CropCallback implements RequestListener<Bitmap> {
    public EdcCropActivity activity;

    public CropCallback(EdcCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        activity.cropView.setSourceBitmap(bitmap);
        return false;
    }
}
