package unnamed;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy CACHE_ALL = new DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
    public final com.bumptech.glide.load.engine.DiskCacheStrategy strategy;

    public DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
