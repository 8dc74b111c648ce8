package unnamed;

/** No disk cache: the picked file is decoded again each time. */
public class CacheStrategy extends DiskCacheStrategy {
    public static final CacheStrategy NONE = new CacheStrategy();

    public CacheStrategy() {
        super(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
    }
}
