/*
 * ScaleGestureDetector that records whether the gesture has had a second finger: active turns true
 * at a pointer down and false at the next first down, so it stays true after that finger lifts.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class MultiTouchDetector extends ScaleGestureDetector {
    public boolean active;

    public MultiTouchDetector(Context context, CropGestureCallback callback) {
        super(context, callback);
    }

    public void process(MotionEvent event) {
        onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            active = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = false;
        }
    }
}
