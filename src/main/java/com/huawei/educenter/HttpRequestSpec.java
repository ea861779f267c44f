/*
 * Describes an HTTP request as a URL plus string parameters kept in insertion order.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

public interface HttpRequestSpec {
    LinkedHashMap<String, String> getParams();

    String getUrl();
}
