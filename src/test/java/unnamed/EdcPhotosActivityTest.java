/*
 * Robolectric tests for the EdcPhotosActivity picker screen, run against an in-memory image table
 * that takes the place of the device media store. setUp registers that table and fills it with
 * three images, and it clears the static PhotoSelection that every screen shares. The open helper
 * grants the requested permissions and asks the screen to launch itself from a plain host
 * activity. It then builds the screen from the intent the host started, so the launch extras reach
 * it, and waits for the grid to load. Each test then drives taps, permission results or activity
 * results and checks the grid, the selection or the intent the screen starts.
 */
package unnamed;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcPhotosActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EdcPhotosActivityTest {
    /**
     * Both storage permissions, in the order the tests use for result arrays: index 0 is read and
     * index 1 is write.
     */
    static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    Activity host;
    ActivityController<EdcPhotosActivity> screen;

    /** The host's media store: an in-memory table of images. */
    public static class Media extends ContentProvider {
        /**
         * Created in onCreate, so each provider built in setUp starts from an empty table that
         * holds only the images the test adds.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Columns have no types and are named after the MediaStore columns, so the screen's
            // projection and where clauses resolve here; addImage fills only _data and date_added,
            // and the rest stay null.
            db.execSQL("CREATE TABLE images (_display_name, _data, date_added, width, height, _size, mime_type)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The uri is ignored, so every query reads the one images table, and the caller's sort
            // clause is handed to SQLite as it is.
            return db.query("images", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The inserted row's id is not returned; the caller gets back the collection uri it
            // passed in.
            db.insert("images", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // PhotoSelection.selected is static, so entries from an earlier test or an earlier screen
        // would carry over without this.
        PhotoSelection.selected.clear();
        // "media" is the MediaStore authority, so resolver calls on EXTERNAL_CONTENT_URI reach
        // this provider; it must exist before addImage inserts through the host's resolver.
        Robolectric.buildContentProvider(Media.class).create("media");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // With dates 100, 300 and 200, newest first is b, c, a; a and c share the DCIM/Camera
        // folder and b is alone in Pictures, which gives two folders.
        addImage("/sdcard/DCIM/Camera/a.jpg", 100);
        addImage("/sdcard/Pictures/b.jpg", 300);
        addImage("/sdcard/DCIM/Camera/c.jpg", 200);
    }

    void addImage(String path, long date) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DATE_ADDED, date);
        host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Permissions are granted before launch, so the screen loads at once; with none granted it
     * must ask instead, and nothing loads, which is why the wait for three items is skipped. Each
     * call replaces screen, so recreate in later code acts on the latest screen opened.
     */
    EdcPhotosActivity open(int type, String... granted) throws Exception {
        shadowOf(host.getApplication()).grantPermissions(granted);
        // The host class name passed here is the screen that confirm opens for type 1, as
        // confirmOpensTargetOrReturnsPath checks.
        EdcPhotosActivity.launchWithClass(host, type, Activity.class.getName());
        screen = Robolectric.buildActivity(EdcPhotosActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        EdcPhotosActivity activity = screen.get();
        if (granted.length > 0) {
            AppStart.await(() -> activity.photoAdapter.getItemCount() == 3);
        }
        return activity;
    }

    static void tap(RecyclerView list, int position) {
        // Runs pending main-thread work such as layout, so the holder for the position is bound;
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String path(EdcPhotosActivity activity, int position) {
        // Positions follow the adapter's list, so tests compare paths by position instead of
        // hard-coding the order.
        return activity.photoAdapter.photos.get(position).path;
    }

    @Test
    public void gridShowsDeviceImagesNewestFirst() throws Exception {
        // b (date 300) comes first and a (date 100) comes last, which shows the newest-first
        // order.
        EdcPhotosActivity activity = open(0, STORAGE);
        assertEquals("/sdcard/Pictures/b.jpg", path(activity, 0));
        assertEquals("/sdcard/DCIM/Camera/a.jpg", path(activity, 2));
    }

    @Test
    public void permissionIsAskedAndGrantFillsGrid() throws Exception {
        // Opened with no grants, so the screen must request storage, read first; the test then
        // answers with request code 1 and two zeros, which is PERMISSION_GRANTED for both.
        EdcPhotosActivity activity = open(0);
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(host.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        AppStart.await(() -> activity.photoAdapter.getItemCount() == 3);
    }

    @Test
    public void storageDenialClosesScreen() throws Exception {
        EdcPhotosActivity activity = open(0);
        // Read is granted and write denied (-1), so the screen stays open; only the answer where
        // both are denied finishes it.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{0, -1});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapSelectsAndUnselectsWithCountAndClear() throws Exception {
        EdcPhotosActivity activity = open(0, STORAGE);
        tap(activity.photoGrid, 0);
        tap(activity.photoGrid, 1);
        assertEquals("2/9", activity.countText.getText().toString());
        assertEquals(View.VISIBLE, activity.countText.getVisibility());
        tap(activity.photoGrid, 0);
        assertEquals(path(activity, 1), PhotoSelection.selected.get(0).path);
        activity.findViewById(R.id.tvClear).performClick();
        assertEquals(0, PhotoSelection.count());
        assertEquals(View.GONE, activity.countText.getVisibility());
    }

    @Test
    public void singleSelectReplacesAndMultiStopsAtMax() throws Exception {
        EdcPhotosActivity single = open(2, STORAGE);
        tap(single.photoGrid, 0);
        tap(single.photoGrid, 1);
        assertEquals(1, PhotoSelection.count());
        assertEquals(path(single, 1), PhotoSelection.selected.get(0).path);
        PhotoSelection.selected.clear();
        EdcPhotosActivity multi = open(0, STORAGE);
        multi.maxSelect = 2;
        for (int i = 0; i < 3; i++) {
            tap(multi.photoGrid, i);
        }
        assertEquals(2, PhotoSelection.count());
    }

    @Test
    public void albumPanelShowsFolderPhotos() throws Exception {
        EdcPhotosActivity activity = open(0, STORAGE);
        activity.findViewById(R.id.tvAlbum).performClick();
        assertEquals(View.VISIBLE, activity.bottomPanel.getVisibility());
        assertEquals(2, activity.thumbAdapter.getItemCount());
        tap(activity.thumbList, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.tvAlbum)).getText().toString());
        assertEquals(2, activity.photoAdapter.getItemCount());
        assertEquals("/sdcard/DCIM/Camera/c.jpg", path(activity, 0));
        assertEquals(View.GONE, activity.bottomPanel.getVisibility());
    }

    @Test
    public void cameraCapturesIntoFileAndCancelDeletesIt() throws Exception {
        AppStart.clearFileProviderRoots();
        EdcPhotosActivity activity = open(2, STORAGE);
        activity.findViewById(R.id.btnCamera).performClick();
        assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(host.getApplication()).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{0});
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.galmetia.redcamera.fileProvider", output.getAuthority());
        File taken = activity.photoFile;
        try (FileOutputStream out = new FileOutputStream(taken)) {
            android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.recreate();
        activity = screen.get();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(taken.getPath(), PhotoSelection.selected.get(0).path);
        assertEquals(8, PhotoSelection.selected.get(0).width);
        // CAMERA is already granted here, so the click starts the capture directly with no further
        // permission request.
        activity.findViewById(R.id.btnCamera).performClick();
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(activity.photoFile.exists());
        shadowOf(activity).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertFalse(activity.photoFile.exists());
    }

    @Test
    public void confirmOpensTargetOrReturnsPath() throws Exception {
        EdcPhotosActivity edit = open(1, STORAGE);
        tap(edit.photoGrid, 0);
        edit.countText.performClick();
        Intent opened = shadowOf(edit).getNextStartedActivity();
        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(path(edit, 0), opened.getStringExtra("edb_imagePath"));
        EdcPhotosActivity pick = open(2, STORAGE);
        tap(pick.photoGrid, 0);
        pick.countText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(path(pick, 0), shadowOf(pick).getResultIntent().getStringExtra(pick.getString(R.string.edc_foto_a)));
    }
}
