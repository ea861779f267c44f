package com.huawei.educenter;

public final class ModelFactory {
    /**
     * productType is ignored, and every call returns a new default BundleParser.
     */
    public static BundleParser createModel(int productType) {

        return new BundleParser();
    }
}
