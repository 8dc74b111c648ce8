/*
 * Runs once when the application process starts, before any activity. It stores the application
 * context in a static field and initialises the toast and screen helpers. It then builds two ad
 * configurations and passes them to AdManager.init, together with the splash activity class, an
 * integer array and two activity classes. Both configurations are in the list before
 * AdManager.init receives it.
 */
package com.galmetia.redcamera;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.galmetia.redcamera.act.SplashActivity;
import com.cupo.deyta.CerAneActivity;
import com.cupo.deyta.CerBagActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

public class EdcApp extends MultiDexApplication {

    /**
     * Assigned as the first step of onCreate, so code that reads it before the application object
     * is created sees null.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;
        ToastUtils.init(this);
        ScreenUtils.init(this);

        List<AdConfig> adConfigs = new ArrayList<>();
        // Ids are collected in the order added: three native, three interstitial, a test device,
        // then three banner ids.
        AdConfig.Builder fbBuilder = AdConfig.forFacebook("YOUR_FACEBOOK_APP_ID");
        fbBuilder.addNativeId("YOUR_FACEBOOK_NATIVE_PLACEMENT_ID_1");
        fbBuilder.addNativeId("YOUR_FACEBOOK_NATIVE_PLACEMENT_ID_2");
        fbBuilder.addNativeId("YOUR_FACEBOOK_NATIVE_PLACEMENT_ID_3");

        fbBuilder.addInterstitialId("YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1");
        fbBuilder.addInterstitialId("YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2");
        fbBuilder.addInterstitialId("YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_3");
        fbBuilder.addTestDevice();
        fbBuilder.addBannerId("YOUR_FACEBOOK_BANNER_PLACEMENT_ID_1");
        fbBuilder.addBannerId("YOUR_FACEBOOK_BANNER_PLACEMENT_ID_2");
        fbBuilder.addBannerId("YOUR_FACEBOOK_BANNER_PLACEMENT_ID_3");
        adConfigs.add(fbBuilder.build());

        // This second builder gets native and interstitial ids and a test device, but no banner
        // ids.
        AdConfig.Builder builder = AdConfig
            .forAdMob("YOUR_ADMOB_APP_ID");
        builder.addNativeId("YOUR_ADMOB_NATIVE_UNIT_ID_1");
        builder.addNativeId("YOUR_ADMOB_NATIVE_UNIT_ID_2");
        builder.addNativeId("YOUR_ADMOB_NATIVE_UNIT_ID_3");

        builder.addInterstitialId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_1");
        builder.addInterstitialId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2");
        builder.addInterstitialId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_3");

        builder.addTestDevice();
        adConfigs.add(builder.build());

        // Called last, so ToastUtils and ScreenUtils are already set up and the list holds the
        // forFacebook config first and the forAdMob config second.
        AdManager.init(this,
                "YOUR_API_KEY",
                SplashActivity.class,
                adConfigs,
                new Integer[]{2131427399},
                new Class[]{CerAneActivity.class, CerBagActivity.class});
    }

}
