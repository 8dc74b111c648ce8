/*
 * Finds the tapped row's folder and refills the grid with every loaded photo whose parent
 * directory is that folder. It then puts the folder's name in the album text and hides the folder
 * panel.
 */
package unnamed;

import com.galmetia.redcamera.act.EdcPhotosActivity;
import com.galmetia.redcamera.pes.EdcPhotoBena;

import java.io.File;

/** A tap on a folder shows its photos in the grid, puts its name in the album text and hides the panel. */
public class ThumbClickListener {
    public final EdcPhotosActivity activity;

    public ThumbClickListener(EdcPhotosActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        ThumbAdapter thumbs = EdcPhotosActivity.getThumbAdapter(activity);
        File folder = ThumbAdapter.folderOf(thumbs.folders.get(position));
        PhotoAdapter grid = EdcPhotosActivity.getPhotoAdapter(activity);
        // The list is cleared first, so the grid ends up holding only this folder's photos.
        grid.photos.clear();
        for (EdcPhotoBena photo : thumbs.photos) {
            // File.equals compares pathnames, so photos are matched by their parent path string,
            // and the newest-first order of thumbs.photos carries over to the grid.
            if (folder.equals(ThumbAdapter.folderOf(photo))) {
                grid.photos.add(photo);
            }
        }
        grid.notifyDataSetChanged();
        EdcPhotosActivity.getAlbumText(activity).setText(folder.getName());
        EdcPhotosActivity.togglePanel(activity, false);
    }
}
