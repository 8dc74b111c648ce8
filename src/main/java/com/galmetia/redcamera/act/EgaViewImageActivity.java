/*
 * Displays one image file in a zoomable PhotoView, loaded through Glide from the path in the
 * "edb_imagePath" extra, which EdcPhotosActivity sends in type 1. The share button passes that
 * same path, wrapped in a File, to ScreenUtils.shareFile.
 */
package com.galmetia.redcamera.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galmetia.redcamera.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

import unnamed.BaseActivity;
import unnamed.ScreenUtils;

public class EgaViewImageActivity extends BaseActivity implements View.OnClickListener {
    public String imagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_image;
    }

    @Override
    public void readArguments(Intent args) {
        // If the extra is absent, this stays null and both the Glide load and the share use that
        // null.
        imagePath = args.getStringExtra("edb_imagePath");
    }

    @Override
    public void initViews(@Nullable Bundle state) {
        PhotoView photoView = findViewById(R.id.photoView);

        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
        request.load(imagePath);
        request.into(photoView);

        titleBar.setTitle(getString(R.string.view_title));
        findViewById(R.id.btnShare).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnShare) {
            ScreenUtils.shareFile(this, new File(imagePath));
        }
    }
}
