/*
 * Reads header lines from a buffered source into okhttp Headers until a blank line. A character
 * budget starting at 262144 is passed to each read and lowered by the length of each string
 * returned.
 */
package com.huawei.educenter;

import java.io.IOException;

/**
 * 用于读取响应头的工具类。
 */
public final class HeaderReader {
    public static final Companion companion = new Companion(null);
    private final BufferedSource source;//缓冲数据源
    /**
     * Remaining budget; it is never reset, so it covers all lines read through this reader.
     */
    private long position;//剩余可读取的长度

    public HeaderReader(BufferedSource source) {//创建HeaderReader类的实例
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        position = 262144L;//初始读取上限
    }

    public final okhttp3.Headers readHeaders() throws IOException {//读取响应头
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();//创建响应头的Builder类实例
        while (true) {
            String readUtf8Line = readUtf8Line();//读取响应头信息的字符串
            // The empty line ends the block and is not added.
            if (readUtf8Line.length() == 0) {//读到空行就停止读取
                break;
            }
            // Each line goes whole to Headers.Builder.add, which splits it at the first colon into
            // name and value.
            builder.add(readUtf8Line);//一行一行添加响应头信息
        }
        return builder.build();//返回响应头类的实例
    }

    public final String readUtf8Line() throws IOException {//该函数用于读取UTF-8编码的文本行
        String readUtf8String = source.readUtf8String(position);
        // A 20-character line lowers the budget from 262144 to 262124.
        position -= (long) readUtf8String.length();
        return readUtf8String;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(EmptyUtilityHolder marker) {
            this();
        }
    }
}
