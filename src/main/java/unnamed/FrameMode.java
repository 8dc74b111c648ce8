/*
 * Rectangle crop: each drag spans bounds from the down point to the current one, sorted so any
 * drag direction works, and rebuilds path as that rectangle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.view.MotionEvent;

public class FrameMode extends CropMode {
    public FrameMode(Context context, int width, int height) {
        super(width, height);
    }

    @Override
    public void onMove(MotionEvent down, MotionEvent e) {
        bounds.set(down.getX(), down.getY(), e.getX(), e.getY());
        bounds.sort();
        path.reset();
        path.addRect(bounds, Path.Direction.CW);
    }
}
