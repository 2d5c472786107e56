// Stand-in for the vivo push SDK's DefaultLogApi (push SDK, not served): LogHelper's calls go to android.util.Log; no log file is kept.
package com.vivo.push.log;

import android.content.Context;
import android.util.Log;

public class DefaultLogApi implements LogApi {

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int debugWithError(String tag, String msg, Throwable error) {
        return Log.d(tag, msg, error);
    }

    @Override
    public int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public String getStackTrace(Throwable error) {
        return Log.getStackTraceString(error);
    }

    @Override
    public void initLog(Context context, String path) {
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public void startLog(Context context, String path) {
    }

    @Override
    public void stopLog(Context context, String path) {
    }

    @Override
    public int verbose(String tag, String msg) {
        return Log.v(tag, msg);
    }

    @Override
    public int verboseError(String tag, Throwable error) {
        return Log.v(tag, "", error);
    }

    @Override
    public int verboseWithError(String tag, String msg, Throwable error) {
        return Log.v(tag, msg, error);
    }

    @Override
    public int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }
}
