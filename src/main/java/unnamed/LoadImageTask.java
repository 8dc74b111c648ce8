/*
 * Decodes templates/<index>.png as the draw view's shape. The view is fetched on the calling
 * thread, but the field write and invalidate are posted to the UI thread, where onDraw reads
 * shape; exceptions are only logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galmetia.redcamera.act.EdcPipActivity;
import com.galmetia.redcamera.vxc.EdcBottleDrawView;

import java.io.InputStream;

public class LoadImageTask implements Runnable {
    public EdcPipActivity activity;
    public int index;

    public LoadImageTask(EdcPipActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        try (InputStream in = activity.getAssets().open("templates/" + index + ".png")) {
            Bitmap shape = BitmapFactory.decodeStream(in);
            EdcBottleDrawView view = EdcPipActivity.getDrawView(activity);
            activity.runOnUiThread(() -> {
                view.shape = shape;
                view.invalidate();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
