/*
 * Below API 18, and from API 19 to 24, the service enters the foreground with an empty
 * notification under id 1. In the second range it also starts InnerService, which takes the
 * foreground with the same id, drops it and stops itself. Below API 25, onDestroy starts the
 * service again.
 */
package com.solrelin.receiver;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class ForgroundService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (android.os.Build.VERSION.SDK_INT < 18) {
      this.startForeground(1, new Notification());
    } else if (android.os.Build.VERSION.SDK_INT > 18 && android.os.Build.VERSION.SDK_INT < 25) {
      this.startForeground(1, new Notification());
      startService(new Intent(this, InnerService.class));
    } else if (android.os.Build.VERSION.SDK_INT >= 25) {
    }
    // START_STICKY asks the system to recreate the service after it has been killed.
    return START_STICKY;

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (android.os.Build.VERSION.SDK_INT < 25) {
      startService(new Intent(getApplicationContext(), ForgroundService.class));
    }
  }


  public static class InnerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      this.startForeground(1, new Notification());
      this.stopForeground(true);
      stopSelf();
      return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }
  }

}
