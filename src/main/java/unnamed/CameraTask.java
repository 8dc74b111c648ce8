package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galmetia.redcamera.act.EdcPhotoFrameActivity;

import java.util.concurrent.FutureTask;

/** Saves the photo with its frame, as the screen shows them, as a new JPEG in the saved-photos folder. */
public class CameraTask implements Runnable {
    public final EdcPhotoFrameActivity activity;

    public CameraTask(EdcPhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Views are drawn on the UI thread; the file is written here.
        FutureTask<Bitmap> shot = new FutureTask<>(() -> {
            View view = (View) activity.imageView.getParent();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        });
        activity.runOnUiThread(shot);
        try {
            BitmapUtils.saveJpeg(activity, shot.get(), BitmapUtils.newPhotoPath(activity), false);
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(activity::hideProgress);
        }
    }
}
