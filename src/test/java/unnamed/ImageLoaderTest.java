package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    /** Waits on the main looper until the loader's result has come back to it. */
    public static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** FileProvider keeps the storage root of the first test that used it; each test has its own. */
    public static void clearFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void loadDeliversDecodedBitmapOnUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap[] got = new Bitmap[1];
        Thread[] thread = new Thread[1];
        ImageRequest<Bitmap> request = ImageLoader.withActivity(activity).asBitmap();
        request.loadPath(file.getAbsolutePath());
        request.applyOptions(new LoadOptions().cacheStrategy(CacheStrategy.NONE).size(20, 15)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                got[0] = bitmap;
                thread[0] = Thread.currentThread();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        await(() -> got[0] != null);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        assertEquals(20, got[0].getWidth());
    }
}
