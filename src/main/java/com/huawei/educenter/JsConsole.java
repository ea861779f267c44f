/*
 * Exposes a console object to a JavaScript context: register sets the singleton as the "console"
 * property, and each logging method joins its arguments into one string and sends it to AppLogger
 * with tag "Console" at its own level. JavaScript objects are rendered with stringify, other
 * values with String.valueOf.
 */
package com.huawei.educenter;

import com.huawei.jslite.JsContext;
import com.koushikdutta.quack.JavaScriptObject;

/**
 * 用于在 Android 应用程序中集成 JavaScript 引擎的 console 对象
 */
public class JsConsole {
    private static final JsConsole INSTANCE = new JsConsole();

    private JsConsole() {
    }

    static JsConsole getInstance() {
        return INSTANCE;
    }

    /**
     * 返回一个日志字符串
     * 如果传入的对象是 JavaScriptObject，则直接调用其 stringify()方法获取日志字符串
     * 否则直接将对象转换成字符串。
     */
    static String toLogString(Object obj) {
        if (obj instanceof JavaScriptObject) {
            return ((JavaScriptObject) obj).stringify();
        }
        // String.valueOf turns null into "null".
        return String.valueOf(obj);
    }

    static String joinArgs(Object... args) {
        StringBuilder sb = new StringBuilder();
        // Null or empty args give an empty string; otherwise arguments are separated by single
        // spaces, so ("a", 1) becomes "a 1".
        if (args != null && args.length > 0) {
            //将第一个参数调用 toLogString 方法转换为日志字符串
            sb.append(toLogString(args[0]));
            //从第二个参数开始，每个参数前加上一个空格，调用 toLogString 方法转换为日志字符串，并添加到字符串构建器 sb 中
            for (int i = 1; i < args.length; i++) {
                sb.append(" ").append(toLogString(args[i]));
            }
        }
        //返回最终拼接好的日志字符串
        return sb.toString();
    }

    //将 console 对象与引擎对象绑定，使当前的 console 对象能够在引擎中被使用
    void register(JsContext context) {
        // Scripts can use console only after this call on their context.
        context.setProperty("console", this);
    }

    /**
     * log级别转换
     */
    public void debug(Object... objArr) {
        // The methods differ only in the level passed: log 2, debug 3, info 4, warn 5, error 6.
        AppLogger.log(3, "Console", joinArgs(objArr));
    }

    public void error(Object... objArr) {
        AppLogger.log(6, "Console", joinArgs(objArr));
    }

    public void info(Object... objArr) {
        AppLogger.log(4, "Console", joinArgs(objArr));
    }

    public void log(Object... objArr) {
        AppLogger.log(2, "Console", joinArgs(objArr));
    }

    public void warn(Object... objArr) {
        AppLogger.log(5, "Console", joinArgs(objArr));
    }
}
