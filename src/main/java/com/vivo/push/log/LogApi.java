/*
 * Declares the logging operations LogHelper forwards to: level-specific message calls returning an
 * int, a call turning a Throwable into text, and three context-and-path calls to initialise, start
 * and stop logging.
 */
package com.vivo.push.log;

import android.content.Context;

public interface LogApi {
    int debug(String tag, String msg);
    int debugWithError(String tag, String msg, Throwable error);
    int error(String tag, String msg);
    String getStackTrace(Throwable error);
    void initLog(Context context,String path);
    int info(String tag, String msg);
    void startLog(Context context,String path);
    void stopLog(Context context,String path);
    int verbose(String tag, String msg);
    int verboseError(String tag, Throwable error);
    int verboseWithError(String tag, String msg, Throwable error);
    int warn(String tag, String msg);
}
