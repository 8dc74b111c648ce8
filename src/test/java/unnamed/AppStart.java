/*
 * Robolectric helpers that start the app the way a launcher would, plus the start test built on
 * them. launch opens the launcher activity, moves the main looper's clock past the splash delay,
 * and then builds whatever activity the splash started. The test renders the top activity to
 * target/start.png and checks that it is MainActivity.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.galmetia.redcamera.EdcApp;
import com.galmetia.redcamera.act.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Waits on the main looper until the loader's result has come back to it. */
    public static void await(java.util.function.BooleanSupplier done) throws Exception {
        // The condition is checked before each idle, and the loop sleeps 10 ms between rounds and
        // gives up after 10 s. Idling runs whatever background threads have posted to the main
        // looper with runOnUiThread.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** FileProvider keeps the storage root of the first test that used it; each test has its own. */
    public static void clearFileProviderRoots() throws Exception {
        // The field is not public, so setAccessible is needed before the static map can be read
        // and cleared.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    public static ActivityController<?> launch() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        Activity splash = (Activity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        // Advancing the looper's clock 1570 ms lets the splash's delayed work run, which is how
        // SplashRunnable starts the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1570));
        return start(shadowOf(splash).getNextStartedActivity());
    }

    public static ActivityController<?> start(Intent intent) throws Exception {
        // The activity class is looked up from the intent's component name, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void start() throws Exception {
        Activity top = (Activity) launch().get();
        System.out.println(top.getClass().getName());
        var view = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Checks that the application object reached AdManager.context as well as that the top
        // screen is MainActivity.
        assertTrue(AdManager.context instanceof EdcApp && top instanceof MainActivity);
    }
}
