/*
 * Runs the main screen: a preview image and a photo list whose setup is handed to a LayoutRunnable
 * posted on the preview, plus three buttons that open the edit, frame and picture-in-picture
 * screens. Any button click sets needsRefresh, and the next onRestart consumes that flag to cancel
 * any running ShotTask and start a fresh one. Each onResume rescans a photo folder on external
 * storage, sorts it with FileDateComparator and copies the result into the adapter's own file
 * list. Static helpers give other classes access to the adapter, the scan and the refresh flag.
 */
package com.galmetia.redcamera.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetia.redcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FileDateComparator;
import unnamed.LayoutRunnable;
import unnamed.PhotoListAdapter;
import unnamed.ScreenUtils;
import unnamed.ShotTask;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * At most one task is kept here; releaseLoader cancels it and clears the field before a
     * replacement is started.
     */
    public ShotTask loader;
    public PhotoListAdapter adapter;
    public int clickedId;
    /**
     * Set by every button click and cleared by the first onRestart that follows, so each click
     * leads to one reload.
     */
    public boolean needsRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        ImageView preview = findViewById(R.id.preview);
        RecyclerView list = findViewById(R.id.photoList);
        // Posting delays LayoutRunnable until the UI thread handles it after initViews returns,
        // rather than running it before the views are attached.
        preview.post(new LayoutRunnable(this, preview, list));
        findViewById(R.id.btnPip).setOnClickListener(this);
        findViewById(R.id.btnFrame).setOnClickListener(this);
        findViewById(R.id.btnEdit).setOnClickListener(this);
        applyIconSize(findViewById(R.id.iconPip));
        applyIconSize(findViewById(R.id.iconFrame));
        applyIconSize(findViewById(R.id.iconEdit));
    }

    public final void applyIconSize(ImageView icon) {
        // The cast needs each icon's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // Icons are a square one tenth of the screen width. For example, a width of 1080 gives 108
        // by 108 with a padding of 27 on each side, using integer division.
        int dimen = ScreenUtils.getScreenWidth() / 10;
        lp.height = dimen;
        lp.width = dimen;
        int padding = dimen / 4;
        icon.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the task here so that it does not outlive the activity.
        releaseLoader();
    }

    public final void releaseLoader() {
        try {
            if (loader != null) {
                loader.cancel();
                loader = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (needsRefresh) {
            needsRefresh = false;
            try {
                // Cancelling first makes sure two tasks never run at once.
                releaseLoader();
                loader = new ShotTask(this, true, false);
                loader.execute();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<File> list = scanPhotoFiles();
        // If the folder is missing or empty, or the adapter is not set yet, the adapter keeps
        // whatever it already showed.
        if (list != null && !list.isEmpty() && adapter != null) {
            // scanPhotoFiles builds a new list on every call, so the contents are copied into the
            // list object the adapter already holds.
            if (list != adapter.files) {
                adapter.files.clear();
                adapter.files.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    public final List<File> scanPhotoFiles() {
        // The path is the external storage root followed by a prefix resource, the app name and a
        // suffix resource, joined without separators.
        String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + getResources().getString(R.string.edc_foto_path)
                + getString(R.string.app_name)
                + getString(R.string.edc_foto_path_e);
        // listFiles returns null when the path is not a directory or cannot be read, and that case
        // is handled the same as an empty folder.
        File[] fileArray = new File(storageDir).listFiles();
        if (fileArray == null || fileArray.length == 0) {
            return null;
        }
        // The order of the returned list is whatever FileDateComparator defines.
        Arrays.sort(fileArray, new FileDateComparator(this));
        List<File> result = new ArrayList<>();
        Collections.addAll(result, fileArray);
        return result;
    }

    @Override
    public void onClick(View v) {
        // The id and the flag are recorded before navigating, so onRestart reloads when the user
        // comes back.
        clickedId = v.getId();
        needsRefresh = true;
        switch (clickedId) {
            case R.id.btnEdit:
                EdcPhotosActivity.launchWithClass(this, 1, EdcImageEditActivity.class.getName());
                break;
            case R.id.btnFrame:
                EdcPhotoFrameActivity.startPhotoFrame(this);
                break;
            case R.id.btnPip:
                EdcPipActivity.start(this);
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static PhotoListAdapter setAdapter(MainActivity activity, PhotoListAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static List getPhotoFiles(MainActivity activity) {
        return activity.scanPhotoFiles();
    }

    public static boolean setNeedsRefresh(MainActivity activity, boolean needsRefresh) {
        activity.needsRefresh = needsRefresh;
        return needsRefresh;
    }

    public static PhotoListAdapter getAdapter(MainActivity activity) {
        return activity.adapter;
    }
}
