/*
 * Crop through a template bitmap: bounds is fixed at construction, overlay and mask both draw the
 * shape into it, and drags pan the image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The shape, at 80% of the view, stays centred; the image moves under it. */
public class ImageCropMode extends CropMode {
    public Bitmap shape;

    public ImageCropMode(Context context, int width, int height, Bitmap shape) {
        super(width, height);
        this.shape = shape;
        // For example, a 1080 x 1920 view and a 500 x 400 shape give scale 0.8 x min(2.16, 4.8) =
        // 1.728, so bounds is 864 x 691.2 at (108, 614.4).
        float scale = 0.8f * Math.min((float) width / shape.getWidth(), (float) height / shape.getHeight());
        bounds.set(0, 0, shape.getWidth() * scale, shape.getHeight() * scale);
        bounds.offset((width - bounds.width()) / 2, (height - bounds.height()) / 2);
        // Only the overlay is half transparent; save draws the mask with its own opaque fill.
        paint.setAlpha(128);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        drawMask(canvas, paint);
    }

    @Override
    public void drawMask(Canvas canvas, Paint fill) {
        canvas.drawBitmap(shape, null, bounds, fill);
    }

    @Override
    public boolean consumesTouch() {
        return false;
    }

    @Override
    public void release() {
        BitmapUtils.recycle(shape);
    }
}
