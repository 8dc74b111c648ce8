package unnamed;

import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {
    public RequestOptions options = new RequestOptions();

    public ImageOptions setCacheable(boolean cacheable) {
        options = options.skipMemoryCache(!cacheable);
        return this;
    }

    public ImageOptions setDiskStrategy(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy.strategy);
        return this;
    }

    public ImageOptions setSize(int width, int height) {
        options = options.override(width, height);
        return this;
    }
}
