package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;

import java.io.IOException;

/** Lists the frame overlays in assets frames/; listener gets the chosen number. */
public class FrameMenu {
    public final EdcPhotoFrameActivity activity;
    public DialogInterface.OnClickListener listener;

    public FrameMenu(EdcPhotoFrameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String[] items;
        try {
            items = activity.getAssets().list("frames");
        } catch (IOException e) {
            items = new String[0];
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = activity.getString(R.string.frame_n, i + 1);
        }
        new AlertDialog.Builder(activity).setTitle(R.string.frames).setItems(items, listener).show();
    }
}
