/*
 * Text view forced to plain sans-serif at normal weight, set after construction so it overrides
 * any typeface from layout attributes.
 */
package com.drasalix.stripovionline.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewRegular extends TextView {

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
