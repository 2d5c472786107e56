/*
 * A JobService that only posts the reading reminder through AlarmReceiver and reports the job
 * finished straight away.
 */
package com.solrelin.other;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

public class ScheduleService extends JobService {

  @Override
  public boolean onStartJob(JobParameters params) {
    Log.d("AlarmReceiver", "onStartJob(): params = [" + params + "]");


    AlarmReceiver.showReadingNotification(this);

    // 接收完后 一定要通知完成，不然会一直在运行
    jobFinished(params, false);

    // Returning false, together with the jobFinished call above, tells the system that no work
    // continues after this method.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    Log.d("AlarmReceiver", "onStopJob(): params = [" + params + "]");

    return false;
  }
}
