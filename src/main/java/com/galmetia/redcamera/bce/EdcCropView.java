/*
 * Draws a source bitmap through imageMatrix, which centres it and scales it to the view's width.
 * Overlay drawing, touch handling and saving are handed to a replaceable CropMode (crop, filter or
 * frame). When the active mode asks for a magnifier, a padded offscreen snapshot is built and a
 * 320-pixel square from it is drawn at the top left with a crosshair. When the finger lifts or the
 * gesture is cancelled, the snapshot is dropped and the action listener is notified. Call
 * setSourceBitmap before any start method, because updateMatrix reads sourceBitmap.
 */
package com.galmetia.redcamera.bce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

import unnamed.BitmapUtils;
import unnamed.CropGestureCallback;
import unnamed.CropGestureListener;
import unnamed.CropMode;
import unnamed.DrawRunnable;
import unnamed.FilterMode;
import unnamed.FrameMode;
import unnamed.ImageCropMode;
import unnamed.MultiTouchDetector;

public class EdcCropView extends View {
    public Matrix imageMatrix;
    public Bitmap sourceBitmap;
    /**
     * Offscreen copy of the image with a 160-pixel black border. It is built lazily while the
     * magnifier is shown and discarded when the finger lifts or the gesture is cancelled.
     */
    public Bitmap snapshot;
    public Bitmap resultBitmap;
    public GestureDetector gestureDetector;
    public MultiTouchDetector multiTouchDetector;
    public View.OnClickListener actionListener;
    public CropMode cropMode;
    /**
     * The magnifier region is centred on this point.
     */
    public float[] touchPoint = new float[2];
    public Paint linePaint;
    public float[] centerPoint;

    @Override
    public void onDraw(Canvas canvas) {
        if (sourceBitmap == null) {
            return;
        }
        canvas.drawBitmap(sourceBitmap, imageMatrix, null);
        if (cropMode != null) {
            cropMode.drawOverlay(canvas);
            if (cropMode.needsMagnifier()) {
                if (snapshot == null || snapshot.isRecycled()) {
                    setDrawingCacheEnabled(true);
                    // The 320 extra pixels give a 160 border on each side, which is half the 320
                    // magnifier square. For a 1080x1920 view the snapshot is 1400x2240, and view
                    // point (0,0) lands at (160,160) after the translate below.
                    snapshot = Bitmap.createBitmap(getWidth() + 320, getHeight() + 320, Bitmap.Config.RGB_565);
                    Canvas offscreen = new Canvas(snapshot);
                    // Fills the border area with opaque black.
                    offscreen.drawARGB(255, 0, 0, 0);
                    Matrix offset = new Matrix();
                    offset.postTranslate(160.0f, 160.0f);
                    offscreen.concat(offset);
                    offscreen.drawBitmap(sourceBitmap, imageMatrix, null);
                }
                try {
                    // Magnified region around the touch point, with a crosshair
                    BitmapUtils.recycle(resultBitmap);
                    resultBitmap = BitmapUtils.extractRegion(snapshot, 320.0f, 320.0f, touchPoint[0], touchPoint[1], false);
                    canvas.drawBitmap(resultBitmap, 0.0f, 0.0f, null);
                    // The two lines cross at (160,160), the centre of the 320 square, which marks
                    // the touch point.
                    canvas.drawLine(0.0f, 160.0f, 320.0f, 160.0f, linePaint);
                    canvas.drawLine(160.0f, 0.0f, 160.0f, 320.0f, linePaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a single-pointer down is forwarded, so a second finger does not restart the mode's
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1 && cropMode != null) {
            cropMode.onDown(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (cropMode != null) {
                cropMode.onUp(event);
            }
            // Dropping the snapshot makes the next magnifier rebuild it from the current image and
            // matrix.
            BitmapUtils.recycle(snapshot);
            snapshot = null;
            invalidate();
            if (actionListener != null) {
                actionListener.onClick(this);
            }
        }
        // A mode that consumes touch gets only the plain gesture detector, which bypasses the
        // multi-touch detector.
        if (cropMode != null && cropMode.consumesTouch()) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        multiTouchDetector.process(event);
        // Single-touch gestures are fed only while no multi-touch gesture is in progress.
        if (!multiTouchDetector.active) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void initView() {
        // The software layer makes this view render without hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Semi-transparent white, with alpha 0x88.
        linePaint.setColor(Color.parseColor("#88ffffff"));
        linePaint.setStrokeWidth(2.0f);
        imageMatrix = new Matrix();
        CropGestureCallback gestureCallback = new CropGestureCallback(this);
        multiTouchDetector = new MultiTouchDetector(getContext(), gestureCallback);
        CropGestureListener gestureListener = new CropGestureListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public EdcCropView(Context context) {
        super(context);
        initView();
    }

    public EdcCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void recycle() {
        BitmapUtils.recycleAll(new Bitmap[]{sourceBitmap, snapshot, resultBitmap});
        if (cropMode != null) {
            cropMode.release();
        }
    }

    public EdcCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static void resetMatrix(EdcCropView view) {
        view.updateMatrix();
    }

    public static View.OnClickListener getActionListener(EdcCropView view) {
        return view.actionListener;
    }

    public final void updateMatrix() {
        // Example: a 1080x1920 view with a 540x960 bitmap translates by (270,480) to centre it,
        // then scales by 2 about (540,960), so the image fills the full width. The translate uses
        // integer division, so odd sizes are off by up to a pixel.
        centerPoint = new float[]{getWidth() / 2.0f, getHeight() / 2.0f};
        // Throws NullPointerException if no source bitmap is set, and divides by zero in floating
        // point if the view still has width 0.
        float scale = (1.0f * getWidth()) / sourceBitmap.getWidth();
        imageMatrix.setTranslate(getWidth() / 2 - sourceBitmap.getWidth() / 2, getHeight() / 2 - sourceBitmap.getHeight() / 2);
        imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
    }

    public void startCropMode(Bitmap bitmap) {
        updateMatrix();
        // The old mode is released before its replacement is created.
        if (cropMode != null) {
            cropMode.release();
            cropMode = null;
        }
        cropMode = new ImageCropMode(getContext(), getWidth(), getHeight(), bitmap);
        invalidate();
    }

    public String saveImage(File destFile) {
        if (destFile == null) {
            return null;
        }
        try {
            // The parent folders and an empty file are created before canSave is checked, so the
            // file can exist even when null is returned.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            if (!canSave()) {
                return null;
            }
            // With no active mode, nothing is written and null is returned, even though canSave
            // reports true.
            if (cropMode != null) {
                cropMode.save(sourceBitmap, imageMatrix, destFile.toString());
                return destFile.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean canSave() {
        if (cropMode != null) {
            return cropMode.isReadyToSave();
        }
        // With no mode there is nothing to wait for, so saving counts as allowed.
        return true;
    }

    public void startFilterMode() {
        updateMatrix();
        if (cropMode != null) {
            cropMode.release();
            cropMode = null;
        }
        cropMode = new FilterMode(getContext(), getWidth(), getHeight());
        invalidate();
    }

    public boolean setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        // The bitmap is stored at once, but DrawRunnable is queued on this view's message queue
        // and runs later. The return value only tells whether a bitmap was given.
        post(new DrawRunnable(this, bitmap));
        return bitmap != null;
    }

    public void startFrameMode() {
        updateMatrix();
        if (cropMode != null) {
            cropMode.release();
            cropMode = null;
        }
        cropMode = new FrameMode(getContext(), getWidth(), getHeight());
        invalidate();
    }

    public void clearMode() {
        if (cropMode != null) {
            cropMode.release();
            cropMode = null;
            // A redraw is requested only if a mode was actually removed.
            invalidate();
        }
    }

    public void setOnActionListener(View.OnClickListener listener) {
        actionListener = listener;
    }
}
