package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.galmetia.redcamera.act.EdcPipActivity;
import com.galmetia.redcamera.vxc.EdcBottleDrawView;

public class PickedImageTarget extends PlaceholderListener {
    public PickedImageTarget(EdcPipActivity activity) {
        super(activity);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        super.onResourceReady(bitmap, transition);
        EdcBottleDrawView view = EdcPipActivity.getDrawView(activity);
        view.photo = bitmap;
        view.invalidate();
        activity.hideProgress();
    }
}
