/*
 * apply swaps the label's typeface for the medium sans-serif family and keeps the current style.
 */
package com.huawei.educenter;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives a widget's label the medium-weight font, keeping its style (bold, italic).
 */
public final class TextViewStyler {
    private TextViewStyler() {
    }

    public static void apply(TextView textView) {
        Typeface current = textView.getTypeface();
        // A view with no typeface yet counts as NORMAL. Passing the current style to create keeps
        // bold or italic on the medium family.
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        textView.setTypeface(Typeface.create("sans-serif-medium", style));
    }
}
