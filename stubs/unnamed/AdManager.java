// Stand-in for the ad service: init records what the app hands it; no ad is loaded or shown.
package unnamed;

import android.content.Context;

import java.util.List;

public class AdManager {
    public static Context context;
    public static List<AdConfig> configs;

    public static void init(Context appContext, String apiKey, Class<?> splashClass, List<AdConfig> adConfigs,
                            Integer[] layoutIds, Class<?>[] adActivities) {
        context = appContext;
        configs = adConfigs;
    }
}
