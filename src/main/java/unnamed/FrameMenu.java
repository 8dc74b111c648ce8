/*
 * Lists the file names in the assets' frames folder in a dialog whose taps go to listener by
 * index; an error while listing the assets is only logged.
 */
package unnamed;

import android.app.AlertDialog;
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;

public class FrameMenu {
    public EdcPhotoFrameActivity activity;
    public FrameMenuListener listener;

    public FrameMenu(EdcPhotoFrameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            new AlertDialog.Builder(activity).setItems(activity.getAssets().list("frames"), listener).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
