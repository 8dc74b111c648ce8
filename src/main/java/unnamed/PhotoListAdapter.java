/*
 * Shows a list of image files as tappable thumbnails. The static show method loads any file into
 * an ImageView with Glide, and ThumbAdapter and ShotTask reuse it too. Tapping a row opens
 * EgaViewImageActivity with the file's path under "edb_imagePath". The files list is public and
 * can be swapped from outside, as ShotTask does before it calls notifyDataSetChanged.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EgaViewImageActivity;

import java.io.File;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<File> files;

    public PhotoListAdapter(List<File> files) {
        this.files = files;
    }

    /**
     * Loads the file as a bitmap by its path string, tied to the view's context, so the request
     * follows that context's lifecycle.
     */
    public static void show(File file, ImageView view) {
        Glide.with(view.getContext()).asBitmap().load(file.getPath()).into(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here. The
        // layout's root must itself be an ImageView, because onBindViewHolder casts itemView to
        // one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = files.get(position);
        show(file, (ImageView) holder.itemView);
        // The lambda captures this bind's file, and the listener is set again on every bind, so a
        // recycled row never opens the file it showed earlier.
        holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(v.getContext(), EgaViewImageActivity.class).putExtra("edb_imagePath", file.getPath())));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
