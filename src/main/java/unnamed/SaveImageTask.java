package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.galmetia.redcamera.act.EdcPipActivity;
import com.galmetia.redcamera.vxc.EdcBottleDrawView;

public class SaveImageTask implements Runnable {
    public EdcPipActivity pipActivity;

    public SaveImageTask(EdcPipActivity activity) {
        pipActivity = activity;
    }

    @Override
    public void run() {
        if (pipActivity != null) {
            savePip();
        }
    }

    public void savePip() {
        SaveAction action = EdcPipActivity.getSaveAction(pipActivity);
        boolean share = action.share;
        action.share = false;
        EdcBottleDrawView view = EdcPipActivity.getDrawView(pipActivity);
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getWidth(), Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.WHITE);
        view.onDraw(new Canvas(out));
        BitmapUtils.saveJpeg(pipActivity, out, BitmapUtils.newPhotoPath(pipActivity), share);
    }
}
