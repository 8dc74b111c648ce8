package unnamed;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetia.redcamera.R;
import com.galmetia.redcamera.act.EdcCropActivity;
import com.galmetia.redcamera.bce.EdcCropView;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    EdcCropActivity activity;
    EdcCropView view;

    /** Opens crop as image edit does on a 1600x800 photo, left half red, right half blue. */
    void start() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createScaledBitmap(Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888), 1600, 800, false)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EdcCropActivity.startCropActivity(host, file.getPath());
        activity = Robolectric.buildActivity(EdcCropActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        view = activity.cropView;
        ImageLoaderTest.await(() -> view.centerPoint != null);
    }

    void click(int id, int row) {
        View v = activity.findViewById(id);
        (row < 0 ? v : ((RecyclerView) v).getChildAt(row)).performClick();
    }

    /** Fingers at x, y pairs. */
    static MotionEvent event(int action, float... xy) {
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return obtain(0, 0, action, coords.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    void touch(int action, float... xy) {
        view.dispatchTouchEvent(event(action, xy));
    }

    int pixel(int x, int y) {
        Bitmap shot = Bitmap.createBitmap(320, 302, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** Where the photo, loaded at 940x470 on the 320x470 screen, shows in the 320x302 view. */
    Rect shown() {
        RectF r = new RectF(0, 0, 940, 470);
        view.imageMatrix.mapRect(r);
        Rect rect = new Rect();
        r.round(rect);
        return rect;
    }

    @Test
    public void showsPhotoFittedToWidthAndListsStrip() throws Exception {
        start();
        assertEquals(470, view.sourceBitmap.getHeight());
        assertEquals(new Rect(0, 71, 320, 231), shown());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rvCrop)).getChildCount());
        assertTrue(activity.frameAdapter.dataList.get(3).toString().endsWith("corp_edh/frame_type_edo/3_star.png"));
    }

    @Test
    public void stripStartsOutlineRectangleAndShapeModes() throws Exception {
        start();
        click(R.id.rvCrop, 0);
        touch(ACTION_DOWN, 200, 100);
        touch(ACTION_MOVE, 280, 100);
        touch(ACTION_MOVE, 280, 200);
        touch(ACTION_MOVE, 250, 150);
        // The magnifier shows the view around the finger: its (100, 150) is the view's (190, 140)
        assertEquals(Color.BLUE, pixel(100, 150));
        touch(ACTION_UP, 200, 200);
        assertEquals(Color.RED, pixel(100, 150));
        assertEquals(new RectF(200, 100, 280, 200), view.cropMode.bounds);
        click(R.id.rvCrop, 1);
        touch(ACTION_DOWN, 200, 180);
        touch(ACTION_MOVE, 100, 100);
        touch(ACTION_UP, 100, 100);
        assertEquals(new RectF(100, 100, 200, 180), view.cropMode.bounds);
        click(R.id.rvCrop, 2);
        RectF shape = new RectF(view.cropMode.bounds);
        assertEquals(new PointF(160, 151), new PointF(shape.centerX(), shape.centerY()));
        touch(ACTION_DOWN, 100, 100);
        touch(ACTION_MOVE, 130, 120);
        touch(ACTION_UP, 130, 120);
        assertEquals(new Rect(30, 91, 350, 251), shown());
        touch(ACTION_DOWN, 60, 100);
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 60, 100, 260, 300);
        touch(ACTION_MOVE, 40, 80, 280, 320);
        touch(ACTION_MOVE, 10, 50, 310, 350);
        assertEquals(1.25f * 320, shown().width(), 1);
        assertEquals(shape, view.cropMode.bounds);
    }

    @Test
    public void saveReturnsCropWhenReadyAndBackCloses() throws Exception {
        start();
        click(R.id.rvCrop, 0);
        click(R.id.btnSave, -1);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        start();
        click(R.id.btnBack, -1);
        assertTrue(activity.isFinishing());
        start();
        click(R.id.rvCrop, 2);
        click(R.id.btnSave, -1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("edc_path");
        assertTrue(path.endsWith("/DCIM/Red Photo/share.jpg"));
        // The circle's 241 px square over the photo's middle: red at its left
        assertEquals(Color.RED, BitmapFactory.decodeFile(path).getPixel(20, 120));
    }

    @Test
    public void outlineOrRectangleNeededAndSaveKeepsOnlyInside() throws Exception {
        FilterMode filter = new FilterMode(null, 100, 100);
        filter.onDown(event(ACTION_DOWN, 10, 10));
        filter.onUp(event(ACTION_UP, 10, 10));
        assertFalse(filter.isReadyToSave() || new FrameMode(null, 100, 100).isReadyToSave());
        filter.onDown(event(ACTION_DOWN, 10, 10));
        filter.onMove(event(ACTION_MOVE, 90, 10));
        filter.onUp(event(ACTION_UP, 10, 90));
        assertTrue(filter.isReadyToSave());
        Bitmap source = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/cut.png";
        filter.save(source, new Matrix(), path);
        // Cut to the triangle's 80x80 bounds: the image kept inside it, clear beyond it or the image
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(80, saved.getHeight());
        assertEquals(Color.GREEN, saved.getPixel(10, 10));
        assertEquals(0, Color.alpha(saved.getPixel(50, 10)) + Color.alpha(saved.getPixel(70, 70)));
    }
}
