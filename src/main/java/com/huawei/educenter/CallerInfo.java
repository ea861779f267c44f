package com.huawei.educenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.nio.CharBuffer;

/**
 * Dynamically determines caller information from a stack trace.
 */
@SuppressLint("LogConditional")
public class CallerInfo {

    /**
     * Construct caller method description
     */
    public static String getCallerMethod() {
        // Frame 0 is this method, so frame 1 is its direct caller.
        StackTraceElement oCaller = new Throwable().getStackTrace()[1];
        return ".(" + oCaller.getFileName() + ":" + oCaller.getLineNumber() + ") " + oCaller.getMethodName() + "()";
    }

    /**
     * Construct caller location description
     */
    public static String getCallerLocation() {
        StackTraceElement oCaller = new Throwable().getStackTrace()[1];
        return ".(" + oCaller.getFileName() + ":" + oCaller.getLineNumber() + ")";
    }

    /**
     * Returns the resource entry name of the id, "UNKNOWN" for -1, or "?" and the id if lookup fails.
     */
    public static String getResourceName(Context context, int resourceId) {
        try {
            // -1 returns "UNKNOWN" without a lookup. A failed lookup returns "?" plus the id, for
            // example "?123".
            return (resourceId != -1) ? context.getResources().getResourceEntryName(resourceId) : "UNKNOWN";
        } catch (Exception e) {
            return "?" + resourceId;
        }
    }

    /**
     * Returns the resource entry name of the view's id, or "UNKNOWN" if lookup fails.
     */
    public static String getViewResourceName(View view) {
        try {
            // A view without an id (View.NO_ID, -1) makes the lookup throw, which returns
            // "UNKNOWN".
            return view.getContext().getResources().getResourceEntryName(view.getId());

        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * Returns the full resource name of the state.
     */
    public static String getStateName(MotionLayout layout, int id) {
        // A max of -1 turns off shortening.
        return abbreviateName(layout, id, -1);
    }

    /*
     * Abbreviates a resource name when it is longer than max
     * Step 1: remove the lower case vowels
     * If the name is still too long then shorten the words ending in an underscore.
     */
    public static String abbreviateName(MotionLayout base, int id, int max) {
        if (id == -1) {
            return "UNDEFINED";
        }
        String name = base.getContext().getResources().getResourceEntryName(id);
        if (max != -1) {
            if (name.length() > max) {
                // Drops vowel runs that follow a non-underscore character. For example,
                // "button_start" becomes "bttn_strt", while a vowel at the start or right after
                // "_" stays.
                name = name.replaceAll("([^_])[aeiou]+", "$1");
            }
            if (name.length() > max) {
                String tmp = name;
                String underscores = tmp.replaceAll("[^_]", "");
                if (underscores.length() > 0) {
                    // wd is the number of characters to drop before each underscore. For example,
                    // length 20, max 12 and 2 underscores give wd 4.
                    int wd = (tmp.length() - max) / underscores.length();
                    // allocate(wd) gives wd NUL characters, which are turned into a regex of wd
                    // wildcards plus "_". With wd 0 the name is unchanged. An underscore with
                    // fewer than wd characters before it is not matched.
                    name = tmp.replaceAll(CharBuffer.allocate(wd).toString().replace('\0', '.') + "_", "_");
                }
            }
        }
        return name;
    }

    /**
     * Logs up to n caller frames, each with a growing indent.
     */
    public static void logStackTrace(String tag, String title, int n) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Frame 0 is this method, so at most length - 1 caller frames exist. Each logged line is
        // indented one space more than the previous one.
        int max = Math.min(n, stackTrace.length - 1);
        StringBuilder pre = new StringBuilder(" ");
        for (int i = 1; i <= max; i++) {
            String at = ".(" + stackTrace[i].getFileName() + ":" + stackTrace[i].getLineNumber() + ") " + stackTrace[
                    i].getMethodName();
            pre = pre.append(" ");
            Log.v(tag, title + pre + at + pre);
        }
    }
}
