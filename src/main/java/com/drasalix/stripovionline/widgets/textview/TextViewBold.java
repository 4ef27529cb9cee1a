/*
 * Text view that replaces any typeface from its attributes with bold sans-serif, set after the
 * superclass constructor has applied them.
 */
package com.drasalix.stripovionline.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBold extends TextView {

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }
}
