/*
 * An ImageView with only the code and XML-inflation constructors and no behaviour of its own.
 */
package com.galmetia.redcamera.vxc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EdcImageView extends ImageView {
    public EdcImageView(Context context) {
        super(context);
    }

    public EdcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
