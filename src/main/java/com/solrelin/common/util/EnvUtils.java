/*
 * Reports whether the running app is debuggable, read from the FLAG_DEBUGGABLE bit of its
 * application info.
 */
package com.solrelin.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 检查是否是Debug包
 */
public class EnvUtils {

  private static int debugFlag = -1;

  private static boolean isDebug = false;

  /**
   * 是否debug包
   */
  public static boolean isDebug(Context context) {
    // Gives false when the application info is null.
    if (debugFlag == -1) {
      isDebug = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    return isDebug;
  }
}
