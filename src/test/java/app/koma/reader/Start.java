/*
 * Diagnostic runner that boots MainActivity under Robolectric and prints what it set up. It
 * reports the activity's superclass, the web view class, each bound JavaScript bridge, the
 * download listener, the notification channels and the pending jobs. main runs the class through
 * JUnitCore, so the Robolectric runner supplies the Android environment. It prints each failure's
 * stack trace and exits with 0 on success or 1 otherwise.
 */
package app.koma.reader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app in its host, Robolectric, and prints what came up. Not part of the test suite. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity resumed, on " + activity.getClass().getSuperclass().getSimpleName() + ", page in " + activity.webView.getClass().getSimpleName());
        ShadowWebView webView = Shadows.shadowOf(activity.webView);
        for (String bridge : new String[]{"KomaAndroid", "ipc"}) {
            Object bound = webView.getJavascriptInterface(bridge);
            // Prints missing when nothing is bound under that name.
            System.out.println("web view bridge window." + bridge + ": " + (bound == null ? "missing" : bound.getClass().getName()));
        }
        System.out.println("download listener: " + webView.getDownloadListener());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        for (NotificationChannel channel : notifications.getNotificationChannels()) {
            System.out.println("notification channel: " + channel.getId() + " (" + channel.getName() + ")");
        }
        JobScheduler jobs = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : jobs.getAllPendingJobs()) {
            // The interval is cut down to whole minutes, so 900,000 ms prints as 15. The network
            // flag is true when the job requires any network.
            System.out.println("scheduled job " + job.getId() + ": " + job.getService().getClassName()
                + ", every " + job.getIntervalMillis() / 60000 + " min, network " + (job.getRequiredNetwork() != null));
        }
    }
}
