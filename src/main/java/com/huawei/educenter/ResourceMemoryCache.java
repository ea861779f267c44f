/*
 * Contract for an in-memory cache of Glide resources keyed by Glide Key, with removal
 * notification, clearing and level-based trimming.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceMemoryCache  {
    interface ResourceListener {
      void onResourceRemoved(Resource<?> resource);
    }

    Resource<?> get(com.bumptech.glide.load.Key dataSource);

    void setResourceListener(ResourceListener listener);

    void clearMemory();

    Resource<?> put(com.bumptech.glide.load.Key dataSource, Resource<?> resource);

    void trimMemory(int level);
}
