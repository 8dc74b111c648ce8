package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galmetia.redcamera.act.EdcPhotoFrameActivity;

import java.io.IOException;
import java.io.InputStream;

/** Decodes frame overlay n from assets frames/ and shows it over the photo. */
public class LoadFrameTask implements Runnable {
    public final EdcPhotoFrameActivity activity;
    public final int n;

    public LoadFrameTask(EdcPhotoFrameActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        try (InputStream in = activity.getAssets().open("frames/" + n + ".png")) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            activity.runOnUiThread(() -> EdcPhotoFrameActivity.getFrameImageView(activity).setImageBitmap(frame));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
