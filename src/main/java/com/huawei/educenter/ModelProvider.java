/*
 * Lazy model cache for each store: get looks the class up in the store's map and builds the model
 * by reflection on a miss.
 */
package com.huawei.educenter;

/**
 * Gives the model of a class from its store, making it on first use.
 */
public class ModelProvider {
    private final ModelStores store;

    public ModelProvider(ModelStores store) {
        this.store = store;
    }

    /**
     * Null when the class can't be made (no public no-argument constructor).
     */
    public <T extends BaseModel> T get(Class<T> cls) {
        // The lock on the store's HashMap makes lookup and insert one step, so each class gets
        // only one instance per store.
        synchronized (store.models) {
            BaseModel model = store.models.get(cls);
            if (model == null) {
                try {
                    model = cls.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    // A failed construction caches nothing, so a later call tries again.
                    return null;
                }
                store.models.put(cls, model);
            }
            return cls.cast(model);
        }
    }
}
