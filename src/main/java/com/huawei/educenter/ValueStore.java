/*
 * Extends BaseStore with storing an object under a key and looking up that key's Type.
 */
package com.huawei.educenter;

import java.lang.reflect.Type;

public interface ValueStore extends BaseStore {
    Type getType(String key);

    void put(String key, Object value);
}
