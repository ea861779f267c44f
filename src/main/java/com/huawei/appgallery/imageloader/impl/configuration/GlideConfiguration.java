/*
 * Configures Glide for the app. registerComponents applies the modules collected in ModuleRegistry
 * and then routes GlideUrl loads to a custom stream factory. applyOptions sets the memory cache
 * and bitmap pool sizes, the source thread pool, the default decode format, a 50 MB disk cache and
 * the view tag id. Both pool sizes start from Glide's MemorySizeCalculator defaults, are raised by
 * half and then capped by Android version. The decode format depends on the total memory value
 * reported by DeviceUtil.
 */
package com.huawei.appgallery.imageloader.impl.configuration;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.DeviceUtil;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.educenter.HuaweiStreamLoader;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.huawei.educenter.ImageLoaderLog;
import com.bumptech.glide.module.GlideModule;
import com.huawei.educenter.ImageManagerDiskCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.huawei.educenter.ModuleRegistry;
import com.huawei.educenter.ResourceIdsA;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.InputStream;
import java.util.Locale;

public class GlideConfiguration implements GlideModule {
    private static final String TAG = "GlideConfiguration";

    static final int URI_LOADER_THREAD_COUNT = 8;



    /**
     * Never more threads than cores: a 4-core device gets 4 threads, a 12-core device gets 8.
     */
    private int getThreadCount() {
        return Math.min(URI_LOADER_THREAD_COUNT, Runtime.getRuntime().availableProcessors());
    }

    public static DecodeFormat getDecodeFormat() {
        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
        long totalMemorySizeKb = DeviceUtil.getTotalMem(AppContextHolder2.getInstance().getContext());
        // Divides the DeviceUtil value by 1024^3 and rounds up. A value of 3.2 * 1024^3 gives 4
        // and keeps ARGB_8888, while anything up to exactly 3 * 1024^3, including 0, gives at most
        // 3 and selects RGB_565, which uses 2 bytes per pixel instead of 4.
        int totalMemorySize = (int) Math
                .ceil(Double.valueOf(totalMemorySizeKb) / Double.valueOf(1024 * 1024 * 1024));
        ImageLoaderLog.LOG.d(TAG, "totalMemorySizeKb= " + totalMemorySizeKb + " totalMemorySize="
                + totalMemorySize);
        if (totalMemorySize < 4) {
            decodeFormat = DecodeFormat.PREFER_RGB_565;
        }
        ImageLoaderLog.LOG.d(TAG, "config= " + decodeFormat);
        return decodeFormat;
    }

    @Override
    public void registerComponents(Context context, Glide builder, Registry registry) {
        ModuleRegistry.getInstance().applyModules(context, builder, registry);
        // Runs after the module registrations so this replacement of the GlideUrl-to-InputStream
        // loader also overrides any loader the modules just added.
        registry.replace(GlideUrl.class, InputStream.class, new HuaweiStreamLoader.HuaweiStreamFactory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calc = new MemorySizeCalculator.Builder(context).build();

        long memoryCacheSize = calcMemoryCacheSize(calc);
        long bitmapPoolSize = calcBitmapPoolSize(calc);
        ImageLoaderLog.LOG.d(TAG, String.format(Locale.ENGLISH,
                "applyOptions: calc.getMemoryCacheSize:%s calc.getBitmapPoolSize:%s "
                        + "realMemoryCacheSize:%s realBitmapPoolSize:%s", calc.getMemoryCacheSize(),
                calc.getBitmapPoolSize(), memoryCacheSize, bitmapPoolSize));
        // 内存缓存大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // Source decoding uses getThreadCount threads named with the hw_source prefix, and
        // uncaught throwables follow Glide's default strategy.
        builder.setSourceExecutor(GlideExecutor.newSourceExecutor(getThreadCount(), "hw_source", GlideExecutor.UncaughtThrowableStrategy.DEFAULT));
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));

        builder.setDefaultRequestOptions(RequestOptions.formatOf(getDecodeFormat()));

        // The disk cache limit is 50 * 1024 * 1024 = 52,428,800 bytes.
        builder.setDiskCache(new ImageManagerDiskCache(context, 50 * 1024 * 1024));
        // Glide keeps its request on a view under this tag id, which leaves the view's plain tag
        // free for other uses.
        ViewTarget.setTagId(ResourceIdsA.resId);
    }

    /**
     * 计算bitmap池大小
     */
    private long calcBitmapPoolSize(MemorySizeCalculator calc) {
        // A default pool of 20 MB becomes 30 MB. It stays at 30 MB below Android O, where the cap
        // is 32 MB, and is cut to 16 MB from O on. The caps are the reverse of those for the
        // memory cache.
        long bitmapPoolSize = (long) (calc.getBitmapPoolSize() * 1.5f);
        long maxBitmapPoolSize =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 32 * 1024 * 1024L : 16 * 1024 * 1024L;
        return Math.min(maxBitmapPoolSize, bitmapPoolSize);
    }

    /**
     * 计算内存缓存大小
     */
    private long calcMemoryCacheSize(MemorySizeCalculator calc) {
        // A default cache of 8 MB becomes 12 MB and fits under both caps. A default of 24 MB
        // becomes 36 MB and is cut to 16 MB below Android O or 32 MB from O on.
        long memoryCacheSize = (long) (calc.getMemoryCacheSize() * 1.5f);
        long maxMemoryCacheSize =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 16 * 1024 * 1024L : 32 * 1024 * 1024L;
        return Math.min(maxMemoryCacheSize, memoryCacheSize);
    }


}
