/*
 * Decodes the asset frames/<index>.png, where index is the dialog position, and posts it to the
 * activity's frame view on the UI thread; any exception is only logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;
import java.io.InputStream;

public class LoadFrameTask implements Runnable {
    public EdcPhotoFrameActivity activity;
    public int index;

    public LoadFrameTask(EdcPhotoFrameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        try (InputStream in = activity.getAssets().open("frames/" + index + ".png")) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            activity.runOnUiThread(() -> EdcPhotoFrameActivity.getFrameImageView(activity).setImageBitmap(frame));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
