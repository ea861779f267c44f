package com.huawei.educenter;

/**
 * 日志打印接口
 */
public interface LogPrinter {

    /**
     * 输出warn级别日志
     *
     * @param tag 日志的标签
     * @param msg 需要打印的日志
     */
    void w(String tag, String msg);

    /**
     * 输出info级别日志
     *
     * @param tag 日志的标签
     * @param msg 需要打印的日志
     */
    void i(String tag, String msg);

}
