/*
 * When run, shows a three-item list dialog; a tap builds the ColorMatrix for that index and passes
 * it, with the index, to the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.ColorMatrix;

import com.galmetia.redcamera.act.EdcImageEditActivity;

/** The colour effects; the chosen one's matrix goes to applyColorFilter. */
public class ActionHandler implements Runnable {
    public EdcImageEditActivity activity;

    public ActionHandler(EdcImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity).setItems(new String[]{"Plain", "Gray", "Warm"}, (dialog, which) -> {
            ColorMatrix matrix = new ColorMatrix();
            if (which == 1) {
                matrix.setSaturation(0);
            } else if (which == 2) {
                // Scales red, green and blue by 1, 0.8 and 0.6 and keeps alpha; index 0 keeps the
                // identity matrix.
                matrix.setScale(1, .8f, .6f, 1);
            }
            activity.applyColorFilter(matrix, which);
        }).show();
    }
}
