package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmetia.redcamera.act.EdcCropActivity;

public class CropCallback extends CustomTarget<Bitmap> {
    public EdcCropActivity activity;

    public CropCallback(EdcCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.cropView.setSourceBitmap(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
