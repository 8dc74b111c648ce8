/*
 * Shows the splash layout and, 1570 ms later, runs a SplashRunnable through the base activity's
 * handler.
 */
package com.galmetia.redcamera.act;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galmetia.redcamera.R;

import unnamed.BaseActivity;
import unnamed.SplashRunnable;

public class SplashActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        getHandler().postDelayed(new SplashRunnable(this), 1570L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
