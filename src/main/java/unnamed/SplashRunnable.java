/*
 * Starts MainActivity and then finishes the splash screen, so pressing back from the main screen
 * does not return to it.
 */
package unnamed;

import com.galmetia.redcamera.act.MainActivity;
import com.galmetia.redcamera.act.SplashActivity;

public class SplashRunnable implements Runnable {
    public SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.start(activity);
        activity.finish();
    }
}
