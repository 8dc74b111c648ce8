/*
 * Passes the index tapped in the frame dialog, which is its position among the listed names, to
 * the activity's loadFrame.
 */
package unnamed;

import android.content.DialogInterface;
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;

public class FrameMenuListener implements DialogInterface.OnClickListener {
    public EdcPhotoFrameActivity activity;

    public FrameMenuListener(EdcPhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadFrame(which);
    }
}
