/*
 * Lists frame Uris: each row inflates item_frame and casts it to ImageView, so its root must be
 * one. Glide loads the Uri into it, and a tap passes the row's position to listener.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galmetia.redcamera.R;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Uri> dataList;
    public FrameSelectListener listener;

    public FrameAdapter(List<Uri> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).asBitmap().load(dataList.get(position)).into((ImageView) holder.itemView);
        // listener is read when the tap happens, so it can be assigned after the adapter is built.
        holder.itemView.setOnClickListener(v -> listener.onSelect(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
