/*
 * Returns a ColorStateList for a resource id. From API 23 on, it defers to Context. Below that, it
 * first looks in a per-Context cache keyed by resource id. On a miss, it inflates XML color lists
 * through the androidx inflater and caches them, and it otherwise falls back to ContextCompat.
 * Each cache entry keeps the Configuration it was made under, and a mismatch evicts it. All cache
 * reads and writes hold cacheLock.
 */
package com.huawei.educenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * 兼容颜色资源
 *
 */
@SuppressLint({"RestrictedAPI"})
public final class CompatColorResources {
    // One TypedValue per thread, reused by isColorType so concurrent callers never write into the
    // same instance.
    private static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
    // Weak keys let an entry go once its Context is no longer strongly reachable; each value maps
    // resource ids to entries.
    private static final WeakHashMap<Context, SparseArray<ColorEntry>> colorCacheByContext = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    private static void cacheColorStateList(Context context, int resId, ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray<ColorEntry> sparseArray = colorCacheByContext.get(context);
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                colorCacheByContext.put(context, sparseArray);
            }
            // Stores the list together with the Configuration current at this moment, which
            // getCachedColorStateList compares against later.
            sparseArray.append(resId, new ColorEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorEntry> sparseArray = colorCacheByContext.get(context);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorEntry colorEntry = sparseArray.get(resId);
                if (colorEntry != null) {
                    // A different configuration, such as after a locale or orientation change,
                    // drops the entry and returns null, so the caller inflates again.
                    if (colorEntry.configuration.equals(context.getResources().getConfiguration())) {
                        return colorEntry.colorStateList;
                    }
                    sparseArray.remove(resId);
                }
            }
            return null;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // API 23 and above use the framework method directly and never touch the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList cachedColorStateList = getCachedColorStateList(context, resId);
        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }
        ColorStateList inflateColorStateList = inflateColorStateList(context, resId);
        // Only lists inflated here are cached; a null result goes to ContextCompat each time and
        // is not stored.
        if (inflateColorStateList != null) {
            cacheColorStateList(context, resId, inflateColorStateList);
            return inflateColorStateList;
        }
        return androidx.core.content.ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue value = typedValueHolder.get();
        if (value == null) {
            TypedValue typedValue = new TypedValue();
            typedValueHolder.set(typedValue);
            return typedValue;
        }
        return value;
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color value yields null here, so getColorStateList hands it to ContextCompat.
        if (isColorType(context, resId)) {
            return null;
        }
        Resources resources = context.getResources();
        XmlResourceParser parser = resources.getXml(resId);
        try {
            // Any exception while parsing is logged and turned into null, which again routes the
            // caller to the ContextCompat fallback.
            return androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    // Color values (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) are not XML color state lists.
    private static boolean isColorType(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue typedValue = getTypedValue();
        // The last argument resolves references, so a reference to a color is classified by its
        // final value.
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        return type >= 28 && type <= 31;
    }

    // Pairs a cached list with the configuration it was inflated under.
    private static class ColorEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
