/*
 * Keeps a periodic background job that renews the device's push registration. The companion's
 * schedulePeriodicJob is the entry point. It initializes FirebaseMessaging with the application
 * context, then asks JobScheduler for a persisted job every six hours on any network, unless a job
 * with JOB_ID is already pending. Each run initializes FirebaseMessaging again, calls
 * registerDeviceToken, and reports itself finished at once.
 */
package app.koma.reader;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.TimeUnit;

/** Periodic background job that renews the saved session's push registration. */
public final class KomaNotificationWorker extends JobService {
    public static final int JOB_ID = 4402;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Schedules the job every 6 hours with network, unless it is already scheduled. */
        public void schedulePeriodicJob(Context context) {
            Context appCtx = context.getApplicationContext();
            // The app's start-up path: the push library gets its context here (see FirebaseMessaging).
            FirebaseMessaging.initialize(appCtx);
            JobScheduler scheduler = (JobScheduler) appCtx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The pending check stops repeated calls, such as one on every app start, from
            // replacing the job that is already scheduled.
            if (scheduler.getPendingJob(JOB_ID) != null) return;
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(appCtx, KomaNotificationWorker.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(TimeUnit.HOURS.toMillis(6))
                .setPersisted(true)
                .build();
            scheduler.schedule(job);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Context appCtx = getApplicationContext();
        // Repeated here because the job is persisted across reboots and can run in a process where
        // schedulePeriodicJob was never called.
        FirebaseMessaging.initialize(appCtx);
        KomaFirebaseMessagingService.Companion.registerDeviceToken(appCtx);
        return false; // the registration itself runs on its own thread
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry this interrupted run; the periodic
        // schedule itself stays in place.
        return false;
    }
}
