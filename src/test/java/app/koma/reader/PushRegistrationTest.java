/*
 * Robolectric tests that the push token is registered by a POST to /api/push/register. Three
 * triggers are covered: the page syncing its session through the bridge, a new token from the
 * messaging service, and the periodic job. Session and token live in the shared preferences file
 * the tests read directly. Each test gets its own local server, closed after the test. posted
 * waits for the nth request and checks its method, path, JSON type, optional bearer header,
 * platform and token.
 */
package app.koma.reader;

import static app.koma.reader.TestSupport.*;
import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.SharedPreferences;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    LocalServer server = newServer();
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("koma_bg_prefs", 0);

    /**
     * A field initializer cannot throw a checked exception, so server creation is wrapped here.
     */
    static LocalServer newServer() {
        try {
            LocalServer s = new LocalServer();
            s.routes.put("/api/push/register", new LocalServer.Response(200, new byte[0], Map.of()));
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void close() {
        server.close();
    }

    JSONObject posted(int n, String auth) throws Exception {
        await(() -> server.requests.size() >= n);
        LocalServer.Request r = server.requests.get(n - 1);
        assertEquals("POST", r.method());
        assertEquals("/api/push/register", r.path());
        assertTrue(r.headers().get("Content-Type").get(0).startsWith("application/json"));
        // With no auth token the Authorization header must be absent; otherwise it must be exactly
        // one Bearer value.
        assertEquals(auth == null ? null : List.of("Bearer " + auth), r.headers().get("Authorization"));
        JSONObject body = new JSONObject(r.body());
        assertEquals("android", body.get("platform"));
        assertEquals(prefs.getString("fcm_device_token", null), body.get("token"));
        return body;
    }

    void session(String user, String auth) {
        prefs.edit().putString("user_id", user).putString("auth_token", auth).commit();
    }

    @Test
    public void pageSyncsSessionAndRegisters() throws Exception {
        MainActivity a = start();
        JobScheduler js = a.getSystemService(JobScheduler.class);
        js.cancelAll();
        MainActivity.KomaAndroidBridge page = (MainActivity.KomaAndroidBridge) Shadows.shadowOf(a.webView).getJavascriptInterface("KomaAndroid");
        // A blank token and an empty user store no device token. The periodic job is still
        // rescheduled after cancelAll. await with a condition that is already true just idles the
        // main looper once.
        page.syncBgNotificationAuth(" ", "");
        await(() -> true);
        assertNull(prefs.getString("fcm_device_token", null));
        assertNotNull(js.getPendingJob(KomaNotificationWorker.JOB_ID));
        // The second argument is the user id. With an empty first argument the registration goes
        // out with no Authorization header.
        page.syncBgNotificationAuth("", "u2");
        assertEquals("u2", posted(1, null).get("user_id"));
        // Both values are trimmed before being stored and posted. The final count of 2 shows the
        // blank call never posted.
        page.syncBgNotificationAuth(" tok ", " u1 ");
        assertEquals("tok", prefs.getString("auth_token", null));
        assertEquals("u1", posted(2, "tok").get("user_id"));
        assertEquals(2, server.requests.size());
    }

    @Test
    public void newTokenRegistersWithSavedSession() throws Exception {
        KomaFirebaseMessagingService s = Robolectric.buildService(KomaFirebaseMessagingService.class).create().get();
        // A token that arrives before any saved session posts nothing. After the session is saved,
        // the trimmed token is posted with that session's bearer.
        s.onNewToken("t0");
        session("u", "a");
        s.onNewToken(" t1 ");
        assertEquals("t1", posted(1, "a").get("token"));
        assertEquals(1, server.requests.size());
    }

    @Test
    public void scheduledJobRegisters() throws Exception {
        session("u3", "");
        JobInfo job = start().getSystemService(JobScheduler.class).getPendingJob(KomaNotificationWorker.JOB_ID);
        assertTrue(job.isPeriodic() && job.getRequiredNetwork() != null);
        // The job's service class is taken from the pending job's component, so the test runs
        // whatever service was actually scheduled.
        Class<? extends JobService> c = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
        Robolectric.buildService(c).create().get().onStartJob(null);
        assertEquals("u3", posted(1, null).get("user_id"));
    }
}
