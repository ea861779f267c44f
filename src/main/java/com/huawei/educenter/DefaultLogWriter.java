/*
 * Synchronized so that entries from several threads don't interleave in the file. Each call opens
 * the file in append mode and closes it after writing one line.
 */
package com.huawei.educenter;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each HiLogger entry to logcat and, when a log file is set, appends it to that file.
 */
public class DefaultLogWriter {
    public synchronized void write(LogLevel level, String tag, String message, Throwable throwable, String logPath) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            // The stack trace goes to both logcat and the file.
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(level.priority, tag, text);
        if (logPath == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(logPath, true))) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // The line holds the time, the level name's first letter, the tag and the text, for
            // example "E/Net: timeout" after the time.
            out.println(time + ' ' + level.name().charAt(0) + '/' + tag + ": " + text);
        } catch (IOException e) {
            Log.w(AppLog.tag, "log file not writable: " + e.getMessage());
        }
    }
}
