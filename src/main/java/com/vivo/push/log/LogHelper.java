/*
 * Gives callers static logging entry points, each forwarding its arguments unchanged to one LogApi
 * instance created when the class loads and returning that result. Class loading also reads a
 * system property to set the starting on/off flag, which setLogEnabled can later overwrite and
 * isLogEnabled reports.
 */
package com.vivo.push.log;

import android.content.Context;

/**
 * 日志控制类，外部只调用这里。
 */
public final class LogHelper {
    /**
     * Created once in the static block and final, so every wrapper below talks to the same object.
     */
    public static final LogApi delegate;
    private static boolean fileLogEnabled;
    private static boolean logEnabled;

    static {
        boolean enabled = false;
        delegate = new DefaultLogApi();
        // The flag starts true only when this property lookup returns exactly "yes"; any other
        // result leaves it false.
        if (SystemPropertyUtil.get("persist.sys.log.ctrl", "no").equals("yes")) {
            enabled = true;
        }
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        // Switches the in-memory flag and fileLogEnabled together; the property read at class load
        // is not consulted again.
        logEnabled = enabled;
        fileLogEnabled = enabled;
    }

    public static int verbose(String tag, String msg) {
        return delegate.verbose(tag, msg);
    }

    public static int verboseError(String tag, Throwable tr) {
        return delegate.verboseError(tag, tr);
    }

    public static int verboseWithError(String tag, String msg, Throwable tr) {
        return delegate.verboseWithError(tag, msg, tr);
    }

    public static int debug(String tag, String msg) {
        return delegate.debug(tag, msg);
    }

    public static int info(String tag, String msg) {
        return delegate.info(tag, msg);
    }

    public static int warn(String tag, String msg) {
        return delegate.warn(tag, msg);
    }

    public static int debugWithError(String tag, String msg, Throwable tr) {
        return delegate.debugWithError(tag, msg, tr);
    }

    public static int error(String tag, String msg) {
        return delegate.error(tag, msg);
    }

    public static String getStackTrace(Throwable tr) {
        return delegate.getStackTrace(tr);
    }

    public static void initLog(Context context, String path) {
        delegate.initLog(context, path);
    }

    public static void startLog(Context context, String path) {
        delegate.startLog(context, path);
    }

    public static void stopLog(Context context, String path) {
        delegate.stopLog(context, path);
    }

}
