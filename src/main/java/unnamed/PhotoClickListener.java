/*
 * Applies a tap to the shared PhotoSelection.selected list and redraws the affected rows. It then
 * refreshes the count when nothing is selected, or shows it otherwise.
 */
package unnamed;

import com.galmetia.redcamera.act.EdcPhotosActivity;
import com.galmetia.redcamera.pes.EdcPhotoBena;

import java.util.List;

/** A tap selects or unselects a photo: single-select replaces the choice, otherwise at most maxSelect. */
public class PhotoClickListener {
    public final EdcPhotosActivity activity;

    public PhotoClickListener(EdcPhotosActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        PhotoAdapter adapter = EdcPhotosActivity.getPhotoAdapter(activity);
        EdcPhotoBena photo = adapter.photos.get(position);
        List<EdcPhotoBena> selected = PhotoSelection.selected;
        // A selected photo is unselected in either mode.
        if (selected.remove(photo)) {
            adapter.notifyItemChanged(position);
        } else if (adapter.singleSelect) {
            // Old choices are redrawn before clear, while they are still listed, so replacing row
            // 3 with row 7 redraws rows 3 and 7.
            for (EdcPhotoBena old : selected) {
                adapter.notifyItemChanged(adapter.photos.indexOf(old));
            }
            selected.clear();
            selected.add(photo);
            adapter.notifyItemChanged(position);
        } else if (selected.size() < activity.maxSelect) {
            selected.add(photo);
            adapter.notifyItemChanged(position);
        }
        if (selected.isEmpty()) {
            EdcPhotosActivity.refreshCount(activity);
        } else {
            EdcPhotosActivity.showCount(activity);
        }
    }
}
