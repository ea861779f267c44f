package com.huawei.educenter;

public final class ModelFactory {
    /**
     * productType is ignored, and every call returns a new default Model.
     */
    public static Model createModel(int productType) {

        return new Model();
    }
}
