/*
 * A PhotoView, the library's zoomable image view, whose setDisplayType maps the single DisplayType
 * value to FIT_CENTER scaling.
 */
package com.galmetia.redcamera.edx;

import android.content.Context;
import android.util.AttributeSet;

public class EdcTouchBase extends uk.co.senab.photoview.PhotoView {
    public enum DisplayType { FIT_TO_SCREEN }

    public EdcTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(DisplayType type) {
        setScaleType(ScaleType.FIT_CENTER);
    }
}
