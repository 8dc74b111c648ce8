package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** A thin face over Glide: the screens load through these names only. */
public class ImageLoader {
    public final RequestManager manager;

    public ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader withActivity(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader withContext(Context context) {
        return with(context);
    }

    public ImageRequest<Bitmap> asBitmap() {
        return new ImageRequest<>(manager.asBitmap());
    }

    public RequestBuilder<Bitmap> asType() {
        return asBitmap();
    }
}
