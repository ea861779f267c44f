/*
 * Returns the data holder of a source that implements HasDataHolder, and null for any other
 * source, a null one included.
 */
package com.huawei.educenter;

public final class LayoutDataUtil {

    public static DataHolder asDataHolder(DataSource3 ds) {
        if (ds instanceof HasDataHolder) {
            return ((HasDataHolder) ds).getDataHolder();
        }
        return null;
    }

}
