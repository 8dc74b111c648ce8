/*
 * Lays out the home screen: the preview is screen-wide and half as tall, the list is a four-column
 * grid of the photo files, and the first file goes into the preview.
 */
package unnamed;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetia.redcamera.act.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The newest photo over a grid of all. */
public class LayoutRunnable implements Runnable {
    public MainActivity activity;
    public ImageView preview;
    public RecyclerView list;

    public LayoutRunnable(MainActivity activity, ImageView preview, RecyclerView list) {
        this.activity = activity;
        this.preview = preview;
        this.list = list;
    }

    @Override
    public void run() {
        int width = ScreenUtils.getScreenWidth();
        // For example, a 1080-pixel screen gives a 1080 x 540 preview.
        activity.setViewSize(preview, width, width / 2);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        List<File> files = MainActivity.getPhotoFiles(activity);
        // A null file list becomes an empty adapter, so the grid still gets one.
        list.setAdapter(MainActivity.setAdapter(activity, new PhotoListAdapter(files == null ? new ArrayList<>() : files)));
        if (files != null) {
            PhotoListAdapter.show(files.get(0), preview);
        }
    }
}
