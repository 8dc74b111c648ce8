/*
 * Composes a square picture in onDraw: the photo's centre square is stretched over the whole view
 * width, then the template shape goes in the middle half, with that same photo square kept only
 * where the shape is opaque. Callers set photo and shape and then invalidate.
 */
package com.galmetia.redcamera.vxc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** The photo centre-cropped, and inside the template's shape at half the side. */
public class EdcBottleDrawView extends View {
    public Bitmap photo;
    public Bitmap shape;

    public EdcBottleDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Also draws the saved square, off the UI thread. */
    @Override
    public void onDraw(Canvas canvas) {
        // Sized from the width alone, so a 1080-wide view gives q = 270 and dst (270, 270, 810,
        // 810).
        int q = getWidth() / 4;
        Rect src = null, dst = new Rect(q, q, 3 * q, 3 * q);
        if (photo != null) {
            int w = photo.getWidth(), h = photo.getHeight(), s = Math.min(w, h);
            src = new Rect((w - s) / 2, (h - s) / 2, (w + s) / 2, (h + s) / 2);
            canvas.drawBitmap(photo, src, new Rect(0, 0, 4 * q, 4 * q), null);
        }
        if (shape != null) {
            // The separate layer makes SRC_IN combine only with the shape, not with the photo
            // already drawn below.
            canvas.saveLayer(null, null);
            canvas.drawBitmap(shape, null, dst, null);
            if (photo != null) {
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(photo, src, dst, paint);
            }
            canvas.restore();
        }
    }
}
