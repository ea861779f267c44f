/*
 * Declares six string transformations, five on a single value and one merging two values.
 */
package com.huawei.educenter;

public interface StringProcessor {
    String encodeValue(String value);
    
    String decodeValue(String value);
    
    String normalizeValue(String value);
    
    String escapeValue(String value);
    
    String unescapeValue(String value);
    
    String mergeValues(String value1, String value2);
}
