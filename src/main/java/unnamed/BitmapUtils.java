package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.List;

public class BitmapUtils {
    public static boolean hasPermissions(Activity activity, String[] perms) {
        for (String perm : perms) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Explains with text first when the system asks for a rationale, then asks for perms. */
    public static void requestPermissions(Activity activity, String text, int code, String[] perms) {
        for (String perm : perms) {
            if (activity.shouldShowRequestPermissionRationale(perm)) {
                new AlertDialog.Builder(activity).setMessage(text)
                        .setPositiveButton(android.R.string.ok, (d, w) -> activity.requestPermissions(perms, code))
                        .show();
                return;
            }
        }
        activity.requestPermissions(perms, code);
    }

    /** After a denial, a permission the system no longer explains was denied for good. */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            if (!activity.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleAll(Bitmap[] bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            recycle(bitmap);
        }
    }

    /** A copy of the width x height region at left, top; recycleSource frees the source after. */
    public static Bitmap extractRegion(Bitmap source, float width, float height, float left, float top, boolean recycleSource) {
        Bitmap region = Bitmap.createBitmap(source, (int) left, (int) top, (int) width, (int) height);
        if (recycleSource) {
            recycle(source);
        }
        return region;
    }
}
