/*
 * The FIT_CENTER zoomable image view plus release, which drops the shown image by setting a null
 * drawable.
 */
package com.galmetia.redcamera.edx;

import android.content.Context;
import android.util.AttributeSet;

public class EdcTouchImageView extends EdcTouchBase {
    public EdcTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        setImageDrawable(null);
    }
}
