package com.huawei.educenter;

import com.koushikdutta.quack.QuackObject;

/**
 * QuackObject成员访问的辅助方法。
 *
 * Quack是一个轻量级的用于与javascript交互的库。
 *
 */
public final class QuackObjectUtil {

    /**
     * 判断该QuackObject对象中是否有该成员变量
     *
     * @param quackObject quackObject
     * @param p1 成员变量的名称
     * @return 是否有该成员变量
     */
    public static boolean hasMember(QuackObject quackObject, Object p1) {
        // Presence is inferred from get returning non-null, so a member whose value is null
        // reports false.
        if (quackObject.get(p1) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对该QuackObject对象中的成员变量赋值，当前不支持，始终返回false
     *
     * @param quackObject quackObject
     * @param p1          成员变量的名称
     * @param p2          成员变量的值
     * @return 是否赋值成功
     */
    public static boolean setMember(QuackObject quackObject, Object p1, Object p2) {
        // Setting is not supported. This always returns false.
        return false;
    }

    /**
     * 获取该QuackObject对象中的成员变量的值，当前不支持，始终返回null
     *
     * @param quackObject quackObject
     * @param p1          成员变量的名称
     * @return 成员变量的值
     */
    public static Object getMember(QuackObject quackObject, Object p1) {
        // Always null, so callers cannot tell an absent member from this unsupported read.
        return null;
    }

    /**
     * 以可变参数调用，当前不支持
     *
     * @param quackObject quackObject
     * @param p          调用参数
     * @return 调用结果
     */
    public static Object callVarargs(QuackObject quackObject, Object... p) {
        // Both call helpers always throw UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    /**
     * 调用该QuackObject对象中的function成员变量，并指定参数，当前不支持
     *
     * @param quackObject quackObject
     * @param p1          成员变量的名称
     * @param p2          function所需要的参数
     * @return 调用结果
     */
    public static Object callWithArgs(QuackObject quackObject, Object p1, Object... p2) {
        throw new UnsupportedOperationException();
    }
}
