/*
 * Each row shows the photo file through PhotoListAdapter.show and a check mark for membership in
 * the shared PhotoSelection.selected list; taps go to onItemClickListener. The selection lives
 * outside the adapter, so whoever changes it must call notifyItemChanged, as PhotoClickListener
 * does.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcPhotosActivity;
import com.galmetia.redcamera.pes.EdcPhotoBena;

import java.io.File;
import java.util.List;

/** The photo grid: each photo with a mark that shows whether it is selected. */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<EdcPhotoBena> photos;
    public final EdcPhotosActivity activity;
    public PhotoClickListener onItemClickListener;
    public boolean singleSelect;

    public PhotoAdapter(List<EdcPhotoBena> photos, EdcPhotosActivity activity) {
        this.photos = photos;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EdcPhotoBena photo = photos.get(position);
        PhotoListAdapter.show(new File(photo.path), holder.itemView.findViewById(R.id.ivPhoto));
        ImageView check = holder.itemView.findViewById(R.id.ivCheck);
        // contains relies on equals, which EdcPhotoBena does not override, so only the very same
        // object counts as selected.
        check.setImageResource(PhotoSelection.selected.contains(photo) ? R.drawable.check_on : R.drawable.check_off);
        // The position is read at tap time, so it follows inserts and removals made since binding.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
