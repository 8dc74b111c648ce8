/*
 * Glide target for the edit screen: the loaded bitmap becomes both originalBitmap and
 * currentBitmap and is shown at once. The two stay one object until ColorFilterTask makes a
 * separate current bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmetia.redcamera.act.EdcImageEditActivity;

public class ImageLoadListener extends CustomTarget<Bitmap> {
    public EdcImageEditActivity activity;

    public ImageLoadListener(EdcImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.originalBitmap = activity.currentBitmap = bitmap;
        activity.showCurrentBitmap();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
