/*
 * A photo picker screen that shows device photos in a three-column grid with an album list above,
 * and lets the user pick existing photos or take a new one with the camera. The chosen photos live
 * in the static list PhotoSelection.selected, which the adapters, callbacks and this activity all
 * share; it is capped by maxSelect and cleared when the screen is destroyed. The storage
 * permission is needed before anything loads, and the screen closes if it is denied. What the
 * confirm button does depends on startType: type 1 opens a named activity with the first chosen
 * path, and type 2 returns that path to the caller.
 */
package com.galmetia.redcamera.act;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.galmetia.redcamera.pes.EdcPhotoBena;
import com.galmetia.redcamera.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

import unnamed.BaseActivity;
import unnamed.HidePanelListener;
import unnamed.PhotoAdapter;
import unnamed.PhotoClickListener;
import unnamed.PhotoLoadCallback;
import unnamed.PhotoLoader;
import unnamed.PhotoSelection;
import unnamed.ScreenUtils;
import unnamed.ThumbAdapter;
import unnamed.ThumbClickListener;
import unnamed.ToastUtils;

/**
 * 相册选择页面
 */
public class EdcPhotosActivity extends BaseActivity implements PermissionCallbacks, View.OnClickListener {
    /**
     * Upper bound on the shared selection, used by the count text and by the camera result. It is
     * forced to 1 in setupLists when startType is 1 or 2.
     */
    public int maxSelect = 9;
    /**
     * Comes from the "eda_startType" extra and stays 0 when the extra is absent. Values 1 and 2
     * switch to single select and choose what the confirm button does.
     */
    public int startType;
    public String targetClassName;
    /**
     * Target file handed to the camera. It is kept across recreation so the camera result can
     * still find it.
     */
    public File photoFile;

    public RecyclerView photoGrid;
    public RecyclerView thumbList;
    public PhotoAdapter photoAdapter;
    public ThumbAdapter thumbAdapter;
    public PhotoLoader photoLoader;
    public TextView countText;
    public TextView albumText;
    public LinearLayout headerLayout;
    public RelativeLayout bottomPanel;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    /**
     * Request code 13 is the one EdcPipActivity checks for. className is only resolved, through
     * Class.forName, when type is 1 and the user confirms.
     */
    public static void launchWithClass(Activity activity, int type, String className) {
        Intent intent = new Intent(activity, EdcPhotosActivity.class);
        intent.putExtra("eda_startType", type);
        intent.putExtra("edc_className", className);
        activity.startActivityForResult(intent, 13);
    }

    /**
     * Leaves targetClassName null, so it suits type 2, where the picked path is returned as a
     * result rather than forwarded.
     */
    public static void launchForResult(Activity activity, int type) {
        Intent intent = new Intent(activity, EdcPhotosActivity.class);
        intent.putExtra("eda_startType", type);
        activity.startActivityForResult(intent, 13);
    }

    /**
     * Refreshes the "count / max" text and then shrinks it away and hides it. showCount is the
     * matching call that pops it back in.
     */
    public final void updateCountText() {
        countText.setText(getString(R.string.photo_count, PhotoSelection.count(), maxSelect));
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
        anim.setDuration(200);
        countText.startAnimation(anim);
        countText.setVisibility(View.GONE);
    }

    /**
     * Runs only once the storage permission is held, either from initViews or from
     * onPermissionsGranted, so the loader never queries photos without it.
     */
    public final void setupLists() {
        showProgress();
        // 网格列表设置
        ((SimpleItemAnimator) photoGrid.getItemAnimator()).setSupportsChangeAnimations(false);
        // Three photos per row.
        photoGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoAdapter = new PhotoAdapter(new ArrayList<EdcPhotoBena>(), this);
        photoAdapter.onItemClickListener = new PhotoClickListener(this);
        photoGrid.setAdapter(photoAdapter);
        
        // 缩略图列表设置
        thumbAdapter = new ThumbAdapter(new ArrayList<EdcPhotoBena>(), this);
        thumbList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        thumbList.setAdapter(thumbAdapter);
        thumbAdapter.onItemClickListener = new ThumbClickListener(this);
        
        // 加载照片
        photoLoader = new PhotoLoader();
        // The callback is built with this activity, so loaded results come back here.
        PhotoLoadCallback callback = new PhotoLoadCallback(this);
        photoLoader.load(this, callback);
        
        // 单选模式设置
        if (startType == 1 || startType == 2) {
            photoAdapter.singleSelect = true;
            maxSelect = 1;
        }
    }

    /**
     * Both animator sets are built on the first call and then reused, so headerLayout.getTop() is
     * read only once; later layout changes do not change the slide distance. Hiding slides the
     * album list down by the header's top offset over 200 ms while the panel fades out. Showing
     * reverses this over 300 ms. The fades set no duration of their own and so use the animator
     * default.
     */
    public final void toggleBottomPanel(boolean show) {
        if (showAnimator == null) {
            // 隐藏动画
            ObjectAnimator scrollUp = ObjectAnimator.ofFloat(
                    thumbList, getString(R.string.anim_translation_y), 0.0f, headerLayout.getTop());
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(
                    bottomPanel, getString(R.string.anim_alpha), 1.0f, 0.0f);
            scrollUp.setDuration(200);
            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new HidePanelListener(this));
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.play(scrollUp).with(fadeOut);
            
            // 显示动画
            ObjectAnimator scrollDown = ObjectAnimator.ofFloat(
                    thumbList, getString(R.string.anim_translation_y), headerLayout.getTop(), 0.0f);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(
                    bottomPanel, getString(R.string.anim_alpha), 0.0f, 1.0f);
            scrollDown.setDuration(300);
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.play(scrollDown).with(fadeIn);
        }
        // The panel must be visible before the fade-in starts or nothing would show. The hide path
        // does not change visibility here and leaves the end state to the listener attached to
        // hideAnimator.
        if (show) {
            bottomPanel.setVisibility(View.VISIBLE);
        }
        (show ? showAnimator : hideAnimator).start();
    }

    /**
     * Builds a unique path under external storage from resource segments, the app name and the
     * current millisecond timestamp, followed by ".jpg". The parent directories and an empty file
     * are created before the camera opens. If an IOException is thrown, the camera is not
     * launched.
     */
    public final void createCaptureFile() {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + getString(R.string.edc_foto_path) + getString(R.string.app_name)
                    + getString(R.string.edc_foto_path_c) + System.currentTimeMillis() + ".jpg";
            photoFile = new File(path);
            photoFile.getParentFile().mkdirs();
            photoFile.createNewFile();
            dispatchCameraIntent();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void dispatchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    public void readArguments(Intent intent) {
        startType = intent.getIntExtra("eda_startType", startType);
        targetClassName = intent.getStringExtra("edc_className");
    }

    @Override
    public void initViews(@Nullable Bundle state) {
        // The title bar is inherited from BaseActivity.
        titleBar.setTitle(getString(R.string.photos_title));
        titleBar.refresh();
        
        photoGrid = findViewById(R.id.photoGrid);
        // tvOk is both the count label and the confirm button.
        countText = findViewById(R.id.tvOk);
        thumbList = findViewById(R.id.albumList);
        bottomPanel = findViewById(R.id.bottomPanel);
        headerLayout = findViewById(R.id.header);
        albumText = findViewById(R.id.tvAlbum);
        // The camera may outlive this screen; its result needs the file it was handed.
        if (state != null) {
            photoFile = (File) state.getSerializable("edc_photoFile");
        }
        
        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvAlbum).setOnClickListener(this);
        findViewById(R.id.ivAlbum).setOnClickListener(this);
        findViewById(R.id.bottomPanel).setOnClickListener(this);
        findViewById(R.id.tvClear).setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            setupLists();
        } else {
            // Request code 1 is shared with the camera request, so the callbacks tell the two
            // apart by which permission the list holds.
            EasyPermissions.requestPermissions(this, getString(R.string.perm_storage), 1, storagePermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the first entry of each permission array is checked to decide which flow was
        // granted.
        if (perms.contains(storagePermissions[0])) {
            setupLists();
        }
        if (perms.contains(cameraPermissions[0])) {
            createCaptureFile();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When storage is permanently denied, the screen closes and a toast explains why. If
        // camera is in the list too, the camera message replaces the storage one because it is
        // assigned later. -13 marks that neither applies and no toast is shown. When the denial is
        // not permanent, a storage denial still closes the screen silently and a camera denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            int msgId = -13;
            if (perms.contains(storagePermissions[0])) {
                msgId = R.string.perm_storage;
                super.onBackPressed();
            }
            if (perms.contains(cameraPermissions[0])) {
                msgId = R.string.perm_camera;
            }
            if (msgId != -13) {
                ToastUtils.show(msgId);
            }
        } else {
            if (perms.contains(storagePermissions[0])) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in initViews.
        outState.putSerializable("edc_photoFile", photoFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // The grid jumps to the top after the captured file is handed to
                // ScreenUtils.scanFile.
                ScreenUtils.scanFile(photoFile.getAbsolutePath());
                photoGrid.scrollToPosition(0);
                
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth, outHeight and
                // outMimeType and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                
                // lastModified is in milliseconds and is divided down to whole seconds, so 1500 ms
                // becomes 1.
                EdcPhotoBena photo = new EdcPhotoBena(photoFile.getName(),
                        photoFile.getAbsolutePath(),
                        photoFile.lastModified() / 1000,
                        options.outWidth,
                        options.outHeight,
                        photoFile.length(),
                        getImageDuration(photoFile.getAbsolutePath()),
                        options.outMimeType);
                
                // In single-select modes, a new capture replaces any earlier pick.
                if (startType == 1 || startType == 2) {
                    PhotoSelection.selected.clear();
                }
                // The capture is dropped once the cap is reached: with 9 of 9 already selected, it
                // is not added.
                if (PhotoSelection.count() < maxSelect) {
                    PhotoSelection.selected.add(photo);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Removes the empty placeholder created before the camera opened.
            photoFile.delete();
        }
    }

    /**
     * Returns 0 whenever the duration key is absent or unparseable, which covers plain images,
     * because parseLong(null) throws and every exception is swallowed. The retriever is always
     * released, and release is wrapped because it can throw IOException.
     */
    private long getImageDuration(String path) {
        long duration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
        } catch (Exception ignored) {
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
        }
        return duration;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCamera:
                // Without the permission, the request result arrives in onPermissionsGranted,
                // which then calls createCaptureFile.
                if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
                    createCaptureFile();
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.perm_camera), 1, cameraPermissions);
                }
                break;
            case R.id.ivAlbum:
            case R.id.tvAlbum:
                // Shows the panel when it is GONE and hides it in any other state.
                toggleBottomPanel(bottomPanel.getVisibility() == View.GONE);
                break;
            case R.id.tvClear:
                // Clears the shared selection, hides the count label and redraws every grid cell
                // so no tick marks remain.
                PhotoSelection.selected.clear();
                updateCountText();
                photoAdapter.notifyDataSetChanged();
                break;
            case R.id.tvOk:
                if (startType == 0) {
                    PhotoSelection.count();
                } else if (startType == 1) {
                    // Forwards the first selected path under "edb_imagePath", the key
                    // EgaViewImageActivity reads, so at least one selection is expected. finish()
                    // drops the picker from the back stack. If the class name cannot be resolved,
                    // the screen stays open.
                    try {
                        Intent intent = new Intent(getContext(), Class.forName(targetClassName));
                        intent.putExtra("edb_imagePath", PhotoSelection.selected.get(0).path);
                        startActivity(intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (startType == 2) {
                    Intent result = new Intent();
                    // Returns the path under the key from R.string.edc_foto_a, the same resource
                    // EdcPipActivity reads in its result handler.
                    result.putExtra(getString(R.string.edc_foto_a), PhotoSelection.selected.get(0).path);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
                break;
            case R.id.bottomPanel:
                // Tapping the panel area outside the album list closes it.
                toggleBottomPanel(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // PhotoSelection is static and outlives this screen, so it is emptied here so the next
        // picker starts with no selection. A loader thread still running is interrupted.
        PhotoSelection.selected.clear();
        if (photoLoader != null && photoLoader.thread.isAlive()) {
            photoLoader.thread.interrupt();
        }
    }

    /**
     * These static helpers give the adapter, label, panel and loader fields and the count and
     * panel methods to any object that holds an instance of this activity.
     */
    public static PhotoAdapter getPhotoAdapter(EdcPhotosActivity activity) {
        return activity.photoAdapter;
    }

    public static TextView getAlbumText(EdcPhotosActivity activity) {
        return activity.albumText;
    }

    public static ThumbAdapter getThumbAdapter(EdcPhotosActivity activity) {
        return activity.thumbAdapter;
    }

    public static RelativeLayout getBottomPanel(EdcPhotosActivity activity) {
        return activity.bottomPanel;
    }

    public static void refreshCount(EdcPhotosActivity activity) {
        activity.updateCountText();
    }

    public static void showCount(EdcPhotosActivity activity) {
        // The text is always refreshed, but the pop-in animation runs only when the label was
        // hidden, so repeated calls do not restart it.
        activity.countText.setText(activity.getString(R.string.photo_count, PhotoSelection.count(), activity.maxSelect));
        if (activity.countText.getVisibility() == View.GONE) {
            activity.countText.setVisibility(View.VISIBLE);
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
            anim.setDuration(200);
            activity.countText.startAnimation(anim);
        }
    }

    public static PhotoLoader getPhotoLoader(EdcPhotosActivity activity) {
        return activity.photoLoader;
    }

    public static void togglePanel(EdcPhotosActivity activity, boolean show) {
        activity.toggleBottomPanel(show);
    }
}
