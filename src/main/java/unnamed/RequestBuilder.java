package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/** One load: source and options are set first; into, or override after listen, starts it. */
public class RequestBuilder<T> {
    public final com.bumptech.glide.RequestBuilder<T> request;
    public Object source;
    public boolean skipMemoryCache;
    public RequestOptions options = new RequestOptions();
    public Target<T> target;

    public RequestBuilder(com.bumptech.glide.RequestBuilder<T> request) {
        this.request = request;
    }

    public void load(String path) {
        source = path;
    }

    public RequestBuilder<T> apply(ImageOptions imageOptions) {
        options = options.apply(imageOptions.options);
        return this;
    }

    public com.bumptech.glide.RequestBuilder<T> build() {
        return request.load(source).apply(skipMemoryCache ? options.skipMemoryCache(true) : options);
    }

    public void into(Target<T> target) {
        build().into(target);
    }

    public void listen(Target<T> target) {
        this.target = target;
    }

    public void override(int width, int height) {
        options = options.override(width, height);
        into(target);
    }
}
