/*
 * Robolectric tests for EdcPipActivity, which show a photo inside a template shape and save or
 * share the result. Setup launches the screen from a plain host and waits until both the shape
 * bitmap and the preview drawable have loaded in the background. pick writes a test image to the
 * cache and feeds its path back as the picker's result, then waits for the photo. The tests check
 * the placeholder and template 0, a template switch through the dialog, saving after the storage
 * permission answer, sharing through a chooser, and the denied case.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppStart.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcPipActivity;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/**
 * Native graphics mode gives real pixel drawing, so the getPixel checks below see actual colors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdcPipActivityTest {
    EdcPipActivity pip;

    @Before
    public void start() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        EdcPipActivity.start(home);
        pip = Robolectric.buildActivity(EdcPipActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> pip.drawView.shape != null && pip.previewImage.getDrawable() != null);
    }

    Bitmap shown() {
        return ((BitmapDrawable) pip.previewImage.getDrawable()).getBitmap();
    }

    void click(int id) {
        pip.findViewById(id).performClick();
    }

    /**
     * The 400x400 gray bitmap gets a 200x200 square of zeros, which is fully transparent, from x
     * and y 100 to 299 (stride 200 matches the block width). The result code -1 is RESULT_OK, and
     * the path travels under the edc_foto_a string as the key.
     */
    void pick() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        b.setPixels(new int[40000], 0, 200, 100, 100, 200, 200);
        File f = new File(pip.getCacheDir(), "p.png");
        b.compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(f));
        click(R.id.tvPick);
        shadowOf(pip).receiveResult(shadowOf(pip).getNextStartedActivityForResult().intent, -1,
                new Intent().putExtra(pip.getString(R.string.edc_foto_a), f.getPath()));
        await(() -> pip.drawView.photo != null);
    }

    /**
     * Lists the folder of a fresh save path; listFiles gives null when that folder does not exist,
     * which the denied test relies on.
     */
    File[] saved() {
        return new File(BitmapUtils.newPhotoPath(pip)).getParentFile().listFiles();
    }

    @Test
    public void startShowsPlaceholderAndTemplate0() {
        assertEquals(320, pip.previewContainer.getLayoutParams().height);
        assertEquals(0xff999999, shown().getPixel(5, 5));
        assertEquals(0xffe53935, pip.drawView.shape.getPixel(32, 32));
    }

    @Test
    public void pickShowsPhoto() throws Exception {
        pick();
        assertSame(pip.drawView.photo, shown());
        assertEquals(320, shown().getWidth());
    }

    @Test
    public void templateChoice() throws Exception {
        Bitmap circle = pip.drawView.shape;
        // Dialog item 1 picks another template; waiting for the shape reference to change allows
        // for a load in the background, and pixel (12,12) of the new shape is transparent.
        click(R.id.tvTemplate);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> pip.drawView.shape != circle);
        assertEquals(0, pip.drawView.shape.getPixel(12, 12));
    }

    @Test
    public void saveAndShare() throws Exception {
        // The test grants whatever the screen requested and then answers with two zeros, which
        // means both permissions are granted. The saved file is 320 high; a point in the photo's
        // clear middle is darker red than a point outside the shape. Item 1 of the tvMore dialog
        // shares through a chooser and shows a second toast.
        AppStart.clearFileProviderRoots();
        pick();
        click(R.id.tvOk);
        shadowOf(pip.getApplication()).grantPermissions(shadowOf(pip).getLastRequestedPermission().requestedPermissions);
        pip.onRequestPermissionsResult(1, pip.storagePermissions, new int[2]);
        await(() -> ShadowToast.shownToastCount() == 1);
        Bitmap out = BitmapFactory.decodeFile(saved()[0].getPath());
        assertEquals(320, out.getHeight());
        assertTrue(Color.red(out.getPixel(100, 160)) < 200); // the clear middle, inside the shape
        assertTrue(Color.red(out.getPixel(100, 100)) > 240);
        click(R.id.tvMore);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pip).getNextStartedActivity().getAction());
    }

    @Test
    public void denied() throws Exception {
        // When both permissions are denied, the screen shows the perm_storage toast and writes
        // nothing, so the save folder is absent. If only one is granted, the save still goes ahead
        // and a second toast appears.
        click(R.id.tvOk);
        pip.onRequestPermissionsResult(1, pip.storagePermissions, new int[]{-1, -1});
        assertEquals(pip.getString(R.string.perm_storage), ShadowToast.getTextOfLatestToast());
        assertNull(saved());
        pip.onRequestPermissionsResult(1, pip.storagePermissions, new int[]{0, -1});
        await(() -> ShadowToast.shownToastCount() == 2);
    }
}
