/*
 * Turns a Glide load failure into a short text that lists the class names of its causes. It
 * returns an empty string when there is no exception or no cause.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

public class GlideExceptionUtil {

    public static String getCauseSummary(GlideException exception) {
        if (null == exception) {
            return "";
        }
        List<Throwable> throwables = exception.getCauses();
        if (null == throwables || throwables.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("There were ");
            // The count includes null causes, which are skipped below. For example, causes
            // IOException and null give "There were 2 causes:" followed by one line,
            // java.io.IOException.
            sb.append(throwables.size());
            sb.append(" causes:");

            for (Throwable throwable : throwables) {
                if (null != throwable) {
                    sb.append('\n');
                    Throwable throwableTmp = throwable;
                    sb.append(throwableTmp.getClass().getName());
                }
            }
            return sb.toString();
        }
    }
}
