/*
 * Takes the photos found by PhotoLoader on the UI thread. It appends them to the grid adapter's
 * list, gives the same list to ThumbAdapter to build the folder rows, and then hides the progress
 * indicator.
 */
package unnamed;

import com.galmetia.redcamera.act.EdcPhotosActivity;
import com.galmetia.redcamera.pes.EdcPhotoBena;

import java.util.List;

public class PhotoLoadCallback {
    public final EdcPhotosActivity activity;

    public PhotoLoadCallback(EdcPhotosActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(List<EdcPhotoBena> photos) {
        PhotoAdapter photoAdapter = EdcPhotosActivity.getPhotoAdapter(activity);
        // The photos are added with addAll rather than replacing the list, so whatever the grid
        // already holds stays in front of them.
        photoAdapter.photos.addAll(photos);
        photoAdapter.notifyDataSetChanged();
        EdcPhotosActivity.getThumbAdapter(activity).setPhotos(photos);
        activity.hideProgress();
    }
}
