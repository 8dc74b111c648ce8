/*
 * When run, resets the crop view's image matrix with EdcCropView.resetMatrix and redraws the view.
 */
package unnamed;

import android.graphics.Bitmap;

import com.galmetia.redcamera.bce.EdcCropView;

public class DrawRunnable implements Runnable {
    public EdcCropView view;

    public DrawRunnable(EdcCropView view, Bitmap bitmap) {
        this.view = view;
    }

    @Override
    public void run() {
        EdcCropView.resetMatrix(view);
        view.invalidate();
    }
}
