/*
 * Shares one ModelProvider over the default model store, created when the class loads; get fetches
 * models of a given class from it.
 */
package com.huawei.educenter;

public class ViewModelHolder {
    private static final ModelProvider provider = new ModelProvider(ModelStores.getDefault());

    public static <T extends BaseModel> T get(Class<T> cls) {
        return provider.get(cls);
    }

    public static ModelProvider getProvider() {
        return provider;
    }
}
