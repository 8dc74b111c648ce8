/*
 * Robolectric tests for EdcPhotoFrameActivity, which lays a frame image over a picked photo and
 * saves the result. Setup launches the screen from a plain host and waits for the first frame to
 * load. frame() reads the top-left pixel of the shown frame, which tells the frames apart. The
 * tests choose a frame from the menu, pick a photo through the picker's result, and save after
 * denied and then granted permission answers.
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
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {
    EdcPhotoFrameActivity a;

    @Before
    public void open() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        EdcPhotoFrameActivity.startPhotoFrame(home);
        a = Robolectric.buildActivity(EdcPhotoFrameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> a.frameImageView.getDrawable() != null);
    }

    int frame() {
        return ((BitmapDrawable) a.frameImageView.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void opensWithFrame0AndMenuLoadsChoiceOffUiThread() throws Exception {
        // The menu lists three frames. Right after choosing item 2 the old frame is still shown,
        // and the new one appears only later, because the load runs off the UI thread.
        a.findViewById(R.id.fab_view_cat).performClick();
        var menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(2);
        assertEquals(0xffe02020, frame());
        await(() -> frame() == 0xff2040e0);
    }

    @Test
    public void pickShowsPhotoThenSaveAsksAndStoresItWithFrame() throws Exception {
        // The picker starts with eda_startType 2, the single-pick type that EdcPhotosActivityTest
        // shows returning a path. A 1x1 yellow PNG comes back and is shown at
        // ScreenUtils.screenSize() wide, with the progress dialog closed. Save asks with request
        // code 1; a double denial shows the edc_pyy toast. A grant saves into the photo folder,
        // and the toast text past its first nine characters is the saved path. The saved file has
        // the red-heavy frame at its edge and the yellow photo's green in its middle. A single
        // grant also saves and gives a third toast.
        a.findViewById(R.id.btnPickPhoto).performClick();
        var picker = shadowOf(a).getNextStartedActivity();
        assertEquals(2, picker.getIntExtra("eda_startType", 0));
        var p = a.getCacheDir() + "/p.png";
        Bitmap.createBitmap(new int[]{Color.YELLOW}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(p));
        shadowOf(a).receiveResult(picker, -1, new Intent().putExtra(a.getString(R.string.edc_foto_a), p));
        await(() -> a.imageView.getDrawable() != null);
        assertEquals(ScreenUtils.screenSize(), a.imageView.getDrawable().getIntrinsicWidth());
        assertFalse(a.progress.isShowing());
        a.findViewById(R.id.btnPhoto).performClick();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1, a.permissions, new int[]{-1, -1});
        assertEquals(a.getString(R.string.edc_pyy), ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).grantPermissions(a.permissions);
        a.onRequestPermissionsResult(1, a.permissions, new int[]{0, 0});
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Saved"));
        var path = ShadowToast.getTextOfLatestToast().substring(9);
        assertTrue(path.startsWith(new File(BitmapUtils.newPhotoPath(a)).getParent()));
        var s = BitmapFactory.decodeFile(path);
        int edge = s.getPixel(4, 4), mid = s.getPixel(s.getWidth() / 2, s.getHeight() / 2);
        assertTrue(Color.red(edge) > 180 && Color.green(edge) < 80 && Color.green(mid) > 180);
        a.onRequestPermissionsResult(1, a.permissions, new int[]{0, -1});
        await(() -> ShadowToast.shownToastCount() == 3);
    }
}
