package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.view.MotionEvent;

public class FrameMode extends CropMode {
    public float startX;
    public float startY;

    public FrameMode(Context context, int width, int height) {
        super(width, height);
    }

    @Override
    public void onDown(MotionEvent e) {
        startX = e.getX();
        startY = e.getY();
        bounds.setEmpty();
        path.reset();
    }

    @Override
    public void onMove(MotionEvent e) {
        bounds.set(startX, startY, e.getX(), e.getY());
        bounds.sort();
        path.reset();
        path.addRect(bounds, Path.Direction.CW);
    }
}
