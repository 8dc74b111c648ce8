/*
 * Offers Save and Share in a dialog and records the choice in share. It then clicks the tvOk
 * button in code, so both choices run through that one button's handler. SaveImageTask.savePip
 * reads the flag and resets it.
 */
package unnamed;

import android.app.AlertDialog;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcPipActivity;

public class SaveAction {
    public EdcPipActivity activity;
    public boolean share;

    public SaveAction(EdcPipActivity activity) {
        this.activity = activity;
    }

    public void show() {
        String[] items = {activity.getString(R.string.save), activity.getString(R.string.share)};
        new AlertDialog.Builder(activity).setItems(items, (d, which) -> {
            // Row 1 is Share, following the order of the items array, so any other row leaves
            // share false.
            share = which == 1;
            activity.findViewById(R.id.tvOk).performClick();
        }).show();
    }
}
