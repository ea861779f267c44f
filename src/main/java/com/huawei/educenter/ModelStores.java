/*
 * Holds the class-to-model map that ModelProvider fills; the HashMap has no locking of its own, so
 * ModelProvider synchronizes on it.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores of models; the default one lives as long as the process.
 */
public final class ModelStores {
    private static final ModelStores DEFAULT = new ModelStores();

    final Map<Class<?>, BaseModel> models = new HashMap<>();

    public static ModelStores getDefault() {
        return DEFAULT;
    }
}
