/*
 * Shows short toasts from string resources, using the context stored by init, which must run
 * before the first show.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
