/*
 * Drives EdcImageEditActivity on a 2000x1000 yellow JPEG. It checks screen-sized loading and
 * double-tap zoom, background effects built from the original, crop results coming back as a
 * movable sticker, and save and share. crop answers the crop screen with a 40x20 blue PNG tagged
 * to rotate 90 degrees, so the sticker's size shows whether the tag was applied.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppStart.await;

import android.content.Intent;
import android.graphics.*;
import android.media.ExifInterface;
import android.view.MotionEvent;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcImageEditActivity;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdcImageEditActivityTest {
    EdcImageEditActivity a;

    /** A yellow JPEG photo, or a blue PNG crop tagged ROTATE_90. */
    String write(String name, int w) throws Exception {
        // Width over 40 makes a yellow JPEG with orientation 1; anything else makes a blue PNG
        // tagged 6, the 90 degree rotation.
        Bitmap bitmap = Bitmap.createBitmap(w, w / 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(w > 40 ? Color.YELLOW : Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        bitmap.compress(w > 40 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        ExifInterface exif = new ExifInterface(file);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, w > 40 ? "1" : "6");
        exif.saveAttributes();
        return file.getPath();
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    @Before
    public void setUp() throws Exception {
        // Launches on a 2000x1000 yellow JPEG passed under "edb_imagePath", the key StickerAction
        // reads back.
        a = Robolectric.buildActivity(EdcImageEditActivity.class, new Intent().putExtra("edb_imagePath", write("p", 2000))).setup().get();
        // Waits for both the background decode and the first layout, because the tests need the
        // bitmap and the view's size.
        await(() -> a.originalBitmap != null && a.imageView.getWidth() > 0);
    }

    int effect(int index) throws Exception {
        click(R.id.effect_action_menu);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // The progress indicator is still showing right after the click, which shows the effect
        // was not computed on the UI thread.
        assertTrue(a.progress.isShowing());
        await(() -> !a.progress.isShowing());
        return a.currentBitmap.getPixel(5, 5);
    }

    /** The crop screen answers; returns the path it was given. */
    String crop() throws Exception {
        // Takes the crop screen started for a result and answers it with -1, RESULT_OK.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(crop, -1, new Intent().putExtra("edc_path", write("c", 40)));
        // The 40x20 crop comes back 40 high, so its 90 degree tag was applied when it was loaded.
        assertEquals(40, a.stickerView.sticker.getHeight());
        return crop.getStringExtra("edc_path");
    }

    @Test
    public void loadsAtScreenSizeFittedAndZooms() throws Exception {
        // The decoded height equals the longer screen side that screenSize reports.
        assertEquals(ScreenUtils.screenSize(), a.currentBitmap.getHeight());
        RectF shown = a.imageView.getDisplayRect();
        assertEquals(a.imageView.getWidth(), shown.width(), 1);
        for (int i = 0; i < 4; i++) {
            // i / 2 * 100 gives times 0, 0, 100, 100 and i % 2 gives actions DOWN, UP, DOWN, UP:
            // two taps on the centre, 100 ms apart.
            a.imageView.dispatchTouchEvent(MotionEvent.obtain(0, i / 2 * 100, i % 2, shown.centerX(), shown.centerY(), 0));
        }
        // The zoom animates, so the test waits for the scale to pass 1.5.
        await(() -> a.imageView.getScale() > 1.5f);
    }

    @Test
    public void effectsAreMadeOffUiThreadAndPlainRestores() throws Exception {
        // After effect 1 the pixel's red equals its blue, which the yellow photo's pixel, 255 red
        // and 0 blue, does not.
        assertEquals(Color.red(effect(1)), Color.blue(a.currentBitmap.getPixel(5, 5)));
        effect(0);
        // Effect 0 puts back the very same original bitmap object, not a copy.
        assertSame(a.originalBitmap, a.currentBitmap);
    }

    @Test
    public void effectIsMadeFromOriginal() throws Exception {
        effect(2);
        // Running effect 2 twice gives the same 204 green as running it once, which holds only if
        // each run starts from the original.
        assertEquals(204, Color.green(effect(2)), 1);
    }

    @Test
    public void cropsComeBackAsStickerThatFingerMoves() throws Exception {
        click(R.id.crop_edh_cl);
        assertEquals(a.getIntent().getStringExtra("edb_imagePath"), crop());
        click(R.id.splash_menu);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is started for a result with "eda_startType" 2.
        assertEquals(2, pick.getIntExtra("eda_startType", 0));
        shadowOf(a).receiveResult(pick, -1, new Intent().putExtra(a.getString(R.string.edc_foto_a), "o"));
        // The crop screen is opened on the path the picker returned.
        assertEquals("o", crop());
        float[] v = new float[9];
        a.stickerView.matrix.getValues(v);
        // Index 2 of the matrix values is the x translation and index 5 the y translation.
        float x = v[2];
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, x + 1, v[5] + 1, 0));
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, 2, x + 31, v[5] + 1, 0));
        a.stickerView.matrix.getValues(v);
        // A 30 px drag with action 2, MOVE, moves the sticker 30 px in x.
        assertEquals(x + 30, v[2], .1);
    }

    @Test
    public void saveAndShareWriteCurrentBitmapWithSticker() throws Exception {
        AppStart.clearFileProviderRoots();
        click(R.id.sharedImage);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream URI has the package's ".fileProvider" authority and ends in share.jpg, as
        // ScreenUtils.shareFile builds it.
        assertTrue(send.getExtras().get(Intent.EXTRA_STREAM).toString().matches("content://com.galmetia.redcamera.fileProvider/.*/share.jpg"));
        click(R.id.crop_edh_cl);
        crop();
        // Any new photo path's parent is the folder that save writes into.
        File folder = new File(BitmapUtils.newPhotoPath(a)).getParentFile();
        click(R.id.saveDiskImage);
        await(() -> folder.list() != null && !a.progress.isShowing());
        Bitmap saved = BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
        // 20 view pixels wide at the centre, the sticker covers 20 * d bitmap pixels.
        float d = saved.getWidth() / a.imageView.getDisplayRect().width(), x = saved.getWidth() / 2f;
        // Inside the sticker 9 view pixels right of centre the pixel is blue, and 11 pixels right
        // it is the yellow photo with red at 255. The 12 allows for JPEG error.
        assertEquals(255, Color.blue(saved.getPixel((int) (x + 9 * d), 200)), 12);
        assertEquals(255, Color.red(saved.getPixel((int) (x + 11 * d), 200)), 12);
    }
}
