package unnamed;

/** ImageOptions under the names some screens use. */
public class LoadOptions extends ImageOptions {
    public LoadOptions cacheStrategy(DiskCacheStrategy strategy) {
        setDiskStrategy(strategy);
        return this;
    }

    public LoadOptions size(int width, int height) {
        setSize(width, height);
        return this;
    }
}
