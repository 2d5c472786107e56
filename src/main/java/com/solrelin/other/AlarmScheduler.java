/*
 * Arms a one-shot wake-up alarm five seconds ahead that broadcasts to AlarmReceiver. AlarmReceiver
 * then calls scheduleAlarm again, so the two form a repeating chain.
 */
package com.solrelin.other;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmScheduler {
  private static Intent buildAlarmIntent(Context context) {
    Intent intent = new Intent("solrelin.local.push");
    intent.setClassName(context, "com.solrelin.other.AlarmReceiver");
    intent.putExtra("type", "push");
    intent.setPackage("com.solrelin");
    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    return intent;
  }

  public static void scheduleAlarm(Context context) {
    Intent intent = buildAlarmIntent(context);

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // The same request code and an equal intent yield the same PendingIntent, so each call
    // replaces the pending alarm rather than adding another.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
      12304,
      intent, 0);
    // Below API 19 neither branch runs and no alarm is set, so the chain ends there.
    if (Build.VERSION.SDK_INT >= 23) {
      // Android6.0及以上使用
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pendingIntent);
    } else if (Build.VERSION.SDK_INT >= 19) {
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pendingIntent);
    }
  }
}
