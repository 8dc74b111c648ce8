/*
 * Tests for the home screen (MainActivity), which lists saved photos from DCIM/Red Photo/Photo
 * newest first, shows a preview and opens the other screens. Launching relies on AppStart's launch
 * and start helpers. photo writes a real 8x8 JPEG named after its time and sets the file's
 * modified time to match, which fixes the list order. The tests cover listing, reloading on
 * restart, viewing and sharing, back, the comparator and a folder emptied under a running screen.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import uk.co.senab.photoview.PhotoView;

// Also runs AppStart's start.
public class HomeTest extends AppStart {
    static File photo(long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Red Photo/Photo/" + time + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    @Test
    public void homeListsAndRefreshes() throws Exception {
        // Files are listed newest first. The preview's height is half the screen width, and each
        // button opens a screen whose class name holds the matching word. After a photo is added,
        // a full restart runs the loader and the new file comes first. A second restart keeps the
        // same ShotTask object.
        File old = photo(1000), last = photo(2000);
        var c = launch();
        MainActivity home = (MainActivity) c.get();
        assertEquals(Arrays.asList(last, old), home.adapter.files);
        ImageView preview = home.findViewById(R.id.preview);
        assertEquals(ScreenUtils.getScreenWidth() / 2, preview.getLayoutParams().height);
        AppStart.await(() -> preview.getDrawable() != null);
        int[] buttons = {R.id.btnEdit, R.id.btnFrame, R.id.btnPip};
        String[] screens = {"Photos", "Frame", "Pip"};
        for (int i = 0; i < 3; i++) {
            home.findViewById(buttons[i]).performClick();
            assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().contains(screens[i]));
        }
        File saved = photo(3000);
        c.pause().stop().restart().start().resume();
        ShotTask task = home.loader;
        AppStart.await(() -> task.future.isDone());
        assertEquals(saved, home.adapter.files.get(0));
        c.pause().stop().restart().start().resume();
        assertSame(task, home.loader);
    }

    @Test
    public void tapViewsAndShares() throws Exception {
        photo(1000);
        Activity home = (Activity) launch().get();
        ((ViewGroup) home.findViewById(R.id.photoList)).getChildAt(0).performClick();
        Activity view = (Activity) start(shadowOf(home).getNextStartedActivity()).get();
        PhotoView photoView = view.findViewById(R.id.photoView);
        AppStart.await(() -> photoView.getDrawable() != null);
        assertTrue(photoView.canZoom());
        AppStart.clearFileProviderRoots();
        view.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.galmetia.redcamera.fileProvider/external/DCIM/Red%20Photo/Photo/1000.jpg", "" + share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backLeaves() throws Exception {
        Activity home = (Activity) launch().get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void comparatorNewestFirst() throws Exception {
        var files = Arrays.asList(photo(1000), photo(2000));
        files.sort(new FileDateComparator(null));
        assertEquals(2000, files.get(0).lastModified());
    }

    @Test
    public void emptiedFolderLeavesList() throws Exception {
        File file = photo(1000);
        var c = launch();
        file.delete();
        c.pause().resume();
        assertEquals(Arrays.asList(file), ((MainActivity) c.get()).adapter.files);
    }
}
