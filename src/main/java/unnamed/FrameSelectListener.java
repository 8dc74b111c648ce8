/*
 * Forwards a frame row's position from FrameAdapter to the crop activity's selectFrame.
 */
package unnamed;

import com.galmetia.redcamera.act.EdcCropActivity;

public class FrameSelectListener {
    public EdcCropActivity activity;

    public FrameSelectListener(EdcCropActivity activity) {
        this.activity = activity;
    }

    public void onSelect(int position) {
        activity.selectFrame(position);
    }
}
