package unnamed;

import android.graphics.*;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcImageEditActivity;
import com.galmetia.redcamera.edx.EdcStickerView;

public class SaveImageTask implements Runnable {
    public EdcImageEditActivity editActivity;
    public String path;

    public SaveImageTask(EdcImageEditActivity editActivity, String path) {
        this.editActivity = editActivity;
        this.path = path;
    }

    @Override
    public void run() {
        if (editActivity != null) {
            saveEdit();
        }
    }

    /** The sticker goes from view into bitmap pixels through the inverse image matrix. */
    public void saveEdit() {
        Bitmap bitmap = editActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        EdcStickerView stickerView = editActivity.stickerView;
        if (stickerView.sticker != null) {
            Matrix matrix = new Matrix();
            editActivity.imageView.getImageMatrix().invert(matrix);
            matrix.preConcat(stickerView.matrix);
            new Canvas(bitmap).drawBitmap(stickerView.sticker, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        BitmapUtils.saveJpeg(editActivity, bitmap, path, path.contains(editActivity.getString(R.string.edc_foto_path_s)));
    }
}
