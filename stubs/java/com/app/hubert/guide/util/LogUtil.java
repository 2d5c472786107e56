// Stand-in for NewbieGuide's LogUtil (not served): debug logging under the library's tag.
package com.app.hubert.guide.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "NewbieGuide";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
