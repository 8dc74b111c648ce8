/*
 * Opens the crop screen on the same image path this edit activity was started with, read from the
 * "edb_imagePath" extra that PhotoListAdapter also sets.
 */
package unnamed;

import com.galmetia.redcamera.act.EdcCropActivity;
import com.galmetia.redcamera.act.EdcImageEditActivity;

public class StickerAction implements Runnable {
    public EdcImageEditActivity activity;

    public StickerAction(EdcImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EdcCropActivity.startCropActivity(activity, activity.getIntent().getStringExtra("edb_imagePath"));
    }
}
