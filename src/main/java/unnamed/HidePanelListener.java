/*
 * Sets the photo screen's bottom panel to GONE when the animation ends; onAnimationEnd also runs
 * after a cancel, so a cancelled animation hides the panel too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.galmetia.redcamera.act.EdcPhotosActivity;

public class HidePanelListener extends AnimatorListenerAdapter {
    public final EdcPhotosActivity activity;

    public HidePanelListener(EdcPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        EdcPhotosActivity.getBottomPanel(activity).setVisibility(View.GONE);
    }
}
