/*
 * Freehand crop: a touch starts a new path, each move adds a straight segment, and lifting the
 * finger closes the outline back to its start and sets bounds from it. needsMagnifier is true only
 * while drawing.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class FilterMode extends CropMode {
    public boolean drawing;

    public FilterMode(Context context, int width, int height) {
        super(width, height);
    }

    @Override
    public boolean needsMagnifier() {
        return drawing;
    }

    @Override
    public void onDown(MotionEvent e) {
        path.reset();
        path.moveTo(e.getX(), e.getY());
        drawing = true;
    }

    @Override
    public void onMove(MotionEvent down, MotionEvent e) {
        path.lineTo(e.getX(), e.getY());
    }

    @Override
    public void onUp(MotionEvent e) {
        onMove(null, e);
        path.close();
        path.computeBounds(bounds, true);
        drawing = false;
    }
}
