/*
 * Glide LRU memory cache keyed by Key that sizes each entry by its resource size, shrinks on
 * memory-trim signals and reports evicted resources to one optional listener.
 */
package com.huawei.educenter;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.engine.Resource;

public class ResourceLruCache extends com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, Resource<?>>
        implements ResourceMemoryCache {

    private ResourceMemoryCache.ResourceListener resourceRemovedListener;

    public ResourceLruCache(long size) {
        super(size);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // At background level or above the cache is emptied. At UI-hidden or above, or exactly at
        // running-critical, it is halved, for example a 64 MB maximum trims to 32 MB. Other lower
        // levels leave it unchanged.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getMaxSize() / 2L);
        }
    }

    @Override
    public void setResourceListener(ResourceMemoryCache.ResourceListener listener) {
        this.resourceRemovedListener = listener;
    }

    @Override
    protected int getSize(Resource<?> resource) {
        if (resource == null) {
            return super.getSize(null);
        } else {
            return resource.getSize();
        }
    }

    /**
     * Notifies the listener about a resource that left the cache.
     *
     * @param key   evicted key
     * @param value evicted value
     */
    @Override
    protected void onItemEvicted(com.bumptech.glide.load.Key key, Resource<?> value) {
        // Reads the field once into a local so that the check and the call use the same listener;
        // null values are not reported.
        ResourceMemoryCache.ResourceListener listener = resourceRemovedListener;
        if (listener != null && value != null) {
            listener.onResourceRemoved(value);
        }
    }
}
