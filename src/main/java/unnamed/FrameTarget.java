/*
 * Glide target for the frame screen's photo: a loaded bitmap goes into the activity's imageView,
 * and both success and failure hide the progress dialog, so it is dismissed either way.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;

public class FrameTarget extends CustomTarget<Bitmap> {
    public EdcPhotoFrameActivity activity;

    public FrameTarget(EdcPhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.imageView.setImageBitmap(bitmap);
        activity.hideProgress();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        activity.hideProgress();
    }
}
