/*
 * Photo-frame screen that shows a frame image over a photo, and queues frame type 0 through
 * LoadFrameTask on start. The camera button checks the permissions array with EasyPermissions,
 * then either requests it or submits CameraTask. onPermissionsGranted resumes that path when
 * permissions[0] is granted. A picked photo arrives in onActivityResult with request code 13 and
 * is loaded through Glide into FrameTarget, fitted to ScreenUtils.screenSize. Background work goes
 * to ScreenUtils.executor, and the latest Future is kept in pendingTask so onDestroy can cancel
 * it.
 */
package com.galmetia.redcamera.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetia.redcamera.R;
import com.galmetia.redcamera.vxc.EdcImageView;

import java.util.List;
import java.util.concurrent.Future;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

import unnamed.BaseActivity;
import unnamed.CameraTask;
import unnamed.FrameMenu;
import unnamed.FrameMenuListener;
import unnamed.FrameTarget;
import unnamed.LoadFrameTask;
import unnamed.PickMenu;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

public class EdcPhotoFrameActivity extends BaseActivity
        implements
        View.OnClickListener,
        PermissionCallbacks {

    /**
     * Holds only the latest task. loadFrame, the camera button and a permission grant each
     * overwrite it.
     */
    public Future pendingTask;

    public PickMenu pickMenu;
    /**
     * Created on the first tap of fab_view_cat and reused after that, so its listener is set only
     * once.
     */
    public FrameMenu frameMenu;
    public EdcImageView imageView;
    public ImageView frameImageView;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        imageView = findViewById(R.id.parent);
        toolbar.setTitle(getString(R.string.edc_photo_title));
        frameImageView = findViewById(R.id.frameImageView);
        pickMenu = new PickMenu(this);

        // Queues the load for frame type 0, so a frame appears without any user action.
        loadFrame(0);

        findViewById(R.id.btnPhoto).setOnClickListener(this);
        findViewById(R.id.fab_view_edx).setOnClickListener(this);
        findViewById(R.id.btnPickPhoto).setOnClickListener(this);
        findViewById(R.id.fab_view_cat).setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_foto_frame_edc;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
    }

    public static void startPhotoFrame(Context context) {
        Intent intent = new Intent(context, EdcPhotoFrameActivity.class);
        context.startActivity(intent);
    }

    public static ImageView getFrameImageView(EdcPhotoFrameActivity activity) {
        return activity.frameImageView;
    }

    public static PickMenu getPickMenu(EdcPhotoFrameActivity activity) {
        return activity.pickMenu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPhoto:
                // Request id 1 is passed back to onPermissionsGranted and onPermissionsDenied, and
                // neither of them checks it.
                if (!EasyPermissions.hasPermissions(this, permissions)) {
                    EasyPermissions.requestPermissions(
                            this,
                            getString(R.string.edc_pyy),
                            1,
                            permissions);
                    // Returns without showing progress. The camera task starts later, from
                    // onPermissionsGranted, if permissions[0] is granted.
                    return;
                }
                showProgress();
                pendingTask = ScreenUtils.executor
                        .submit(new CameraTask(this));
                break;
            case R.id.btnPickPhoto:
                pickMenu.run();
                break;
            case R.id.fab_view_edx:
                EdcPhotosActivity.launchForResult(this, 2);
                break;
            case R.id.fab_view_cat:
                if (frameMenu == null) {
                    frameMenu = new FrameMenu(this);
                    frameMenu.listener = new FrameMenuListener(this);
                }
                frameMenu.run();
                break;
        }
    }


    /**
     * The task for the given type runs on the shared executor, and its Future replaces
     * pendingTask.
     */
    public void loadFrame(int type) {
        pendingTask = ScreenUtils.executor
                .submit(new LoadFrameTask(this, type));
    }


    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 13) {
                String path = data.getStringExtra(getString(R.string.edc_foto_a));
                // Progress is shown here. This method hides it again only when building the
                // request throws.
                showProgress();
                try {
                    FrameTarget target = new FrameTarget(this);
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(ScreenUtils.screenSize(), ScreenUtils.screenSize());
                    RequestBuilder<Bitmap> request = Glide
                            .with(getActivityContext())
                            .asBitmap();
                    request.load(path);
                    // into returns at once. The bitmap, fitted within screenSize on both sides, is
                    // delivered to FrameTarget.
                    request.apply(options)
                            .into(target);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }
        }
    }


    @Override public void onPermissionsGranted(int requestId, @NonNull List<String> perms) {
        // Only permissions[0] decides. If it is granted, the camera task starts even when other
        // requested permissions were denied.
        if (perms.contains(permissions[0])) {
            showProgress();
            pendingTask = ScreenUtils.executor
                    .submit(new CameraTask(this));
        }
    }

    @Override public void onPermissionsDenied(int requestId,
                                              @NonNull List<String> perms
    ) {
        // -1 means no message. R.string.edc_pyy is chosen only when permissions[0] is among the
        // denied permissions.
        int key = -1;
        if (perms.contains(permissions[0])) {
            key = R.string.edc_pyy;
        }

        // For a permanent denial of permissions[0], the message is shown and the method returns.
        // Otherwise, a message is shown only when permissions[0] was denied.
        if (key != -1 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastUtils.show(key);
            return;
        }

        // This is the same test that set key, so key is never -1 when the message is shown.
        if (perms.contains(permissions[0])) {
            ToastUtils.show(key);
        }
    }
}
