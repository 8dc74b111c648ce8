/*
 * Crop screen that loads the image named by the "edc_path" extra through Glide, sized to the
 * display. It also shows a horizontal strip of thumbnails listed from the asset folder
 * corp_edh/frame_type_edo. Picking a thumbnail calls selectFrame: positions 0 and 1 switch the
 * crop view to its filter and frame modes, and any other position loads a shape bitmap from
 * corp_edh/frame_shape_edi under the same file name. Save writes the view's image to a fixed path
 * and returns that path as "edc_path" with RESULT_OK to the caller, which startCropActivity opens
 * with request code 1032.
 */
package com.galmetia.redcamera.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galmetia.redcamera.R;
import com.galmetia.redcamera.bce.EdcCropView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CropCallback;
import unnamed.FrameAdapter;
import unnamed.FrameSelectListener;
import unnamed.ScreenUtils;

public class EdcCropActivity extends BaseActivity
        implements
        View.OnClickListener {

    /**
     * Created when the activity is constructed on the main thread, so it posts to the main looper.
     * Helpers reach it through getHandler.
     */
    public final Handler handler = new Handler();

    public FrameAdapter frameAdapter;
    public EdcCropView cropView;
    public Context activityContext;


    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        toolbar.init();

        activityContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The extra must be present, because new File(null) below throws NullPointerException.
        String imagePath = getIntent().getStringExtra("edc_path");

        RecyclerView rv = findViewById(R.id.rvCrop);
        rv.setLayoutManager(new LinearLayoutManager(activityContext,
                LinearLayoutManager.HORIZONTAL, false));

        frameAdapter = new FrameAdapter(new ArrayList<>());
        rv.setAdapter(frameAdapter);
        frameAdapter.listener = new FrameSelectListener(this);

        try {
            // list returns bare file names, so each one is joined back to the folder to build its
            // Uri. An IOException here is caught below and leaves the strip empty.
            String[] fileNames = getAssets()
                    .list("corp_edh/frame_type_edo");
            List<Uri> uris = new ArrayList<>();

            for (String fileName : fileNames) {
                Uri uri = ScreenUtils.assetUri(
                        "corp_edh/frame_type_edo" + "/" + fileName);
                uris.add(uri);
            }

            List<Uri> dataList = frameAdapter.dataList;
            // uris is always a fresh list here, so this check passes, and dataList is cleared and
            // refilled in place, keeping the adapter's own list object.
            if (uris != dataList) {
                dataList.clear();
                frameAdapter.dataList.addAll(uris);
            }
            frameAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);

        cropView = findViewById(R.id.cropView);
        // submit returns at once. The bitmap, decoded to fit the display's pixel width and height,
        // is delivered to CropCallback. skipMemoryCache makes each opening decode the file again
        // rather than reuse a cached bitmap.
        RequestBuilder<Bitmap> request = Glide
                .with(activityContext)
                .asBitmap();
        request.load(new File(imagePath));
        request.skipMemoryCache(true);
        request.listener(new CropCallback(this));
        request.submit(dm.widthPixels, dm.heightPixels);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_edc;
    }


    /**
     * EdcImageEditActivity.onActivityResult matches request code 1032 and reads the cropped file
     * back from the "edc_path" extra.
     */
    public static void startCropActivity(Activity activity, String path) {
        Intent intent = new Intent(activity, EdcCropActivity.class);
        intent.putExtra("edc_path", path);
        activity.startActivityForResult(intent, 1032);
    }

    public static EdcCropView getCropView(EdcCropActivity activity) {
        return activity.cropView;
    }

    public static Handler getHandler(EdcCropActivity activity) {
        return activity.handler;
    }

    public static FrameAdapter getAdapter(EdcCropActivity activity) {
        return activity.frameAdapter;
    }


    /**
     * Positions 0 and 1 are fixed mode entries, and any higher position is treated as a frame.
     * Example: a thumbnail Uri ending in /heart.png gives the path
     * corp_edh/frame_shape_edi/heart.png, so each thumbnail needs a file of the same name in the
     * shape folder.
     */
    public void selectFrame(int position) {
        if (position == 0) {
            cropView.startFilterMode();
        } else if (position == 1) {
            cropView.startFrameMode();
        } else {
            Uri uri = frameAdapter.dataList.get(position);

            String[] strings
                    = uri.toString().split("/");

            String path = new StringBuilder("corp_edh/frame_shape_edi/")
                    .append(strings[strings.length - 1])
                    .toString();

            AssetManager am = activityContext
                    .getResources()
                    .getAssets();

            try {
                // If the asset can't be opened, the IOException is logged and startCropMode is not
                // called, so the view keeps its current mode. decodeStream returns null for data
                // it can't decode, and that null is passed on.
                InputStream is = am.open(path);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                cropView.startCropMode(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btnBack) {
                finish();
                // finish only schedules the close, so cropView is still usable for clearMode here.
                cropView.clearMode();
            } else if (view.getId() == R.id.btnSave) {
                // The name comes only from string resources, with no timestamp, so each save
                // overwrites the previous crop at the same path.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + getString(R.string.edc_foto_path)
                        + getString(R.string.app_name)
                        + getString(R.string.edc_foto_path_s)
                        + ".jpg";
                String result = cropView.saveImage(new File(path));

                // A null or empty result means the save failed. No result Intent is set, so the
                // caller receives RESULT_CANCELED, but the activity still finishes.
                if (!TextUtils.isEmpty(result)) {
                    Intent i = new Intent();
                    i.putExtra("edc_path", path);
                    setResult(Activity.RESULT_OK, i);
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cropView is assigned in initViews, and recycle is called on it when the activity is torn
        // down.
        cropView.recycle();
    }
}
