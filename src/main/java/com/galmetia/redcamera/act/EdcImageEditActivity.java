/*
 * Image editor that loads the file named by the "edb_imagePath" extra through Glide into
 * ImageLoadListener. It keeps originalBitmap and currentBitmap, which the static accessors expose
 * to helper tasks. Color filters and saves run on ScreenUtils.executor, and the latest Future is
 * kept in pendingTask so onDestroy can cancel it. Stickers arrive through a chain: a result with
 * request code 13 carries a picked path, which opens EdcCropActivity. The crop screen's 1032
 * result is then decoded, rotated by its EXIF orientation and placed on the sticker view.
 */
package com.galmetia.redcamera.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetia.redcamera.R;
import com.galmetia.redcamera.edx.EdcStickerView;
import com.galmetia.redcamera.edx.EdcTouchBase;
import com.galmetia.redcamera.edx.EdcTouchImageView;

import java.io.IOException;
import java.util.concurrent.Future;

import unnamed.ActionHandler;
import unnamed.BaseActivity;
import unnamed.ColorFilterTask;
import unnamed.ImageLoadListener;
import unnamed.SaveImageTask;
import unnamed.ScreenUtils;
import unnamed.StickerAction;

public class EdcImageEditActivity extends BaseActivity
        implements
        View.OnClickListener {

    /**
     * currentBitmap is what showCurrentBitmap displays. resetToOriginal points it at the same
     * object as originalBitmap rather than a copy.
     */
    public Bitmap currentBitmap;
    public Bitmap originalBitmap;

    /**
     * Only the most recent task is kept. Starting another overwrites the reference, so onDestroy
     * cancels just the last one.
     */
    public Future pendingTask;

    public ActionHandler actionHandler;
    public EdcStickerView stickerView;
    public EdcTouchImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_edit_edc;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        toolbar.setTitle("Image edit");

        String path = getIntent().getStringExtra("edb_imagePath");
        imageView = findViewById(R.id.touchImage);
        imageView.setDisplayType(EdcTouchBase.DisplayType.FIT_TO_SCREEN);
        stickerView = findViewById(R.id.stickerSurface);

        // Decoded no larger than screenSize on either side and cached with DiskCacheStrategy.ALL.
        // The bitmap goes to ImageLoadListener.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(ScreenUtils.screenSize(), ScreenUtils.screenSize());
        RequestBuilder<Bitmap> requestBuilder = Glide
                .with(this)
                .asBitmap();
        requestBuilder.load(path);
        requestBuilder.apply(options)
                .into(new ImageLoadListener(EdcImageEditActivity.this));

        findViewById(R.id.saveDiskImage).setOnClickListener(this);
        findViewById(R.id.sharedImage).setOnClickListener(this);
        findViewById(R.id.effect_action_menu).setOnClickListener(this);
        findViewById(R.id.crop_edh_cl).setOnClickListener(this);
        findViewById(R.id.splash_menu).setOnClickListener(this);


        actionHandler = new ActionHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pendingTask stays null until the first save, share or filter, hence the check.
        // cancel(true) also interrupts a task that is already running.
        imageView.release();
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The name includes System.currentTimeMillis(), so each save makes a new file.
            case R.id.saveDiskImage:
                showProgress();
                pendingTask = ScreenUtils.executor
                        .submit(new SaveImageTask(this, Environment.getExternalStorageDirectory().getAbsolutePath()
                                + getString(R.string.edc_foto_path)
                                + getString(R.string.app_name)
                                + getString(R.string.edc_foto_path_e)
                                + System.currentTimeMillis()
                                + ".jpg"));
                break;
            // Share uses a fixed name with no timestamp, the same path EdcCropActivity saves to,
            // so it overwrites that file each time.
            case R.id.sharedImage:
                showProgress();
                pendingTask = ScreenUtils.executor
                        .submit(new SaveImageTask(this, Environment.getExternalStorageDirectory().getAbsolutePath()
                                + getString(R.string.edc_foto_path)
                                + getString(R.string.app_name)
                                + getString(R.string.edc_foto_path_s)
                                + ".jpg"));
                break;
            case R.id.effect_action_menu:
                actionHandler.run();
                break;
            // A new StickerAction is built and run on every tap.
            case R.id.crop_edh_cl:
                Runnable action = new StickerAction(this);
                action.run();
                break;
            case R.id.splash_menu:
                EdcPhotosActivity.launchForResult(this, 2);
                break;
        }
    }


    /**
     * Started without a request code, so this screen sends no result back to the caller.
     */
    public static void startImageEdit(Context context, String path) {
        Intent intent = new Intent(context, EdcImageEditActivity.class);
        intent.putExtra("edb_imagePath", path);
        context.startActivity(intent);
    }


    public static Bitmap getCurrentBitmap(EdcImageEditActivity activity) {
        return activity.currentBitmap;
    }

    /**
     * Both setters return the bitmap they store, so a caller can use the value in the same
     * expression.
     */
    public static Bitmap setCurrentBitmap(EdcImageEditActivity activity,
                                          Bitmap bitmap
    ) {
        activity.currentBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap setOriginalBitmap(EdcImageEditActivity activity,
                                           Bitmap bitmap
    ) {
        activity.originalBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getOriginalBitmap(EdcImageEditActivity activity) {
        return activity.originalBitmap;
    }

    public static EdcTouchImageView getImageView(EdcImageEditActivity activity) {
        return activity.imageView;
    }

    public static EdcStickerView getStickerView(EdcImageEditActivity activity) {
        return activity.stickerView;
    }

    /**
     * The progress indicator is shown here, and this class never hides it itself. The task's
     * Future replaces pendingTask.
     */
    public void applyColorFilter(ColorMatrix matrix, int type) {
        showProgress();
        pendingTask = ScreenUtils.executor
                .submit(new ColorFilterTask(this, matrix, type));
    }

    public void showCurrentBitmap() {
        imageView.setImageBitmap(currentBitmap);
    }

    /**
     * Only the field changes. The view shows the original once showCurrentBitmap is called.
     */
    public void resetToOriginal() {
        currentBitmap = originalBitmap;
    }


    public void applyStickerBitmap(Bitmap bitmap) {
        stickerView.setSticker(bitmap);
    }


    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches expect a non-null data Intent whenever resultCode is RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            // Code 13 carries a picked image path under the key from R.string.edc_foto_a. It goes
            // straight to the crop screen, whose result comes back here as 1032.
            if (requestCode == 13) {
                String path = data.getStringExtra(getString(R.string.edc_foto_a));
                EdcCropActivity.startCropActivity(EdcImageEditActivity.this, path);
            } else if (requestCode == 1032) {
                String path = data.getStringExtra("edc_path");

                // Loads the cropped file at full size. decodeFile returns null for a file it can't
                // decode, and the width and height calls below need a real bitmap.
                Bitmap b = BitmapFactory.decodeFile(path);
                // Stays 0 for any other orientation tag, including flips, and when reading EXIF
                // fails, so the bitmap is then not rotated.
                int angle = 0;

                try {
                    ExifInterface exif = new ExifInterface(path);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            angle = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            angle = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            angle = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Example: ORIENTATION_ROTATE_90 sets angle to 90, so a 400x300 file becomes a
                // 300x400 upright bitmap. With angle 0, createBitmap may return b itself.
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);

                Bitmap bitmap = Bitmap.createBitmap(b,
                        0,
                        0,
                        b.getWidth(),
                        b.getHeight(),
                        matrix,
                        true);
                applyStickerBitmap(bitmap);
            }
        }
    }


}
