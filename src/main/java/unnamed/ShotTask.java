/*
 * Reads the photo files through MainActivity.getPhotoFiles on the shared executor, then changes
 * the home adapter and the preview on the UI thread. previewOnly leaves the list untouched, and
 * withPreview loads the first file into the preview view. The future is kept so cancel can
 * interrupt the work, and it exists only after execute has run.
 */
package unnamed;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.MainActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

/** Re-reads the saved shots off the UI thread for home's list and, with withPreview, its preview. */
public class ShotTask implements Runnable {
    public MainActivity activity;
    public boolean withPreview, previewOnly;
    public Future<?> future;

    public ShotTask(MainActivity activity, boolean withPreview, boolean previewOnly) {
        this.activity = activity;
        this.withPreview = withPreview;
        this.previewOnly = previewOnly;
    }

    public void execute() {
        future = ScreenUtils.executor.submit(this);
    }

    public void cancel() {
        future.cancel(true);
    }

    @Override
    public void run() {
        List<File> files = MainActivity.getPhotoFiles(activity);
        // A null list means there is nothing to show, and the task ends without posting anything
        // to the UI thread.
        if (files == null) {
            return;
        }
        // RecyclerView adapters must be changed on the main thread, so both the list swap and the
        // preview load are posted there.
        activity.runOnUiThread(() -> {
            PhotoListAdapter adapter = MainActivity.getAdapter(activity);
            if (!previewOnly) {
                adapter.files = files;
                adapter.notifyDataSetChanged();
            }
            if (withPreview) {
                PhotoListAdapter.show(files.get(0), activity.findViewById(R.id.preview));
            }
        });
    }
}
