/*
 * Runs a MediaStore image query on a new thread and turns each row into an EdcPhotoBena. It posts
 * the finished list to PhotoLoadCallback through runOnUiThread. The thread field is exposed so the
 * caller can interrupt the load; once interrupted, reading stops and the callback is never posted.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galmetia.redcamera.pes.EdcPhotoBena;

import java.util.ArrayList;
import java.util.List;

/** Reads the device's images, newest first, on its own thread; the callback gets them on the UI thread. */
public class PhotoLoader {
    public Thread thread;

    public void load(Activity activity, PhotoLoadCallback callback) {
        thread = new Thread(() -> {
            List<EdcPhotoBena> photos = new ArrayList<>();
            // The order of these columns fixes the indices read below: 0 is the name, 1 the data
            // path, 2 the date added, 3 and 4 the width and height, 5 the size and 6 the MIME
            // type.
            String[] columns = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
            // Try-with-resources closes the cursor even if building a row throws. A null cursor
            // skips the loop, and the callback then receives an empty list.
            try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                // The interrupt flag is checked on every row, so cancelling cuts a long scan
                // short.
                while (c != null && c.moveToNext() && !Thread.currentThread().isInterrupted()) {
                    photos.add(new EdcPhotoBena(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3),
                            c.getInt(4), c.getLong(5), 0, c.getString(6)));
                }
            }
            // A load that was interrupted delivers nothing, not even the rows it had already read.
            if (!Thread.currentThread().isInterrupted()) {
                activity.runOnUiThread(() -> callback.onLoaded(photos));
            }
        });
        thread.start();
    }
}
