package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

/** RequestBuilder under the names some screens use. */
public class ImageRequest<T> extends RequestBuilder<T> {
    public ImageRequest(com.bumptech.glide.RequestBuilder<T> request) {
        super(request);
    }

    public void loadPath(String path) {
        load(path);
    }

    public void loadAsset(String assetPath) {
        load(assetPath);
    }

    public void intoView(ImageView view) {
        build().into(view);
    }

    public void addListener(Target<T> target) {
        listen(target);
    }

    public void submit() {
        into(target);
    }

    public ImageRequest<T> applyOptions(LoadOptions loadOptions) {
        apply(loadOptions);
        return this;
    }
}
