package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
        ImageRequest<Bitmap> request = ImageLoader.with(holder.itemView.getContext()).asBitmap();
        request.loadAsset(dataList.get(position).toString());
        request.intoView((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> listener.onSelect(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
