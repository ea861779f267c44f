package com.huawei.educenter;

public interface ResourceMemoryCache  {
    /**
     * Lets the owner react whenever a resource is dropped from the memory cache.
     */
    interface ResourceListener {
      void onResourceRemoved(DrawableResourceContract<?> resource);
    }

    DrawableResourceContract<?> get(CacheKey dataSource);

    void setResourceListener(ResourceListener listener);

    void clearMemory();

    DrawableResourceContract<?> put(CacheKey dataSource, DrawableResourceContract<?> resource);

    void trimMemory(int level);
}
