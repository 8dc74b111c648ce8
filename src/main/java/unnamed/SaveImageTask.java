/*
 * Runnable that writes one edited image to disk. Each constructor sets only one of the two
 * activities, and run saves for whichever one is set. The pip path renders the draw view onto a
 * white canvas. The edit path copies the current bitmap and burns any sticker into it. Both hand
 * the result to BitmapUtils.saveJpeg with a flag saying whether to share it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcImageEditActivity;
import com.galmetia.redcamera.act.EdcPipActivity;
import com.galmetia.redcamera.edx.EdcStickerView;
import com.galmetia.redcamera.vxc.EdcBottleDrawView;

public class SaveImageTask implements Runnable {
    public EdcPipActivity pipActivity;
    public EdcImageEditActivity editActivity;
    public String path;

    public SaveImageTask(EdcPipActivity activity) {
        pipActivity = activity;
    }

    public SaveImageTask(EdcImageEditActivity editActivity, String path) {
        this.editActivity = editActivity;
        this.path = path;
    }

    @Override
    public void run() {
        if (pipActivity != null) {
            savePip();
        }
        if (editActivity != null) {
            saveEdit();
        }
    }

    public void savePip() {
        SaveAction action = EdcPipActivity.getSaveAction(pipActivity);
        // The flag is read and then cleared, so a later plain save is not turned into a share by
        // an earlier choice.
        boolean share = action.share;
        action.share = false;
        EdcBottleDrawView view = EdcPipActivity.getDrawView(pipActivity);
        // The view's width is used for both sides, so the saved image is always square.
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getWidth(), Bitmap.Config.ARGB_8888);
        // JPEG has no alpha, so areas the view leaves transparent are filled with white first
        // instead of saving as black.
        out.eraseColor(Color.WHITE);
        view.onDraw(new Canvas(out));
        BitmapUtils.saveJpeg(pipActivity, out, BitmapUtils.newPhotoPath(pipActivity), share);
    }

    /** The sticker goes from view into bitmap pixels through the inverse image matrix. */
    public void saveEdit() {
        // A mutable copy lets the sticker be drawn without changing the bitmap the activity keeps
        // showing.
        Bitmap bitmap = editActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        EdcStickerView stickerView = editActivity.stickerView;
        if (stickerView.sticker != null) {
            Matrix matrix = new Matrix();
            editActivity.imageView.getImageMatrix().invert(matrix);
            // preConcat applies the sticker's own matrix first, taking sticker pixels into view
            // coordinates, and the inverse image matrix then takes those into bitmap pixels. For
            // example, an image shown at half size has an inverse that doubles, so a sticker 20
            // view pixels wide covers 40 bitmap pixels.
            matrix.preConcat(stickerView.matrix);
            new Canvas(bitmap).drawBitmap(stickerView.sticker, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        // Sharing is chosen by the path alone: it happens when the path contains the
        // edc_foto_path_s string resource.
        BitmapUtils.saveJpeg(editActivity, bitmap, path, path.contains(editActivity.getString(R.string.edc_foto_path_s)));
    }
}
