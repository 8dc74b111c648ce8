/*
 * Shows a list dialog with the three shape names and sends the chosen row to listener. That field
 * has to be set after construction and before show, because nothing here assigns it.
 */
package unnamed;

import android.app.AlertDialog;

import com.galmetia.redcamera.act.EdcPipActivity;

public class PickerAction {
    public EdcPipActivity activity;
    public PickerListener listener;

    public PickerAction(EdcPipActivity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity).setItems(new String[]{"Circle", "Diamond", "Star"}, listener).show();
    }
}
