/*
 * An editing screen with a square preview as wide as the screen and a drawing view, which loads
 * content in the background on the shared ScreenUtils executor. A placeholder asset is fetched
 * through Glide, and LoadImageTask starts with index 0. The pick button opens EdcPhotosActivity in
 * type 2, and the path it returns is decoded by Glide into PickedImageTarget. Saving runs
 * SaveImageTask once the storage permission is held. Only the latest background task is tracked,
 * and it is cancelled on destroy.
 */
package com.galmetia.redcamera.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetia.redcamera.R;
import com.galmetia.redcamera.vxc.EdcBottleDrawView;
import com.galmetia.redcamera.vxc.EdcImageView;

import java.util.List;
import java.util.concurrent.Future;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

import unnamed.BaseActivity;
import unnamed.LoadImageTask;
import unnamed.PickedImageTarget;
import unnamed.PickerAction;
import unnamed.PickerListener;
import unnamed.PlaceholderListener;
import unnamed.SaveAction;
import unnamed.SaveImageTask;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

public class EdcPipActivity extends BaseActivity implements PermissionCallbacks, View.OnClickListener {
    public FrameLayout previewContainer;
    public EdcImageView previewImage;
    public EdcBottleDrawView drawView;
    public SaveAction saveAction;
    public PickerAction pickerAction;
    /**
     * Each submission overwrites this field, so onDestroy can cancel only the most recent task.
     */
    public Future pendingTask;
    public String imagePath;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EdcPipActivity.class));
    }

    /**
     * The index is passed straight to LoadImageTask. initViews starts it with 0.
     */
    public final void loadImageAsync(int index) {
        pendingTask = ScreenUtils.executor.submit(new LoadImageTask(this, index));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pip;
    }

    @Override
    public void initViews(@Nullable Bundle state) {
        previewContainer = findViewById(R.id.square);
        previewImage = findViewById(R.id.pipImage);
        titleBar.setTitle(getString(R.string.pip_title));
        
        // Width and height are both the screen width, which keeps the preview square.
        setViewSize(previewContainer, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        
        drawView = findViewById(R.id.bottleView);
        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvMore).setOnClickListener(this);
        findViewById(R.id.tvPick).setOnClickListener(this);
        findViewById(R.id.tvTemplate).setOnClickListener(this);
        
        saveAction = new SaveAction(this);

        // submit() loads the asset with no view target, so the result is handled only by
        // PlaceholderListener.
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
        request.load(ScreenUtils.assetPath(
                "empty_img_edt.png"));
        request.addListener(new PlaceholderListener(this));
        request.submit();
        
        loadImageAsync(0);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (perms.contains(storagePermissions[0])) {
            showProgress();
            // Mirrors the tvOk branch, so a save resumes once permission is granted.
            pendingTask = ScreenUtils.executor.submit(new SaveImageTask(this));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A toast appears only when storage is among the denied permissions. Permanent and
        // temporary denials show the same storage message, and -1 means no toast.
        int msgId = -1;
        
        if (perms.contains(storagePermissions[0])) {
            msgId = R.string.perm_storage;
        }
        
        if (msgId != -1 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastUtils.show(msgId);
        } else if (perms.contains(storagePermissions[0])) {
            ToastUtils.show(msgId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13 is the request code EdcPhotosActivity.launchForResult uses. Type 2 sends the path
        // back under the edc_foto_a key.
        if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            imagePath = data.getStringExtra(getString(R.string.edc_foto_a));
            showProgress();
            try {
                PickedImageTarget target = new PickedImageTarget(this);
                // Skips the disk cache and decodes at screen width by screen width, matching the
                // square preview. On success, hiding the progress is left to PickedImageTarget.
                // Only a thrown exception hides it here.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(ScreenUtils.getScreenWidth(),
                                ScreenUtils.getScreenWidth());
                RequestBuilder<Bitmap> request = Glide.with(getContext())
                        .asBitmap();
                request.load(imagePath);
                request.apply(options).into(target);
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOk:
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    showProgress();
                    pendingTask = ScreenUtils.executor.submit(new SaveImageTask(this));
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.perm_storage), 1, storagePermissions);
                }
                break;
            case R.id.tvTemplate:
                // Created on first use and reused on later taps, so its listener is set only once.
                if (pickerAction == null) {
                    pickerAction = new PickerAction(this);
                    pickerAction.listener = new PickerListener(this);
                }
                pickerAction.show();
                break;
            case R.id.tvMore:
                saveAction.show();
                break;
            case R.id.tvPick:
                // Type 2 means a single pick whose path comes back to onActivityResult.
                EdcPhotosActivity.launchForResult(this, 2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingTask != null) {
            // Passing true interrupts the task if it is already running.
            pendingTask.cancel(true);
        }
    }

    public static SaveAction getSaveAction(EdcPipActivity activity) {
        return activity.saveAction;
    }

    public static EdcBottleDrawView getDrawView(EdcPipActivity activity) {
        return activity.drawView;
    }
}
