package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.galmetia.redcamera.act.EdcPipActivity;

public class PickedImageTarget extends PlaceholderListener {
    public PickedImageTarget(EdcPipActivity activity) {
        super(activity);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        super.onResourceReady(bitmap, transition);
        activity.drawView.photo = bitmap;
        activity.drawView.invalidate();
        activity.hideProgress();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        activity.hideProgress();
    }
}
