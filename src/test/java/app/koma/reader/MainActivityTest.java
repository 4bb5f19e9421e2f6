/*
 * Robolectric tests of MainActivity's startup and of how its events reach the page. Startup checks
 * cover the base class, both JavaScript interfaces, the download listener, the alert channel, the
 * notification permission request and the periodic network job. The other tests check that back
 * presses, push taps, the OAuth return link, external links, app facts and ipc messages reach the
 * page, the system or the log. Most tests start from TestSupport.start, which clears recorded
 * scripts first.
 */
package app.koma.reader;

import static app.koma.reader.TestSupport.ran;
import static app.koma.reader.TestSupport.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared with CameraAndSignInTest to read the bridge object registered on the web view.
     */
    static MainActivity.KomaAndroidBridge bridge(MainActivity a) {
        return (MainActivity.KomaAndroidBridge) shadowOf(a.webView).getJavascriptInterface("KomaAndroid");
    }

    @Test
    public void startsThroughTauriActivityWithBothBridges() {
        // The hook is static, so it is nulled first; the invoke below then proves this start
        // installed a hook that forwards commands to the page.
        KomaMediaService.onMediaCommand = null;
        MainActivity a = start();
        assertTrue(a instanceof TauriActivity);
        ShadowWebView wv = shadowOf(a.webView);
        assertTrue(wv.getJavascriptInterface("KomaAndroid") instanceof MainActivity.KomaAndroidBridge);
        assertTrue(wv.getJavascriptInterface("ipc") instanceof Ipc);
        assertTrue(wv.getDownloadListener() instanceof unnamed.DownloadListener);
        assertNotNull(a.getSystemService(NotificationManager.class).getNotificationChannel("koma_alerts"));
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"},
            shadowOf(a).getLastRequestedPermission().requestedPermissions);
        JobInfo job = a.getSystemService(JobScheduler.class).getPendingJob(KomaNotificationWorker.JOB_ID);
        assertTrue(job.isPeriodic() && job.getRequiredNetwork() != null);
        KomaMediaService.onMediaCommand.invoke("play");
        assertTrue(wv.getLastEvaluatedJavascript().contains("__komaMediaCommand('play')"));
        View content = a.findViewById(android.R.id.content);
        assertEquals(0xFF000000, ((ColorDrawable) content.getBackground()).getColor());
        // The system bar insets are left 1, top 2, right 3, bottom 4. Only the vertical ones are
        // checked as content padding: top 2, bottom 4.
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
            .setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertEquals(2, content.getPaddingTop());
        assertEquals(4, content.getPaddingBottom());
    }

    @Test
    public void backPressAsksThePageAndMovesBackUnlessHandled() {
        // A new activity is started per answer because moving to back sticks. Only "true" counts
        // as handled; "false" and the JSON-quoted NO_HANDLER string both move the task back.
        for (String answer : new String[]{"true", "false", "\"NO_HANDLER\""}) {
            MainActivity a = start();
            a.onBackPressed();
            ShadowWebView wv = shadowOf(a.webView);
            assertTrue(wv.getLastEvaluatedJavascript().contains("__komaHandleBackPress()"));
            wv.getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
            assertEquals(!answer.equals("true"), shadowOf(a).isTaskMovedToBack());
        }
    }

    @Test
    public void pushTapIsKeptForThePageAndLaterOnesHandedToIt() {
        MainActivity a0 = start();
        SharedPreferences prefs = a0.getSharedPreferences("koma_bg_prefs", 0);
        // Two stored line groups exist. Creating the activity with group g must drop only g's
        // lines, before start or resume run.
        prefs.edit().putString("push_lines_g", "x").putString("push_lines_h", "y").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
            new Intent().putExtra("koma_push_json", "{\"id\":1}").putExtra("koma_push_group", "g")).create();
        assertFalse(prefs.contains("push_lines_g"));
        assertTrue(prefs.contains("push_lines_h"));
        c.start().resume();
        MainActivity.KomaAndroidBridge b = bridge(c.get());
        // The launch push is kept for the page to take exactly once; the next call gives an empty
        // string and no __komaOnPush script runs.
        assertEquals("{\"id\":1}", b.takePendingPush());
        assertEquals("", b.takePendingPush());
        assertFalse(ran("__komaOnPush"));
        // A later push arrives through onNewIntent and is passed immediately as a JSON string
        // literal, so {"id":2} becomes "{\"id\":2}".
        c.newIntent(new Intent().putExtra("koma_push_json", "{\"id\":2}"));
        assertTrue(ran("__komaOnPush(\"{\\\"id\\\":2}\")"));
    }

    @Test
    public void oauthDoneReachesThePage() {
        // Scripts from setup are cleared so the assertion sees only what the new intent triggered.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.scripts.clear();
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("koma://oauth-done")));
        assertTrue(ran("__komaOAuthDone()"));
    }

    @Test
    public void linksExitAndAppFacts() {
        MainActivity a = start();
        MainActivity.KomaAndroidBridge b = bridge(a);
        shadowOf(a).clearNextStartedActivities();
        // Both schemes are accepted; the data is the trimmed address and the intent starts a new
        // task.
        for (String url : new String[]{" https://x.test/a", "http://x.test/b"}) {
            assertTrue(b.openExternalUrl(url));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(url.trim(), i.getDataString());
            assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // intent: addresses are refused without starting anything.
        assertFalse(b.openExternalUrl("intent://x.test"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(b.isNative() && b.hasFcmPush());
        assertEquals("1.0.0", b.getAppVersion());
        assertFalse(shadowOf(a).isTaskMovedToBack());
        // exitApp moves the task to back; the assertion before it shows that was not already the
        // case.
        assertTrue(b.exitApp());
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }

    @Test
    public void ipcMessagesReachRust() {
        MainActivity a = start();
        Ipc ipc = (Ipc) shadowOf(a.webView).getJavascriptInterface("ipc");
        // A null message leaves no log entry. The one entry is formatted as main#, then the web
        // view id, a colon and the payload.
        ipc.postMessage(null);
        ipc.postMessage("{\"cmd\":1}");
        assertEquals(1, ShadowLog.getLogsForTag("Rust").size());
        assertEquals("main#" + a.webView.getId() + ": {\"cmd\":1}", ShadowLog.getLogsForTag("Rust").get(0).msg);
    }
}
