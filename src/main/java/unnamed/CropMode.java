/*
 * Base of the crop shapes: subclasses fill path and bounds from onDown, onMove and onUp, and
 * drawOverlay strokes path in white, 3 pixels wide. save composes on a width x height canvas, so
 * width, height, path and imageMatrix must all be in the view's coordinates.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.IOException;

/** What a save keeps, in view coordinates: path (or drawMask) and its bounds. */
public abstract class CropMode {
    public int width;
    public int height;
    public Path path = new Path();
    public RectF bounds = new RectF();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropMode(int width, int height) {
        this.width = width;
        this.height = height;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    public void drawOverlay(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void drawMask(Canvas canvas, Paint fill) {
        canvas.drawPath(path, fill);
    }

    public boolean needsMagnifier() {
        return false;
    }

    public boolean consumesTouch() {
        return true;
    }

    public void onDown(MotionEvent e) {
    }

    public void onMove(MotionEvent down, MotionEvent e) {
    }

    public void onUp(MotionEvent e) {
    }

    public void release() {
    }

    public boolean isReadyToSave() {
        // A new mode with unset, all-zero bounds is not ready, and neither is a sub-pixel
        // selection.
        return bounds.width() >= 1 && bounds.height() >= 1;
    }

    public void save(Bitmap source, Matrix imageMatrix, String file) throws IOException {
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        drawMask(canvas, fill);
        // source as drawn through imageMatrix, kept where the mask is, cut to bounds
        fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // When restored, the layer is merged with fill's SRC_IN, so the image inside it survives
        // only where the mask drew, taking the mask's edge alpha.
        canvas.saveLayer(null, fill);
        canvas.drawBitmap(source, imageMatrix, null);
        canvas.restore();
        RectF r = new RectF(bounds);
        // Clips to the canvas: bounds (-20, 50, 300, 400) on a 1080 x 1920 view become (0, 50,
        // 300, 400), a 300 x 350 crop.
        r.intersect(0, 0, width, height);
        Bitmap out = BitmapUtils.extractRegion(full, r.width(), r.height(), r.left, r.top, true);
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG keeps the transparency outside the mask; the quality value is ignored for PNG.
            out.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        BitmapUtils.recycle(out);
    }
}
