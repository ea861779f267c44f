package com.huawei.educenter;

/**
 * Shared logger instance for the "JsonKit" tag; the private constructor keeps it single.
 */
public class JsonKitSingleton extends AppLogBase {
    public static final JsonKitSingleton INSTANCE = new JsonKitSingleton();
    private JsonKitSingleton() {
        super("JsonKit", 1);
    }
}
