package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;
import java.io.InputStream;

public class LoadFrameTask implements Runnable {
    public EdcPhotoFrameActivity activity;
    public int n;

    public LoadFrameTask(EdcPhotoFrameActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        try (InputStream in = activity.getAssets().open("frames/" + n + ".png")) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            activity.runOnUiThread(() -> EdcPhotoFrameActivity.getFrameImageView(activity).setImageBitmap(frame));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
