/*
 * Singleton logger of the Component module, created with the tag "Component".
 */
package com.huawei.educenter;

/**
 * Logger of the Component module.
 */
public final class ComponentLog extends AppLogBase {
    public static final ComponentLog INSTANCE = new ComponentLog();

    private ComponentLog() {
        super("Component", 1);
    }
}
