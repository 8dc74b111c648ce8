/*
 * When run, renders the parent of the activity's imageView, with all its children, into a bitmap
 * of that parent's size on the UI thread, then saves it as a new JPEG without sharing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;

public class CameraTask implements Runnable {
    public EdcPhotoFrameActivity activity;

    public CameraTask(EdcPhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Drawn on the UI thread, saved off it.
        activity.runOnUiThread(() -> {
            View view = (View) activity.imageView.getParent();
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 1440 view needs about 6.2 MB.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            ScreenUtils.executor.execute(() -> BitmapUtils.saveJpeg(activity, bitmap, BitmapUtils.newPhotoPath(activity), false));
        });
    }
}
