/*
 * Looks up telephony manager classes by name through reflection, passing the names other than
 * TelephonyManager through ClassPathResolver.getClassPath first. Each default instance comes from
 * calling that class's static getDefault with a null receiver, once, when the class is
 * initialized. An instance keeps three method handles from the MSim manager class, two of which
 * take one int argument.
 */
package com.huawei.educenter;

import java.lang.reflect.Method;

public class TelephonyReflector {

    final static Class<?> telephonyManagerClass = ReflectUtils.forName("android.telephony.TelephonyManager");

    /**
     * A null target is used because getDefault is looked up as a static method.
     */
    final static Object telephonyManagerInstance = ReflectUtils.invokeSafely(null,
            ReflectUtils.getMethodSafely(telephonyManagerClass, "getDefault"));

    private static final Class<?> msimTelephonyManagerClass = ReflectUtils
            .forName(ClassPathResolver.getClassPath("android.telephony.MSimTelephonyManager"));

    private static final Object msimTelephonyManagerInstance = ReflectUtils.invokeSafely(null,
            ReflectUtils.getMethodSafely(msimTelephonyManagerClass, "getDefault"));

    final static Class<?> huaweiTelephonyManagerClass = ReflectUtils
            .forName(ClassPathResolver.getClassPath("com.huawei.telephony.HuaweiTelephonyManager"));
    final static Object huaweiTelephonyManagerInstance = ReflectUtils.invokeSafely(null,
            ReflectUtils.getMethodSafely(huaweiTelephonyManagerClass, "getDefault"));

    final static Class<?> hwTelephonyManagerClass = ReflectUtils
            .forName(ClassPathResolver.getClassPath("android.telephony.HwTelephonyManager"));
    final static Object hwTelephonyManagerInstance = ReflectUtils.invokeSafely(null,
            ReflectUtils.getMethodSafely(hwTelephonyManagerClass, "getDefault"));

    private final Method getNetworkOperatorMethod;

    private final Method hasIccCardForVSimMethod;

    private final Method getVSimSubIdMethod;

    /**
     * Handles are looked up once here and held in final fields, so later code can reuse them
     * without repeating the lookup.
     */
    public TelephonyReflector() {
        // simcard method
        getVSimSubIdMethod = ReflectUtils.getMethodSafely(msimTelephonyManagerClass, "getVSimSubId");
        getNetworkOperatorMethod = ReflectUtils.getMethodSafely(msimTelephonyManagerClass, "getNetworkOperator",
                int.class);
        hasIccCardForVSimMethod = ReflectUtils.getMethodSafely(msimTelephonyManagerClass, "hasIccCardForVSim",
                int.class);
    }
}
