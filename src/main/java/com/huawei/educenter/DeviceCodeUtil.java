/*
 * Reads a code string from the SIM slots and splits it into its first three characters and the
 * rest. getRawCode tries the default slot, then slot 0, then slot 1, and returns the first
 * non-empty code, or an empty string.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

/**
 * 设备代码的工具类。
 */
public class DeviceCodeUtil {
    /**
     * 获取设备代码的前三个字符子串
     */
    public static String getPrefix() {
        return substringHead(getRawCode());
    }

    /**
     * 获取设备代码去除前三个字符后的子串
     */
    public static String getSuffix() {
        return substringTail(getRawCode());
    }

    /**
     * 获取完整的设备代码。依次尝试默认卡槽、卡槽 0 和卡槽 1。
     */
    public static String getRawCode() {
        //获取当前默认的卡槽编号
        int slot = SimInfoUtils.getDefaultSlot();
        String str;
        // A negative default slot is skipped; unlike slots 0 and 1, the default slot is read
        // without a readiness check.
        if (slot >= 0) {
            str = SimInfoUtils.getCode(slot);//获取指定卡槽的设备代码
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        //检查卡槽 0 是否可用，如果可用，获取该卡槽的设备代码并返回
        if (SimInfoUtils.isSlotReady(0)) {
            str = SimInfoUtils.getCode(0);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        //检查卡槽 1 是否可用，如果可用，获取该卡槽的设备代码并返回
        if (SimInfoUtils.isSlotReady(1)) {
            str = SimInfoUtils.getCode(1);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";//如果以上方法都无法获取有效的设备代码，返回空字符串
    }

    /**
     * 返回包含前三个字符的子串
     */
    static String substringHead(String code) {
        String str;
        // Codes of three characters or fewer give an empty head, so "abc" yields "" while "abcde"
        // yields "abc".
        if (code == null || code.length() <= 3) {
            str = "";
        } else {
            str = SafeString.substring(code, 0, 3);//获取字符串的前三个字符
        }
        return str;
    }

    static String substringTail(String code) {//去除前三个字符
        String str;
        // Same length rule as the head: "abcde" gives "de", and a three-character code gives "".
        if (code == null || code.length() <= 3) {
            str = "";
        } else {
            str = SafeString.substring(code, 3);
        }
        return str;
    }
}
