package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ImageLoaderTest.await;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcPhotoFrameActivity;
import com.galmetia.redcamera.act.EdcPhotosActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {
    static final int RED = 0xffe02020, BLUE = 0xff2040e0, PHOTO = 0xfff0f000;

    static EdcPhotoFrameActivity open() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        EdcPhotoFrameActivity.startPhotoFrame(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        EdcPhotoFrameActivity a = Robolectric.buildActivity(EdcPhotoFrameActivity.class, intent).setup().get();
        await(() -> a.frameImageView.getDrawable() != null);
        return a;
    }

    static int pixel(ImageView view, int x, int y) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    static boolean near(int want, int got) {
        return Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got))
                + Math.abs(Color.blue(want) - Color.blue(got)) < 48;
    }

    /** Clicks a pick button and answers as the picker with a PHOTO-coloured PNG. */
    static void pick(EdcPhotoFrameActivity a, int button) throws Exception {
        a.findViewById(button).performClick();
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EdcPhotosActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2, picker.intent.getIntExtra("eda_startType", 0));
        assertEquals(13, picker.requestCode);
        File file = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(PHOTO);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.imageView.setImageDrawable(null);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(a.getString(R.string.edc_foto_a), file.getPath()));
        await(() -> a.imageView.getDrawable() != null);
    }

    @Test
    public void opensWithFrame0OverPhotoArea() throws Exception {
        EdcPhotoFrameActivity a = open();
        assertEquals(RED, pixel(a.frameImageView, 0, 0));
        assertEquals(a.imageView.getParent(), a.frameImageView.getParent());
    }

    @Test
    public void frameMenuLoadsChosenFrameOffUiThread() throws Exception {
        EdcPhotoFrameActivity a = open();
        a.findViewById(R.id.fab_view_cat).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(2);
        assertEquals(RED, pixel(a.frameImageView, 0, 0));
        await(() -> pixel(a.frameImageView, 0, 0) == BLUE);
    }

    @Test
    public void pickedPhotoShowsAtScreenSize() throws Exception {
        EdcPhotoFrameActivity a = open();
        pick(a, R.id.fab_view_edx);
        pick(a, R.id.btnPickPhoto);
        assertEquals(ScreenUtils.screenSize(), ((BitmapDrawable) a.imageView.getDrawable()).getBitmap().getWidth());
        assertEquals(PHOTO, pixel(a.imageView, 20, 20));
        assertTrue(!a.progress.isShowing());
    }

    @Test
    public void saveAsksPermissionThenSavesFramedPhoto() throws Exception {
        EdcPhotoFrameActivity a = open();
        pick(a, R.id.btnPickPhoto);
        a.findViewById(R.id.btnPhoto).performClick();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(a.permissions);
        a.onRequestPermissionsResult(1, a.permissions, new int[]{0, 0});
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String path = ShadowToast.getTextOfLatestToast().replace("Saved to ", "");
        assertEquals(new File(BitmapUtils.newPhotoPath(a)).getParent(), new File(path).getParent());
        Bitmap saved = BitmapFactory.decodeFile(path);
        int h = saved.getHeight() / 2;
        assertTrue(near(RED, saved.getPixel(4, h)) && near(PHOTO, saved.getPixel(saved.getWidth() / 2, h)));
        assertTrue(!a.progress.isShowing());
    }

    @Test
    public void saveDeniedSaysWhy() throws Exception {
        EdcPhotoFrameActivity a = open();
        a.findViewById(R.id.btnPhoto).performClick();
        a.onRequestPermissionsResult(1, a.permissions, new int[]{-1, -1});
        assertEquals(a.getString(R.string.edc_pyy), ShadowToast.getTextOfLatestToast());
    }
}
