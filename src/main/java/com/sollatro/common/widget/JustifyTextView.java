/*
 * A TextView subclass whose four constructors each pass their arguments straight to the matching
 * TextView constructor, adding no state or drawing logic of its own.
 */
package com.sollatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView gained this four-argument constructor in Android API level 21, so calling it needs
     * at least that level.
     */
    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
