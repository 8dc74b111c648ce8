package com.galmetia.redcamera.vxc;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.View;

/** The photo centre-cropped, and again inside the template's shape at half the side. */
public class EdcBottleDrawView extends View {
    public Bitmap photo;
    public Bitmap shape;

    public EdcBottleDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, getWidth());
    }

    public void draw(Canvas canvas, int size) {
        Rect src = null, dst = new Rect(size / 4, size / 4, size - size / 4, size - size / 4);
        if (photo != null) {
            int w = photo.getWidth(), h = photo.getHeight(), s = Math.min(w, h);
            src = new Rect((w - s) / 2, (h - s) / 2, (w + s) / 2, (h + s) / 2);
            canvas.drawBitmap(photo, src, new Rect(0, 0, size, size), null);
        }
        if (shape != null) {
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
