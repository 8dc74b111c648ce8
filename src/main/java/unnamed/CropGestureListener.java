/*
 * Handles one-finger drags on the crop view: the latest touch point is stored on down and on each
 * scroll, and a scroll goes to the crop mode when it consumes touch, else it pans the image.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galmetia.redcamera.bce.EdcCropView;

public class CropGestureListener extends GestureDetector.SimpleOnGestureListener {
    public EdcCropView view;

    public CropGestureListener(EdcCropView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        view.touchPoint[0] = e.getX();
        view.touchPoint[1] = e.getY();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        onDown(e2);
        if (view.cropMode != null && view.cropMode.consumesTouch()) {
            view.cropMode.onMove(e1, e2);
        } else {
            // dx and dy are the previous position minus the current one, hence negated.
            view.imageMatrix.postTranslate(-dx, -dy);
        }
        view.invalidate();
        return true;
    }
}
