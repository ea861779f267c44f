package com.huawei.educenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

/**
 * Loads typefaces and caches those created from resources.
 */
@SuppressLint("NewApi")
public class FontLoader {
    /**
     * Chosen once at class initialization. Higher API levels are checked first, so the newest
     * matching factory wins.
     */
    private static final TypefaceFactory IMPL;

    private static final BoundedCache<String, Typeface> CACHE;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new TypefaceFactoryApi29();
        } else if (Build.VERSION.SDK_INT >= 28) {
            IMPL = new TypefaceFactoryApi28();
        } else if (Build.VERSION.SDK_INT >= 26) {
            IMPL = new TypefaceFactoryApi26();
        } else if (Build.VERSION.SDK_INT >= 24 && TypefaceFactoryApi24.isUsable()) {
            IMPL = new TypefaceFactoryApi24();
        } else {
            IMPL = new TypefaceFactoryLegacy();
        }
        // Created with size 16. Keys always come from buildCacheKey.
        CACHE = new BoundedCache<>(16);
    }

    /**
     * Creates a typeface from the given base typeface and style.
     *
     * @param context Application context, must not be null
     * @param typeface The base typeface
     * @param style The target style
     *
     * @return Typeface The Typeface
     */
    public static Typeface createTypeface(Context context, Typeface typeface, int style) {

        // Context is checked even though only the typeface and style are used.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return Typeface.create(typeface, style);
    }

    /**
     * Creates a typeface from the given font infos.
     */
    public static Typeface fetchFonts(Context context, CancellationSignal signal,
        FontFetcher.FontInfo[] fonts, int style) {

        return IMPL.createFromFontInfo(context, signal, fonts, style);
    }

    /**
     * Loads a font described by a resource entry and caches the result.
     *
     * A provider entry is first looked up as a system font family; otherwise it is fetched.
     * The callback, if any, is notified of the result.
     *
     * @param context A context to be used for fetching the font.
     * @param request The resource entry describing the font.
     * @param resources Resources object for loading font with resource id.
     * @param fontFamilyResourceId The font resource ID in Resources.
     * @param style The target style.
     * @param fontCallback A callback that will be triggered when font fetching is finished.
     * @param handler A handler that used to call callback.
     * @param isBlocking A boolean indicating this request is blocking or not.
     *
     * @return the typeface, or null if it is not loaded.
     */
    public static Typeface requestFont(Context context, ResourceFontParser.FamilyResourceEntry request,
        Resources resources, int fontFamilyResourceId, int style, ResourceFonts.FontCallback fontCallback,
        Handler handler, boolean isBlocking) {

        Typeface typeface;
        if (request instanceof ResourceFontParser.ProviderResourceEntry) {
            ResourceFontParser.ProviderResourceEntry familyRequest =
                (ResourceFontParser.ProviderResourceEntry) request;
            // If the provider entry names an installed system family, that typeface is returned
            // and nothing is fetched.
            typeface = createFromName(familyRequest.getSystemFontFamilyName());
            if (typeface != null) {
                if (fontCallback != null) {
                    fontCallback.notifySuccess(typeface, handler);
                }
                return typeface;
            }

            // A blocking request may block the UI only when its fetch strategy is 0. A
            // non-blocking request may block only when there is no callback to receive the result.
            // Non-blocking requests pass a timeout of -1.
            boolean allowBlockingUi = isBlocking ? familyRequest.getFetchStrategy() == 0 : fontCallback == null;
            int timeout = isBlocking ? familyRequest.getTimeout() : -1;
            Handler adapterHandler = ResourceFonts.FontCallback.obtainHandler(handler);
            // The adapter tolerates a null callback.
            FontCallbackAdapter adapter = new FontCallbackAdapter(fontCallback);
            typeface = FontFetcher.fetchTypeface(context, familyRequest.getRequest(), style, allowBlockingUi, timeout,
                adapterHandler, adapter);
        } else {
            typeface = IMPL.createFromFamilyEntry(context, (ResourceFontParser.FontFamilyFilesEntry) request,
                resources, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.notifySuccess(typeface, handler);
                } else {
                    // A failure to build from family files is reported with reason -3.
                    fontCallback.notifyFailure(-3, handler);
                }
            }
        }

        // Only successful results are cached, so a null result is retried on the next request.
        if (typeface != null) {
            CACHE.put(buildCacheKey(resources, fontFamilyResourceId, style), typeface);
        }
        return typeface;
    }

    public static Typeface createFromResource(Context context, Resources resources, int resourceId,
        String path, int style) {

        Typeface typeface = IMPL.createFromResourceFile(context, resources, resourceId, path, style);
        if (typeface != null) {
            String key = buildCacheKey(resources, resourceId, style);
            CACHE.put(key, typeface);
        }
        return typeface;
    }

    /**
     * Returns a cache key
     */
    private static String buildCacheKey(Resources resources, int id, int style) {
        // Example: package "app", id 0x7f080001 (2131230721) and style 1 give "app-2131230721-1".
        // An id unknown to resources makes getResourcePackageName throw.
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    /**
     * Returns a cached typeface if any, null otherwise.
     */
    public static Typeface getCachedTypeface(Resources resources, int id, int style) {
        // Returns null on a cache miss.
        return CACHE.get(buildCacheKey(resources, id, style));
    }

    /**
     * Returns the system typeface of the given family, or null if it resolves to the default typeface.
     */
    private static Typeface createFromName(String familyName) {
        Typeface typeface = null;
        if (familyName == null || familyName.isEmpty()) {
            return typeface;
        }
        // Typeface.create falls back to the default typeface for an unknown family. Matching the
        // default is therefore treated as not found.
        Typeface targetTypeface = Typeface.create(familyName, 0);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
        if (targetTypeface != null && !targetTypeface.equals(defaultTypeface)) {
            return targetTypeface;
        }
        return typeface;
    }

    /**
     * Forwards font fetch results to a font callback.
     */
    public static class FontCallbackAdapter extends FontFetcher.FontRequestCallback {
        private ResourceFonts.FontCallback callback;

        public FontCallbackAdapter(ResourceFonts.FontCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFontFailed(int reason) {
            if (callback != null) {
                callback.onFontRetrievalFailed(reason);
            }
        }

        @Override
        public void onFontLoaded(Typeface typeface) {
            if (callback != null) {
                callback.onFontRetrieved(typeface);
            }
        }
    }
}
