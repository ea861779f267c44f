package com.huawei.educenter;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.huawei.quickcard.utils.SystemUtils;
import com.huawei.quickcard.views.text.utils.TextStyleUtils;

/**
 * Applies a typeface together with a font style and a font weight to the drawn text.
 */
public class TypefaceStyleSpan extends CharacterStyle {
    private final Typeface fontStyleName;
    private final String fontWeightName;
    private final String typeface;

    public TypefaceStyleSpan(Typeface fontStyleName, String fontWeightName, String typeface) {
        this.fontStyleName = fontStyleName;
        this.fontWeightName = fontWeightName;
        this.typeface = typeface;
    }

    // Emulates bold and italic with fake bold and a text skew.
    private void applyLegacyStyle(TextPaint paint) {
        // fontStyle comes from fontWeightName and fontWeight from typeface. An empty string leaves
        // 0, which matches neither the bold check nor the italic check.
        int fontStyle =
                !TextUtils.isEmpty(fontWeightName) ? TextStyleUtils.getFontStyle(fontWeightName)
                        : 0;

        int fontWeight =
                !TextUtils.isEmpty(typeface) ? TextStyleUtils.getFontWeight(typeface)
                        : 0;

        // Fake bold is on when the base Typeface is bold or the resolved weight is bold (700 or more).
        paint.setFakeBoldText(
                (fontStyleName != null && fontStyleName.isBold())
                        || fontWeight >= 700);

        // style 2 is italic
        paint.setTextSkewX(
                (fontStyleName != null && fontStyleName.isItalic())
                        || fontStyle == 2
                        ? -0.25F
                        : 0.0F);

        // A null base keeps whatever typeface the paint already has.
        if (fontStyleName != null) {
            paint.setTypeface(fontStyleName);
        }
    }

    // Creates a typeface with the resolved weight and italic flag.
    private void applyApi28Style(TextPaint paint) {
        int appliedFontStyle;
        int appliedFontWeight;
        // With no base typeface, style starts at 0 and weight at 400. A non-empty string then
        // overrides each value on its own.
        if (fontStyleName != null) {
            appliedFontStyle = fontStyleName.getStyle();
            appliedFontWeight = fontStyleName.getWeight();
        } else {
            appliedFontStyle = 0;
            appliedFontWeight = 400;
        }

        if (!TextUtils.isEmpty(fontWeightName)) {
            appliedFontStyle = TextStyleUtils.getFontStyle(fontWeightName);
        }

        if (!TextUtils.isEmpty(typeface)) {
            appliedFontWeight = TextStyleUtils.getFontWeight(typeface);
        }

        // Style 2 sets this skew and also the italic flag passed to Typeface.create below.
        paint.setTextSkewX(
                appliedFontStyle == 2
                        ? -0.25F
                        : 0.0F);
        // Typeface.create with an explicit weight needs API level 28, so older releases take the
        // fake-bold and skew path instead.
        paint.setTypeface(Typeface.create(fontStyleName, appliedFontWeight,
                appliedFontStyle == 2));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        if (SystemUtils.isOverAPI28()) {
            applyApi28Style(textPaint);
        } else {
            applyLegacyStyle(textPaint);
        }
    }
}
