/*
 * onCreate runs a fixed order, setContentView then readArguments then initViews, so a subclass can
 * find its views and use intent values inside initViews. The class also holds one lazily built
 * progress dialog, a main-thread Handler, and a TitleBar over the platform action bar.
 */
package unnamed;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every screen: sets its layout, reads its intent, then builds its views; hands permission results
 * to a screen that implements PermissionCallbacks.
 */
public abstract class BaseActivity extends Activity {
    public String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * permissions refers to the storagePermissions array itself, not a copy.
     */
    public String[] permissions = storagePermissions;
    public TitleBar titleBar;
    public TitleBar toolbar;
    public ProgressDialog progress;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    public void readArguments(Intent intent) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Both names get one shared TitleBar, so calls through either act on the same action bar.
        titleBar = toolbar = new TitleBar();
        readArguments(getIntent());
        initViews(savedInstanceState);
    }

    public Handler getHandler() {
        return handler;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivityContext() {
        return this;
    }

    public void showProgress() {
        // Built once and reused; the back button cannot dismiss it, only hideProgress can.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
        }
        progress.show();
    }

    public void hideProgress() {
        // Does nothing if showProgress has never built the dialog.
        if (progress != null) {
            progress.dismiss();
        }
    }

    public void setViewSize(View view, int width, int height) {
        // The view must already have layout parameters, for example by being inflated into a
        // parent; width and height are in pixels or a LayoutParams constant.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public void handleBackPress() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
        super.onRequestPermissionsResult(requestCode, perms, results);
        // super runs first, then the library dispatches grants and denials to this activity's
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, perms, results, this);
    }

    /** The action bar as the screen's title bar; its back arrow finishes the screen. */
    public class TitleBar {
        public void init() {
            ActionBar bar = getActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
        }

        public void setTitle(String title) {
            BaseActivity.this.setTitle(title);
            // Re-applies the up arrow after each title change; init skips it when the activity has
            // no action bar.
            init();
        }

        public void refresh() {
            invalidateOptionsMenu();
        }
    }
}
