/*
 * Tests the crop screen with synthetic touches on a photo that is red on the left half and blue on
 * the right. The helpers open the screen, pick strip rows, send one- or two-finger events, and
 * read where the photo is drawn through imageMatrix. The tests check the strip's four entries, the
 * outline, rectangle and shape modes, dragging and pinching the photo, and what save returns.
 */
package unnamed;

import static android.graphics.Bitmap.Config.ARGB_8888;
import static android.graphics.Color.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.view.MotionEvent;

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
        // A plain host activity supplies the cache directory and starts the crop screen, the same
        // way image edit does.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 2x1 red and blue bitmap scaled up without filtering keeps a sharp edge at x = 800.
            Bitmap photo = Bitmap.createBitmap(new int[]{RED, BLUE}, 2, 1, ARGB_8888);
            Bitmap.createScaledBitmap(photo, 1600, 800, false).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EdcCropActivity.startCropActivity(host, file.getPath());
        activity = Robolectric.buildActivity(EdcCropActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        view = activity.cropView;
        // Loading happens in the background, so the test waits until the view has a centre point.
        AppStart.await(() -> view.centerPoint != null);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    void pick(int row) {
        ((RecyclerView) activity.findViewById(R.id.rvCrop)).getChildAt(row).performClick();
    }

    /**
     * Coordinates come in x, y pairs, one pair per pointer. The ids array holds only 0 and 1, so
     * at most two pointers can be described.
     */
    MotionEvent event(int action, float... xy) {
        PointerCoords[] coords = new PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The arguments after the coordinates are meta state 0, x and y precision 1, and device,
        // edge flags, source and flags all 0.
        return obtain(0, 0, action, coords.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    void touch(int action, float... xy) {
        view.dispatchTouchEvent(event(action, xy));
    }

    /**
     * Sends only a down and moves, with no up, so a test can check state in the middle of a
     * gesture or add a second finger.
     */
    void drag(float... xy) {
        touch(ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(ACTION_MOVE, xy[i], xy[i + 1]);
        }
    }

    int pixel(int x, int y) {
        // 320x302 is the view's size, so every pixel of the view lands in the bitmap.
        Bitmap shot = Bitmap.createBitmap(320, 302, ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** Where the photo, loaded at 940x470 on the 320x470 screen, shows in the 320x302 view. */
    float[] shown() {
        // The corners of the 940x470 bitmap are mapped through imageMatrix to give left, top,
        // right and bottom in view pixels.
        float[] corners = {0, 0, 940, 470};
        view.imageMatrix.mapPoints(corners);
        return corners;
    }

    @Test
    public void showsPhotoFittedToWidthAndListsStrip() throws Exception {
        start();
        assertEquals(470, view.sourceBitmap.getHeight());
        // Fitting 940 to 320 gives a scale of about 0.34, so 470 becomes 160 high, centred in 302
        // from 71 to 231.
        assertArrayEquals(new float[]{0, 71, 320, 231}, shown(), 1);
        assertEquals(4, activity.frameAdapter.getItemCount());
        // The fourth strip entry's asset path ends in 3_star.png.
        assertTrue(activity.frameAdapter.dataList.get(3).getPath().endsWith("corp_edh/frame_type_edo/3_star.png"));
    }

    @Test
    public void stripStartsOutlineRectangleAndShapeModes() throws Exception {
        start();
        pick(0);
        // Not ready to save before an outline or rectangle exists
        assertFalse(view.canSave());
        drag(200, 100, 280, 100, 280, 200, 250, 150);
        // The magnifier shows the view around the finger: its (100, 150) is the view's (190, 140)
        assertEquals(BLUE, pixel(100, 150));
        touch(ACTION_UP, 200, 200);
        // The bounds span the outline's extremes: x from 200 to 280 and y from 100 to 200.
        assertEquals(new RectF(200, 100, 280, 200), view.cropMode.bounds);
        pick(1);
        assertFalse(view.canSave());
        drag(200, 180, 100, 100);
        // Dragging from (200, 180) back to (100, 100) still gives a normalised rectangle, with
        // left smaller than right and top smaller than bottom.
        assertEquals(new RectF(100, 100, 200, 180), view.cropMode.bounds);
        pick(2);
        RectF shape = new RectF(view.cropMode.bounds);
        // The shape starts centred on the shown photo: x is 320 / 2 = 160 and y is (71 + 231) / 2
        // = 151.
        assertEquals(new PointF(160, 151), new PointF(shape.centerX(), shape.centerY()));
        drag(100, 100, 130, 120);
        // In shape mode a one-finger drag moves the photo by (30, 20), not the shape.
        assertArrayEquals(new float[]{30, 91, 350, 251}, shown(), 1);
        // The second pointer goes down at index 1, so the action is POINTER_DOWN shifted by
        // ACTION_POINTER_INDEX_SHIFT.
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 130, 120, 230, 220);
        touch(ACTION_MOVE, 100, 90, 260, 250);
        touch(ACTION_MOVE, 80, 70, 280, 270);
        // Between the two moves the fingers' spread grows from 160√2 to 200√2, a ratio of 1.25,
        // which is the width asserted here.
        assertEquals(1.25f * 320, shown()[2] - shown()[0], 1);
        // Moving and zooming the photo leaves the shape's bounds where they were.
        assertEquals(shape, view.cropMode.bounds);
    }

    @Test
    public void saveReturnsCropWhenReadyAndBackCloses() throws Exception {
        start();
        pick(0);
        // Saving with no outline drawn closes the screen without setting a result.
        click(R.id.btnSave);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        // Each call to start builds a new crop activity on the same photo.
        start();
        click(R.id.btnBack);
        assertTrue(activity.isFinishing());
        start();
        pick(2);
        click(R.id.btnSave);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("edc_path");
        // The result's path ends in share.jpg inside a folder under DCIM.
        assertTrue(path.endsWith("/DCIM/Red Photo/share.jpg"));
        // The circle's 241 px square over the photo's middle: what shows inside, clear outside it or the photo
        Bitmap saved = BitmapFactory.decodeFile(path);
        // (20, 120) and (220, 120) sit left and right of the red and blue edge. (3, 3) is in the
        // square's corner, outside the circle. (120, 10) is inside the circle, above the photo's
        // top edge.
        assertArrayEquals(new int[]{RED, BLUE, 0, 0}, new int[]{saved.getPixel(20, 120), saved.getPixel(220, 120),
                saved.getPixel(3, 3), saved.getPixel(120, 10)});
    }
}
