/*
 * Passes the chosen row index straight to loadImageAsync, so 0, 1 and 2 follow the Circle,
 * Diamond, Star order given in PickerAction.
 */
package unnamed;

import android.content.DialogInterface;

import com.galmetia.redcamera.act.EdcPipActivity;

public class PickerListener implements DialogInterface.OnClickListener {
    public EdcPipActivity activity;

    public PickerListener(EdcPipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadImageAsync(which);
    }
}
