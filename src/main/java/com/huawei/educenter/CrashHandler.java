/*
 * Builds crash reports and hands them to a CrashUploader. init chooses the hook: on API 30 or
 * lower with the flag set, AegisGuard is installed and both of its callbacks call handleException;
 * otherwise this object becomes the default uncaught-exception handler and forwards to the
 * previous one. Either way processCrash writes package info, Build fields, a timestamp and the
 * stack trace into one text block. sendCrashReport puts a sign line in front and starts the
 * upload. It then blocks for up to one second. Reports are only produced after init has stored a
 * context.
 */
package com.huawei.educenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    private static final String TAG = "CrashHandler";
    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final CrashHandler instance = new CrashHandler();
    /**
     * Null until init runs; processCrash silently skips reporting while it is null.
     */
    private Context context;
    /**
     * Set only on the non-Aegis branch of init; uncaughtException does nothing while it is null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    @SuppressLint("SimpleDateFormat")
    private void appendDeviceInfo(Context packageContext, StringBuilder sb) {
        PackageInfo packageInfo = PackageUtils.getPackageInfo(packageContext.getPackageName(), packageContext, PackageManager.GET_ACTIVITIES);
        sb.append("packageName");
        sb.append("=");
        sb.append(packageContext.getPackageName());
        sb.append(System.lineSeparator());
        if (packageInfo != null) {
            String versionName = packageInfo.versionName;
            if (versionName == null) {
                versionName = "null";
            }
            // Converts the int versionCode to text for the key=value line.
            String str2 = "" + packageInfo.versionCode;
            sb.append("versionName");
            sb.append("=");
            sb.append(versionName);
            sb.append(System.lineSeparator());
            sb.append("versionCode");
            sb.append("=");
            sb.append(str2);
            sb.append(System.lineSeparator());
        } else {
            AppLog.debug2(TAG, "an error occured when collect package info");
        }
        // Protected hook so a subclass can drop the reflective Build dump; here it always returns
        // true.
        if (shouldCollectBuildInfo()) {
            for (Field field : Build.class.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    // Every declared Build field is written except SERIAL, whose name is matched
                    // ignoring case.
                    if (!field.getName().equalsIgnoreCase("SERIAL")) {
                        sb.append(field.getName());
                        sb.append("=");
                        // Static fields are read with a null receiver; a null value throws
                        // NullPointerException here, which is caught below so the loop moves on to
                        // the next field.
                        sb.append(field.get(null).toString());
                        sb.append(System.lineSeparator());
                    }
                } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                    AppLog.warn2(TAG, "an error occured when collect crash info: " + e);
                } catch (SecurityException unused2) {
                    AppLog.warn2(TAG, "an error occured when collect crash info: SecurityException");
                }
            }
        }
        Date date = new Date(System.currentTimeMillis());
        sb.append("time");
        sb.append("=");
        // In this pattern "SS" prints milliseconds padded to at least two digits.
        sb.append(new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss SS").format(date));
        sb.append(System.lineSeparator());
        sb.append("BuildConfig");
        sb.append("=");
        // Appends the literal false rather than reading any build flag.
        sb.append(false);
        sb.append(System.lineSeparator());
    }

    private void appendStackTrace(Throwable th, StringBuilder sb) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            th.printStackTrace(printWriter);
            // Walks the cause chain and prints each cause as its own trace after the top-level
            // one.
            for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(printWriter);
            }
        } finally {
            // Closed in finally so the writer is released even if printing throws; the
            // StringWriter content stays readable afterwards.
            printWriter.close();
        }
        sb.append("StackTrace");
        sb.append("=");
        sb.append(stringWriter);
        sb.append(System.lineSeparator());
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    private void handleException(Throwable th) {
        // Fatal VM errors such as OutOfMemoryError get a KillProcessAction for after the upload;
        // all other throwables pass null, leaving the process alive.
        if (th instanceof VirtualMachineError) {
            processCrash(th, new KillProcessAction());
        } else {
            processCrash(th, null);
        }
    }

    private void processCrash(Throwable th, CrashUploader.PostUploadAction postUploadAction) {
        // A null throwable, or a call before init, produces no report.
        if (th != null && this.context != null) {
            // 4096 is only the initial buffer capacity; the builder grows as needed.
            StringBuilder sb = new StringBuilder(4096);
            appendDeviceInfo(this.context, sb);
            appendStackTrace(th, sb);
            sendCrashReport(th, sb, postUploadAction);
        }
    }

    private void initActivityProtect(Context context2) {
        AppLog.verbose(TAG, "init aegis activity protect.");
        // Both callbacks share handleException, so a VM error reported through either one also
        // gets the kill action.
        AegisGuard.install(context2, new BandageExceptionHandler() {
            @Override
            protected void onBandageExceptionHappened(Throwable th) {
                AppLog.warn2(CrashHandler.TAG, "onBandageExceptionHappened: " + (th instanceof VirtualMachineError));
                CrashHandler.this.handleException(th);
            }

            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable th) {
                AppLog.warn2(CrashHandler.TAG, "onUncaughtExceptionHappened");
                CrashHandler.this.handleException(th);
            }
        });
    }

    /**
     * Must be synchronized because wait needs this monitor. wait(1000) releases the monitor and
     * blocks the crashing thread for up to one second, giving the upload thread time to run.
     */
    private synchronized void sendCrashReport(Throwable th, StringBuilder sb, CrashUploader.PostUploadAction postUploadAction) {
        AppLog.debug2(TAG, sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("sign");
        sb2.append("=");
        // The sign line always comes first in the uploaded text, ahead of the device info and the
        // trace.
        sb2.append(HcridSession.getInstance().getSign());
        sb2.append(System.lineSeparator());
        sb2.append(sb);
        CrashUploader crashUploader = new CrashUploader(sb2.toString(), System.currentTimeMillis());
        crashUploader.setPostUploadAction(postUploadAction);
        crashUploader.start();
        try {
            wait(1000L);
        } catch (InterruptedException unused) {
            AppLog.debug2(TAG, "uncaughtException() Exception: " + th.toString());
        }
    }

    public synchronized void init(Context context2, boolean z) {
        this.context = context2;
        // Example: on API 30 with z true, Aegis is installed and defaultHandler stays null. On API
        // 31, or with z false, the platform handler chain is used instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && z) {
            initActivityProtect(context2);
        } else {
            // Saved before replacement so uncaughtException can still pass the crash to the
            // previous handler.
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    protected boolean shouldCollectBuildInfo() {
        return true;
    }

    @Override
    public synchronized void uncaughtException(Thread thread, Throwable th) {
        // Reports first and only then delegates, because the previous handler usually ends the
        // process.
        if (this.defaultHandler != null) {
            processCrash(th, null);
            this.defaultHandler.uncaughtException(thread, th);
        }
    }

    // ends the process once the report of a fatal VM error has been handed over
    private static class KillProcessAction implements CrashUploader.PostUploadAction {
        @Override
        public void kill() {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
