/*
 * Handles the boot broadcast and its own alarm broadcast the same way. Each delivery re-arms the
 * next alarm through AlarmScheduler and then posts a fixed reading-reminder notification, so each
 * alarm leads to the next one. ScheduleService also calls showReadingNotification directly.
 */
package com.solrelin.other;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solrelin.R;
import com.solrelin.ui.MainActivity;

public class AlarmReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String type = intent.getStringExtra("type");
    Log.d("AlarmReceiver", "收到广播：" + type);

    // Both branches only log, so the steps below run for boot and alarm broadcasts alike.
    if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
      Log.d("AlarmReceiver", "收到开机广播");

    } else {
      Log.d("AlarmReceiver", "本地推送广播");
    }
    // 下一个
    AlarmScheduler.scheduleAlarm(context);

    showReadingNotification(context);
  }


  public static void showReadingNotification(Context context) {


    Intent intent = new Intent(context, MainActivity.class);
    // Request code 1 with FLAG_UPDATE_CURRENT keeps a single PendingIntent that opens
    // MainActivity, however often a reminder is posted.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder builder;
    // From Android O a notification must name a channel, and creating a channel with an existing
    // id again does not add a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mManager.createNotificationChannel(new NotificationChannel("foreground_service", "阅读提醒", NotificationManager.IMPORTANCE_LOW));
      builder = new NotificationCompat.Builder(context, "foreground_service");
    } else {
      builder = new NotificationCompat.Builder(context);
    }
    builder.setContentIntent(pendingIntent)
      .setContentTitle("阅读提醒")
      .setContentText("已经阅读了80%")
      .setWhen(System.currentTimeMillis())
      .setSmallIcon(R.mipmap.ic_launcher_round)
      .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
      .setPriority(4)
      .setDefaults(NotificationCompat.DEFAULT_SOUND); // 通知的默认效果



    // Fixed id 1 makes each reminder replace the previous one instead of stacking.
    mManager.notify(1, builder.build());

  }
}
