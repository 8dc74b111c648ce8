/*
 * Static helpers for screen size, sharing, media scanning and asset URIs. They read the context
 * stored by init, so init must run before any method that uses it. The executor is one shared
 * cached thread pool, which ShotTask submits its work to.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenUtils {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The longer side of the screen: a decoded photo needs no more on either side. */
    public static int screenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking the larger of the two sides makes the result the same in portrait and landscape;
        // a 1080x2400 screen gives 2400 either way.
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static void shareFile(Activity activity, File file) {
        // The authority is the package name plus ".fileProvider", and it has to match a provider
        // the app declares, or no URI can be made.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        // The read-grant flag lets whichever app the user picks open the content URI without
        // storage permission of its own.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void scanFile(String path) {
        // Tells the media scanner about the new file, so a later MediaStore query such as
        // PhotoLoader's can find it.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static Uri assetUri(String name) {
        return Uri.parse(assetPath(name));
    }

    public static String assetPath(String name) {
        return "file:///android_asset/" + name;
    }
}
