package unnamed;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.MainActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

/** Re-reads the saved shots off the UI thread for home. */
public class ShotTask implements Runnable {
    public MainActivity activity;
    public boolean refreshList, refreshPreview;
    public Future<?> future;

    public ShotTask(MainActivity activity, boolean refreshList, boolean refreshPreview) {
        this.activity = activity;
        this.refreshList = refreshList;
        this.refreshPreview = refreshPreview;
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
        if (files == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            PhotoListAdapter adapter = MainActivity.getAdapter(activity);
            if (refreshList) {
                adapter.files = files;
                adapter.notifyDataSetChanged();
            }
            if (refreshPreview) {
                PhotoListAdapter.show(files.get(0), activity.findViewById(R.id.preview));
            }
        });
    }
}
