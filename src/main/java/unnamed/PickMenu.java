/*
 * Starts EdcPhotosActivity for a result from the photo frame activity, passing the value 2 as it
 * stands.
 */
package unnamed;

import com.galmetia.redcamera.act.EdcPhotoFrameActivity;
import com.galmetia.redcamera.act.EdcPhotosActivity;

public class PickMenu {
    public EdcPhotoFrameActivity activity;

    public PickMenu(EdcPhotoFrameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        EdcPhotosActivity.launchForResult(activity, 2);
    }
}
