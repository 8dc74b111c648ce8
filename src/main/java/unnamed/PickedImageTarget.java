/*
 * Glide target that takes a decoded bitmap for EdcPipActivity. It shows the bitmap in the preview,
 * gives it to drawView as its photo and hides the progress indicator. A failed load only hides the
 * indicator, so the previous photo stays in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmetia.redcamera.act.EdcPipActivity;

public class PickedImageTarget extends CustomTarget<Bitmap> {
    public EdcPipActivity activity;

    public PickedImageTarget(EdcPipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.previewImage.setImageBitmap(bitmap);
        // drawView does not redraw on its own when photo changes, so the invalidate call on the
        // next line is what makes the new bitmap appear.
        activity.drawView.photo = bitmap;
        activity.drawView.invalidate();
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
