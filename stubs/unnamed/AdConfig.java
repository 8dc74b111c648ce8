// Stand-in for the ad service's configuration: it only keeps the ids it is given; no ad is shown.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {
    public final String network;
    public final String appId;
    public final List<String> nativeIds = new ArrayList<>();
    public final List<String> interstitialIds = new ArrayList<>();
    public final List<String> bannerIds = new ArrayList<>();
    public boolean testDevice;

    public AdConfig(String network, String appId) {
        this.network = network;
        this.appId = appId;
    }

    public static Builder forFacebook(String appId) {
        return new Builder(new AdConfig("facebook", appId));
    }

    public static Builder forAdMob(String appId) {
        return new Builder(new AdConfig("admob", appId));
    }

    public static class Builder {
        public final AdConfig config;

        public Builder(AdConfig config) {
            this.config = config;
        }

        public void addNativeId(String id) {
            config.nativeIds.add(id);
        }

        public void addInterstitialId(String id) {
            config.interstitialIds.add(id);
        }

        public void addBannerId(String id) {
            config.bannerIds.add(id);
        }

        public void addTestDevice() {
            config.testDevice = true;
        }

        public AdConfig build() {
            return config;
        }
    }
}
