/*
 * Robolectric tests of the music session. The bridge's updateMusicSession starts KomaMediaService
 * with an intent, and the test builds and starts the service on that intent itself. The test then
 * reads the media session's playback state and metadata through reflection, together with the
 * posted notification. shown flattens all of these into one string, so a single assertion covers
 * state, text clipping, allowed actions and notification buttons.
 */
package app.koma.reader;

import static android.app.Notification.*;
import static android.graphics.Color.RED;
import static android.media.MediaMetadata.*;
import static app.koma.reader.KomaMediaService.*;
import static app.koma.reader.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.*;
import android.media.*;
import android.media.session.*;
import java.io.ByteArrayOutputStream;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MusicSessionTest {
    MainActivity a = start();
    MainActivity.KomaAndroidBridge k = (MainActivity.KomaAndroidBridge) shadowOf(a.webView).getJavascriptInterface("KomaAndroid");

    ServiceController<KomaMediaService> play(String art) {
        return play(art, true);
    }

    /**
     * Sends a 120-character title, a 90-character artist, duration 9000 and position 300. It then
     * feeds the intent the activity started to a freshly built service as start id 1.
     */
    ServiceController<KomaMediaService> play(String art, boolean playing) {
        assertTrue(k.updateMusicSession("T".repeat(120), "A".repeat(90), art, playing, 9000, 300));
        return Robolectric.buildService(KomaMediaService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
    }

    Notification n() {
        return shadowOf(a.getSystemService(NotificationManager.class)).getNotification(NOTIF_ID);
    }

    static SessionImpl impl(Object s) {
        return ((MediaSessionWrapper) getField(s, "mediaSession")).impl;
    }

    static Bitmap art(Object s) {
        MediaMetadata m = impl(s).metadata.mMetadataFwk;
        return m == null ? null : m.getBitmap(METADATA_KEY_ART);
    }

    /**
     * The result is: state, position, speed and action bits; then title length, artist, album,
     * duration and metadata count; then channel, notification text, ongoing flag, compact action
     * indexes and button titles.
     */
    String shown(Object s) {
        PlaybackState p = getField(impl(s).session, "mPlaybackState");
        MediaMetadata m = impl(s).metadata.mMetadataFwk;
        Notification n = n();
        String t = p.getState() + " " + p.getPosition() + " " + p.getPlaybackSpeed() + " " + p.getActions() + " "
            + m.getString(METADATA_KEY_TITLE).length() + m.getString(METADATA_KEY_ARTIST) + m.getString(METADATA_KEY_ALBUM)
            + m.getLong(METADATA_KEY_DURATION) + m.size() + " " + n.getChannelId() + n.extras.getString(EXTRA_TEXT)
            + ((n.flags & FLAG_ONGOING_EVENT) != 0) + Arrays.toString(n.extras.getIntArray(EXTRA_COMPACT_ACTIONS));
        for (Notification.Action x : n.actions) t += "," + x.title;
        return t;
    }

    @Test
    public void updateSetsSessionNotificationAndForeground() {
        var s = play("").get();
        // State 3 is playing at speed 1.0. The action bits 822 are 512+256+32+16+4+2 (play/pause,
        // seek, next, previous, play, pause). The title is clipped from 120 to 100 characters and
        // the artist from 90 to 80, and the artist doubles as the notification text.
        assertEquals("3 300 1.0 822 100" + "A".repeat(80) + "Koma Music90004 koma_music_playback" + "A".repeat(80)
            + "true[0, 1, 2],Anterior,Pausar,Siguiente", shown(s));
        assertEquals(impl(s).token, n().extras.getParcelable(EXTRA_MEDIA_SESSION));
        assertEquals(NOTIF_ID, shadowOf(s).getLastForegroundNotificationId());
        // A blank title and empty artist with duration 0 give paused state 2 at position 5 and
        // speed 0.0. The title falls back to Koma Music (length 10) and the artist to Koma. There
        // are 3 metadata entries instead of 4, the notification is not ongoing, and the middle
        // button becomes Reproducir.
        k.updateMusicSession(" ", "", "", false, 0, 5);
        s.onStartCommand(shadowOf(a).getNextStartedService(), 0, 2);
        assertEquals("2 5 0.0 822 10KomaKoma Music03 koma_music_playbackKomafalse[0, 1, 2],Anterior,Reproducir,Siguiente", shown(s));
        assertTrue(shadowOf(s).isForegroundStopped());
    }

    @Test
    public void artworkIsScaledAndStaleDownloadsDropped() throws Exception {
        try (LocalServer srv = new LocalServer()) {
            // 2048 red pixels make a 64×32 PNG. After the background fetch, only the artwork's
            // pixel count of 256×256 is checked.
            int[] px = new int[2048];
            Arrays.fill(px, RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(px, 64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            srv.routes.put("/a", new LocalServer.Response(200, png.toByteArray(), Map.of()));
            var s = play("https://x.org/a").get();
            // Waits for the fetch to finish by watching the notification's large icon turn red.
            await(() -> n().getLargeIcon().getBitmap().getPixel(0, 0) == RED);
            Bitmap b = art(s);
            assertEquals(256 * 256, b.getWidth() * b.getHeight());
            srv.routes.put("/b", srv.routes.get("/a"));
            // Right after the server records the /b request, the session must still hold the very
            // same bitmap object.
            KomaMediaService.fetchArtwork("https://x.org/b", s);
            assertEquals("/b", srv.requests.get(1).path());
            assertSame(b, art(s));
        }
    }

    @Test
    public void controlsReachThePage() {
        var s = play("").get();
        // Each notification button's saved intent is replayed into the service, giving prev, pause
        // and next. The session callbacks then add play, pause, prev, next and seek:5000, and stop
        // sends pause before the service stops itself.
        for (Notification.Action x : n().actions) s.onStartCommand(shadowOf(x.actionIntent).getSavedIntent(), 0, 3);
        MediaSession.Callback cb = getField(getField(impl(s).session, "mCallback"), "mCallback");
        cb.onPlay();
        cb.onPause();
        cb.onSkipToPrevious();
        cb.onSkipToNext();
        cb.onSeekTo(5000);
        assertFalse(shadowOf(s).isStoppedBySelf());
        cb.onStop();
        assertEquals("[prev, pause, next, play, pause, prev, next, seek:5000, pause]",
            scripts.stream().map(x -> x.replaceAll(".*\\('|'\\).*", "")).toList().toString());
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void stopEndsServiceAndDestroyReleases() {
        // Starts paused. The stop intent is replayed as start id 2, and the service must stop
        // itself and remove its notification. Destroying it must deactivate the session and drop
        // its callback, all without running any page script.
        ServiceController<KomaMediaService> c = play("", false);
        MediaSession ms = impl(c.get()).session;
        assertNotNull(n());
        assertTrue(k.stopMusicSession());
        c.get().onStartCommand(shadowOf(a).getNextStartedService(), 0, 2);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        assertNull(n());
        c.destroy();
        assertFalse(ms.isActive());
        assertNull(getField(ms, "mCallback"));
        assertTrue(scripts.isEmpty());
    }
}
