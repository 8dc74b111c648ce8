/*
 * Draws one sticker through a translation-only matrix and drags it by touch: setSticker centres
 * it, onDraw paints through the matrix, and onTouchEvent hit-tests the mapped bounds and adds each
 * move's delta to the matrix.
 */
package com.galmetia.redcamera.edx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A drag on the sticker moves it; other touches go on to the image below. */
public class EdcStickerView extends View {
    public Bitmap sticker;
    public Matrix matrix = new Matrix();
    public RectF bounds = new RectF();
    public float lastX, lastY;

    public EdcStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSticker(Bitmap bitmap) {
        sticker = bitmap;
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Centres by the view's current size. For example, a 1080 x 1920 view and a 200 x 100
        // sticker give a translation of (440, 910).
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker != null) {
            canvas.drawBitmap(sticker, matrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        RectF shown = new RectF();
        matrix.mapRect(shown, bounds);
        // Returning false on the down declines the whole gesture, so its later moves never reach
        // this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !shown.contains(x, y)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
