/*
 * Runs off the UI thread: it reads originalBitmap and sets currentBitmap, through resetToOriginal
 * for index 0. It then posts showing the result and hiding the progress dialog to the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.galmetia.redcamera.act.EdcImageEditActivity;

/** The current bitmap made from the original through matrix (index 0: the original). */
public class ColorFilterTask implements Runnable {
    public EdcImageEditActivity activity;
    public ColorMatrix matrix;
    public int index;

    public ColorFilterTask(EdcImageEditActivity activity, ColorMatrix matrix, int index) {
        this.activity = activity;
        this.matrix = matrix;
        this.index = index;
    }

    @Override
    public void run() {
        Bitmap original = activity.originalBitmap;
        if (index == 0) {
            activity.resetToOriginal();
        } else {
            // Always drawn from the original, so effects do not stack: Gray then Warm gives only
            // the warm tint.
            Bitmap bitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(bitmap).drawBitmap(original, 0, 0, paint);
            activity.currentBitmap = bitmap;
        }
        // Posted after currentBitmap is set, so the UI thread shows the new result.
        activity.runOnUiThread(() -> {
            activity.showCurrentBitmap();
            activity.hideProgress();
        });
    }
}
