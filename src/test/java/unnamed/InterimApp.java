package unnamed;

import android.app.Application;

/** Until home's issue lets EdcApp compile: the same helper inits, without the ad stand-in. */
public class InterimApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        ScreenUtils.init(this);
    }
}
