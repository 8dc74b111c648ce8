/*
 * Pinch zoom for the crop view: each scale step multiplies imageMatrix by that step's factor about
 * the fingers' focus point, so the content under the fingers stays put, then the view redraws.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.galmetia.redcamera.bce.EdcCropView;

public class CropGestureCallback extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public EdcCropView view;

    public CropGestureCallback(EdcCropView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        view.imageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
        view.invalidate();
        return true;
    }
}
