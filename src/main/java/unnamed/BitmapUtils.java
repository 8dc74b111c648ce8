/*
 * Static bitmap helpers for guarded recycling, region copying, and naming and writing saved JPEGs.
 * saveJpeg writes on the calling thread and posts only its UI work back, so CameraTask calls it
 * from ScreenUtils.executor.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.galmetia.redcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static void recycle(Bitmap bitmap) {
        // Skips null and already-recycled bitmaps, so recycling the same bitmap twice does nothing
        // the second time.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleAll(Bitmap[] bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            recycle(bitmap);
        }
    }

    /** A copy of the width x height region at left, top; recycleSource frees the source after. */
    public static Bitmap extractRegion(Bitmap source, float width, float height, float left, float top, boolean recycleSource) {
        // Floats are truncated toward zero, so a 10.9-wide region copies 10 pixels; the rectangle
        // must lie inside source or createBitmap throws.
        Bitmap region = Bitmap.createBitmap(source, (int) left, (int) top, (int) width, (int) height);
        if (recycleSource) {
            recycle(source);
        }
        return region;
    }

    /** A new file name in the saved-photos folder, the one home lists. */
    public static String newPhotoPath(Activity activity) {
        // The millisecond timestamp keeps names distinct unless two saves share a millisecond.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + activity.getString(R.string.edc_foto_path)
                + activity.getString(R.string.app_name) + activity.getString(R.string.edc_foto_path_e)
                + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Writes bitmap as a JPEG at path and scans it; then, on the UI thread, hides the progress and,
     * when written, says where it is and with share offers it to other apps.
     */
    public static void saveJpeg(BaseActivity activity, Bitmap bitmap, String path, boolean share) {
        File file = new File(path);
        // The result is not checked; if the folder is still missing, opening the stream below
        // throws, and that is caught as not written.
        file.getParentFile().mkdirs();
        boolean written;
        try (FileOutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            written = false;
        }
        if (written) {
            ScreenUtils.scanFile(path);
        }
        // written is assigned on two paths, so the lambda needs this effectively final copy.
        boolean saved = written;
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            if (saved) {
                Toast.makeText(activity, activity.getString(R.string.saved, path), Toast.LENGTH_SHORT).show();
                if (share) {
                    ScreenUtils.shareFile(activity, file);
                }
            }
        });
    }
}
