/*
 * Logger2 implementation. Its constructor sets AppLogger's key filter, level and tag. Each log
 * call is then forwarded to an AppLog method chosen by level; the throwable passed to log is
 * dropped.
 */
package com.huawei.educenter;

import java.util.Arrays;
import java.util.List;

public class EduCenterLogPrinter implements Logger2 {
    public EduCenterLogPrinter() {
        List filteredKeys = Arrays.asList(new String[]{"deviceId ", "deviceType", "sign"});
        AppLogger.setLogFilter(new LogFilterList(filteredKeys));
        byte level;
        if (PhoneModeChecker.isDebugMode()) {
            level = 2;
        } else {
            level = 4;
        }

        AppLogger.setLogLevel(level);
        AppLogger.setTag("EduCenterWearFlexLayout");
    }

    @Override
    public void log(int level, String tag, String message, Throwable throwable) {
        this.logWithLevel(level, tag, message);
    }

    public void logWithLevel(int level, String tag, String message) {
        String safeTag = tag;
        if (tag == null) {
            safeTag = "";
        }

        if (message != null) {
            // Levels 2 and 3 go to verbose, 4 to info, 5 to warn and 6 to debug2. Any other level
            // is dropped, as is a null message; a null tag becomes an empty string.
            if (level != 2 && level != 3) {
                if (level != 4) {
                    if (level != 5) {
                        if (level == 6) {
                            AppLog.debug2(safeTag, message);
                        }
                    } else {
                        AppLog.warn2(safeTag, message);
                    }
                } else {
                    AppLog.info2(safeTag, message);
                }
            } else {
                AppLog.verbose(safeTag, message);
            }

        }
    }
}
