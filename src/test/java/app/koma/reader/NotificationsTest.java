package app.koma.reader;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    ActivityController<MainActivity> c = buildActivity(MainActivity.class).setup();
    MainActivity.KomaAndroidBridge page = (MainActivity.KomaAndroidBridge) shadowOf(c.get().webView).getJavascriptInterface("KomaAndroid");
    NotificationManager nm = c.get().getSystemService(NotificationManager.class);
    SharedPreferences p = c.get().getSharedPreferences("koma_bg_prefs", 0);

    static String x(Notification n, String k) {
        return "" + n.extras.getCharSequence(k);
    }

    void grant() {
        shadowOf(c.get().getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    @Test
    public void pageNotification() {
        page.showSystemNotification(5, "t", "b");
        assertEquals(0, shadowOf(nm).size());
        grant();
        String t = "T".repeat(300), b = "B".repeat(300);
        page.showSystemNotification(5, t, b);
        var n = shadowOf(nm).getNotification(5);
        assertEquals("koma_alerts", n.getChannelId());
        assertEquals(t.substring(0, 80), x(n, EXTRA_TITLE));
        assertEquals(b.substring(0, 180), x(n, EXTRA_TEXT));
        assertEquals(b.substring(0, 280), x(n, EXTRA_BIG_TEXT));
        assertEquals(CATEGORY_MESSAGE, n.category);
        assertTrue((n.flags & FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    static RemoteMessage msg(String id, String t, String b, String... kv) {
        Map<String, String> d = new HashMap<>(Map.of("kind", "chat", "sender_id", "7"));
        for (int i = 0; i < kv.length; i += 2) d.put(kv[i], kv[i + 1]);
        return new RemoteMessage(d, id, t, b);
    }

    Notification got(String g) {
        return shadowOf(nm).getNotification(Math.abs(g.hashCode()) % 80000 + 20000);
    }

    @Test
    public void pushMessages() {
        grant();
        var s = buildService(KomaFirebaseMessagingService.class).create().get();
        s.onMessageReceived(msg(null, "T", "B"));
        assertEquals(0, shadowOf(nm).size());
        c.pause();
        s.onMessageReceived(msg(null, null, null, "body", "b1"));
        var n = got("chat:7");
        assertEquals("koma_messages_v2", n.getChannelId());
        assertEquals("Koma", x(n, EXTRA_TITLE));
        assertEquals("b1", x(n, EXTRA_BIG_TEXT));
        String lines = "b1";
        for (int i = 2; i <= 8; i++) {
            s.onMessageReceived(msg(null, "T", "b" + i));
            lines += "\u0001b" + i;
        }
        assertEquals(lines.substring(3), p.getString("push_lines_chat:7", ""));
        n = got("chat:7");
        assertEquals("T", x(n, EXTRA_TITLE));
        assertEquals("b8", x(n, EXTRA_TEXT));
        assertEquals("7 mensajes nuevos", x(n, EXTRA_SUMMARY_TEXT));
        var tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("chat:7", tap.getStringExtra("koma_push_group"));
        assertTrue(tap.getStringExtra("koma_push_json").contains("\"sender_id\":\"7\""));
        s.onMessageReceived(msg("m9", null, null, "kind", "news", "title", "DT"));
        n = got("msg:m9");
        assertEquals("DT", x(n, EXTRA_TITLE));
        assertEquals("Tienes una nueva notificación", x(n, EXTRA_TEXT));
    }

    @Test
    public void clearing() {
        Notification fg = new Notification();
        fg.flags = FLAG_FOREGROUND_SERVICE;
        nm.notify(KomaMediaService.NOTIF_ID, new Notification());
        nm.notify(2, fg);
        nm.notify(3, fg = new Notification());
        p.edit().putString("push_lines_msg:a", "x").putString("user_id", "u").commit();
        page.clearNotifications();
        assertEquals(2, shadowOf(nm).size());
        assertEquals(Map.of("user_id", "u"), p.getAll());
        nm.notify(3, fg);
        c.pause().resume();
        assertEquals(2, shadowOf(nm).size());
    }
}
