/*
 * Reads values from a TypedArray only when the XML element being parsed carries the attribute in
 * the Android namespace, and otherwise returns the caller's default. Each getter first calls
 * hasAttribute with the parser and then reads the TypedArray at resId, so the parser and the array
 * must describe the same element. The color getters inspect the raw TypedValue to tell an inline
 * color from a resource reference.
 */
package com.huawei.educenter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class TypedArrayUtil {
    public static boolean getBooleanAttr(TypedArray typedArray, XmlPullParser xmlPullParser,
                                         String name, int resId, boolean defValue) {
        // An absent attribute returns defValue even when a style or theme would supply a value
        // through the TypedArray.
        if (!hasAttribute(xmlPullParser, name)) {
            return defValue;
        }

        return typedArray.getBoolean(resId, defValue);
    }

    public static int getColorAttr(TypedArray typedArray, XmlPullParser xmlPullParser,
                                   String name, int resId, int defValue) {
        if (!hasAttribute(xmlPullParser, name)) {
            return defValue;
        }

        return typedArray.getColor(resId, defValue);
    }

    public static ColorStateList getColorStateListAttr(
        TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme,
        String name, int resId) {
        if (hasAttribute(xmlPullParser, name)) {
            TypedValue value = new TypedValue();
            typedArray.getValue(resId, value);
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a theme reference the array could not resolve,
            // so no color can be built from it.
            if (value.type == 2) {
                throw new UnsupportedOperationException("Failed to resolve attribute at index " +
                                                            resId + ": " + value);
            } else if (value.type >= 28 && value.type <= 31) {
                // Types 28 to 31 are the inline color types, TYPE_FIRST_COLOR_INT to
                // TYPE_LAST_COLOR_INT. The packed ARGB value in data becomes a single-color list.
                return colorStateListFromValue(value);
            } else {
                // Any other type is treated as a resource reference and inflated with the theme,
                // for example an XML color selector.
                return ColorStateListInflaterCompat.inflate(typedArray.getResources(),
                                           typedArray.getResourceId(resId, 0), theme);
            }
        }

        // Returns null, not a default, when the attribute is absent.
        return null;
    }

    private static ColorStateList colorStateListFromValue(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    public static ComplexColorCompat getComplexAttr(
        TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme,
        String name, int resId, int defValue) {
        if (hasAttribute(xmlPullParser, name)) {
            TypedValue value = new TypedValue();
            typedArray.getValue(resId, value);
            // Uses the same inline-color check as getColorStateListAttr, but an unresolved theme
            // reference is not rejected here.
            if (value.type >= 28 && value.type <= 31) {
                return ComplexColorCompat.from(value.data);
            } else {
                ComplexColorCompat complexColor = ComplexColorCompat
                                                              .inflate(typedArray.getResources(),
                                                                        typedArray.getResourceId(
                                                                            resId, 0), theme);
                // If inflation gives null, control falls through to the default color, the same
                // result as an absent attribute.
                if (complexColor != null) {
                    return complexColor;
                }
            }
        }

        return ComplexColorCompat.from(defValue);
    }

    public static float getFloatAttr(TypedArray typedArray, XmlPullParser xmlPullParser,
                                     String name, int resId, float defValue) {
        if (!hasAttribute(xmlPullParser, name)) {
            return defValue;
        }

        return typedArray.getFloat(resId, defValue);
    }

    public static int getIntAttr(TypedArray typedArray, XmlPullParser xmlPullParser,
                                 String name, int resId, int defValue) {
        if (!hasAttribute(xmlPullParser, name)) {
            return defValue;
        }

        return typedArray.getInt(resId, defValue);
    }

    public static int getResourceIdAttr(TypedArray typedArray, XmlPullParser xmlPullParser,
                                        String name, int resId, int defValue) {
        if (!hasAttribute(xmlPullParser, name)) {
            return defValue;
        }

        return typedArray.getResourceId(resId, defValue);
    }

    public static String getStringAttr(TypedArray typedArray, XmlPullParser xmlPullParser,
                                       String name, int resId) {
        if (!hasAttribute(xmlPullParser, name)) {
            return null;
        }

        return typedArray.getString(resId);
    }

    /**
     * Only the Android namespace is checked, so an attribute written in another namespace, such as
     * app:name, counts as absent.
     */
    public static boolean hasAttribute(XmlPullParser xmlPullParser, String name) {
        return xmlPullParser.getAttributeValue(
            "http://schemas.android.com/apk/res/android", name) != null;
    }

    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme,
                                                    AttributeSet attributeSet, int[] attrs) {
        // Without a theme, obtainAttributes resolves plain resources only. With a theme,
        // defStyleAttr and defStyleRes of 0 mean no default style contributes values. The caller
        // owns the returned TypedArray and should recycle it.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        } else {
            return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
        }
    }

    public static TypedValue peekAttrValue(
        TypedArray typedArray, XmlPullParser xmlPullParser, String name, int resId) {
        if (!hasAttribute(xmlPullParser, name)) {
            return null;
        }

        // peekValue gives the raw value with no type conversion; absent attributes have already
        // returned null above.
        return typedArray.peekValue(resId);
    }
}
