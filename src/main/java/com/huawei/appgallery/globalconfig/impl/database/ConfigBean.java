/*
 * Stores one configuration entry as a database record, scoped by service type and country, with
 * its key, type, value and two timestamps. Each annotated field is a column.
 */
package com.huawei.appgallery.globalconfig.impl.database;

import com.huawei.appgallery.datastorage.database.RecordBean;
import com.huawei.educenter.DbColumn;

public class ConfigBean extends RecordBean {

    @DbColumn
    public int serviceType;

    @DbColumn
    public String serviceCountry;

    @DbColumn
    public String key;

    @DbColumn
    public String type;

    @DbColumn
    public String value;

    @DbColumn
    public long bornTime;

    @DbColumn
    public long ts;

    /**
     * Prints every column in declaration order. The value is printed in full, so a large value
     * makes a long log line.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ConfigBean [").append("serviceType:").append(serviceType).append(", serviceCountry:")
                .append(serviceCountry).append(", key:").append(key).append(", type:").append(type)
                .append(", value:").append(value).append(", bornTime:").append(bornTime).append(", ts:")
                .append(ts).append("]");
        return builder.toString();
    }

}
