/*
 * A static holder of the LaunchPolicy class. createPolicy builds a fresh instance through its
 * no-argument constructor on each call.
 */
package com.huawei.educenter;

/**
 * Which LaunchPolicy guards the launch; set once when the application starts.
 */
public class ProtocolConfig {
    /**
     * Null until setPolicyClass runs; createPolicy returns null until then.
     */
    private static Class<? extends LaunchPolicy> policyClass;

    public static void setPolicyClass(Class<? extends LaunchPolicy> clazz) {
        policyClass = clazz;
    }

    /**
     * A new instance of the configured policy, or null when none is set or it can't be made.
     */
    public static LaunchPolicy createPolicy() {
        if (policyClass == null) {
            return null;
        }
        try {
            // The class needs a usable no-argument constructor. Otherwise, the reflective failure
            // is logged and null is returned.
            return policyClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            AppLog.warn2("ProtocolConfig", "can not create policy: " + e.getMessage());
            return null;
        }
    }
}
