/*
 * Keeps two lists: folders, which holds one photo per album row, and photos, which is the full
 * list from the loader. PhotoLoadCallback fills both through setPhotos, and ThumbClickListener
 * reads both to filter the grid. Each row loads its photo as the thumbnail and shows the name of
 * the photo's parent directory. onItemClickListener must be set before any row is tapped.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcPhotosActivity;
import com.galmetia.redcamera.pes.EdcPhotoBena;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The album list: one row per folder, shown by its newest photo and the folder's name. */
public class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<EdcPhotoBena> folders;
    public final EdcPhotosActivity activity;
    public List<EdcPhotoBena> photos = new ArrayList<>();
    public ThumbClickListener onItemClickListener;

    public ThumbAdapter(List<EdcPhotoBena> folders, EdcPhotosActivity activity) {
        this.folders = folders;
        this.activity = activity;
    }

    /** photos come newest first, so the first one met in each folder stands for it. */
    public void setPhotos(List<EdcPhotoBena> photos) {
        this.photos = photos;
        Set<String> seen = new HashSet<>();
        for (EdcPhotoBena photo : photos) {
            // HashSet.add returns false for a folder path already seen, so only the first photo of
            // each folder is kept. For example, a/1, b/2, a/3 gives the rows a/1 and b/2.
            if (seen.add(folderOf(photo).getPath())) {
                folders.add(photo);
            }
        }
        notifyDataSetChanged();
    }

    public static File folderOf(EdcPhotoBena photo) {
        // A photo's folder is the parent directory of its file path; the folder's row and the grid
        // filter both match on this.
        return new File(photo.path).getParentFile();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_album, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EdcPhotoBena newest = folders.get(position);
        PhotoListAdapter.show(new File(newest.path), holder.itemView.findViewById(R.id.ivThumb));
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(folderOf(newest).getName());
        // The position is read when the tap happens, not when the row is bound, so it stays
        // correct after rows move.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
