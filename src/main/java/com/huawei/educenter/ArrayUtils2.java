/*
 * Exposes an array as a fixed-size List that writes through to it.
 */
package com.huawei.educenter;

import java.util.Arrays;
import java.util.List;

class ArrayUtils2 {
    static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
