/*
 * Runs a service that mirrors the app's playback state into a platform media session and a
 * media-style notification, and turns user actions back into text commands for the static
 * onMediaCommand sink. Callers send ACTION_UPDATE intents carrying title, artist, artwork URL,
 * playing flag, duration and position. Each one refreshes session state, metadata and notification
 * in updateSessionAndNotification, and a new artwork URL starts a background download that later
 * scales the image and runs that refresh again. Session callbacks and notification buttons end in
 * the same strings: "play", "pause", "prev", "next" or "seek:<ms>". onCreate must build the
 * channel and session before any update, and onDestroy tears them down under the same lock the
 * refresh uses.
 */
package app.koma.reader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import unnamed.ArtworkLoader;
import unnamed.BackgroundTasks;
import unnamed.CommandSink;
import unnamed.ControllerListener;
import unnamed.Diagnostics;
import unnamed.ForegroundCompat;
import unnamed.IoUtils;
import unnamed.KeyTypeMap;
import unnamed.MathUtils;
import unnamed.MediaNotificationStyle;
import unnamed.MediaSessionWrapper;
import unnamed.MetadataBuilder;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.PlaybackController;
import unnamed.PlaybackStateBuilders;
import unnamed.PlaybackStateExtras;
import unnamed.SessionImpl;
import unnamed.StringUtils;
import unnamed.VoidResult;

/**
 * KomaMediaService — Servicio de sesión de medios para reproducción de música en segundo plano.
 *
 * Usa android.media.session.MediaSession para:
 *   - Mostrar título/artista/portada en la pantalla de bloqueo y Control Center.
 *   - Recibir comandos play/pause/prev/next/seek y reenviarlos a onMediaCommand.
 *   - Mantener la notificación multimedia con los controles de reproducción.
 */
public final class KomaMediaService extends Service {

    /**
     * The notification's prev, play/pause and next buttons send these actions back to this service
     * through onStartCommand, ACTION_UPDATE carries the state extras, and ACTION_STOP leaves the
     * foreground and stops the service.
     */
    public static final String ACTION_PLAY   = "app.koma.reader.MEDIA_PLAY";
    public static final String ACTION_PAUSE  = "app.koma.reader.MEDIA_PAUSE";
    public static final String ACTION_PREV   = "app.koma.reader.MEDIA_PREV";
    public static final String ACTION_NEXT   = "app.koma.reader.MEDIA_NEXT";
    public static final String ACTION_STOP   = "app.koma.reader.MEDIA_STOP";
    public static final String ACTION_UPDATE = "app.koma.reader.MEDIA_UPDATE";

    /**
     * Callback estático que recibe los comandos multimedia
     * ("play", "pause", "prev", "next", "seek:&lt;ms&gt;").
     */
    static volatile CommandSink onMediaCommand = null;

    // Campos de estado — se actualizan con cada ACTION_UPDATE
    private String currentTitle  = "Koma Music";
    /**
     * currentArtUrl holds the last URL requested, not the last one loaded, so a download only
     * applies its image if it still matches; currentArtBitmap stays null until such a download
     * succeeds; isForegroundActive records whether the last playing refresh reached
     * startForeground without throwing.
     */
    private String currentArtist = "Koma";
    private String currentArtUrl = "";
    private boolean isPlaying    = false;
    private long durationMs      = 0L;
    private long positionMs      = 0L;
    private Bitmap currentArtBitmap = null;
    private boolean isForegroundActive = false;

    private MediaSessionWrapper mediaSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel is created before the session and before any notification can be posted,
        // because on API 26+ a notification posted to a missing channel is not shown.
        ensureChannel();
        mediaSession = new MediaSessionWrapper(this);
        mediaSession.impl.setCallback(new PlaybackController() {
            @Override public void onPlay()          { if (onMediaCommand != null) onMediaCommand.invoke("play"); }
            @Override public void onPause()         { if (onMediaCommand != null) onMediaCommand.invoke("pause"); }
            @Override public void onSkipToPrevious(){ if (onMediaCommand != null) onMediaCommand.invoke("prev"); }
            @Override public void onSkipToNext()    { if (onMediaCommand != null) onMediaCommand.invoke("next"); }
            // A stop from a controller is passed on as "pause", not a separate command, and then
            // the service ends itself, which runs onDestroy.
            @Override public void onStop()          { if (onMediaCommand != null) onMediaCommand.invoke("pause"); KomaMediaService.this.stopSelf(); }
            // pos is the target position in milliseconds, so a seek to 1:30 reaches the sink as
            // "seek:90000".
            @Override public void onSeekTo(long pos){ if (onMediaCommand != null) onMediaCommand.invoke("seek:" + pos); }
        }, new Handler());
        // Activating the session right away lets controllers see it before the first
        // ACTION_UPDATE; until then its state and metadata are unset.
        mediaSession.setActive(true);
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // START_NOT_STICKY means the system will not restart the service with a null intent, and a
        // null intent or action is ignored here.
        if (action == null) return START_NOT_STICKY;
        switch (action) {
            case ACTION_UPDATE: {
                String title  = intent.getStringExtra("title");
                String artist = intent.getStringExtra("artist");
                String artUrl = intent.getStringExtra("art_url");
                // Title and artist are cut to 100 and 80 characters, and a missing or blank value
                // falls back to the defaults, so a title of "   " becomes "Koma Music".
                currentTitle  = title == null ? "" : StringUtils.truncate(100, title);
                if (StringUtils.isBlank(currentTitle)) currentTitle = "Koma Music";
                currentArtist = artist == null ? "" : StringUtils.truncate(80, artist);
                if (StringUtils.isBlank(currentArtist)) currentArtist = "Koma";
                artUrl = artUrl == null ? "" : StringUtils.trim(artUrl).toString();
                isPlaying     = intent.getBooleanExtra("playing", false);
                // Negative extras are clamped to zero; a duration of -5 becomes 0, and a zero
                // duration is later left out of the metadata entirely.
                durationMs    = Math.max(0L, intent.getLongExtra("duration", 0L));
                positionMs    = Math.max(0L, intent.getLongExtra("position", 0L));
                // The session and notification are refreshed before any artwork download starts,
                // so the text shows at once with the previous bitmap or the default icon.
                updateSessionAndNotification();
                // A blank URL keeps the previous artwork and URL, and a repeat of the current URL
                // starts no second download. The URL is stored before the download begins, so if
                // update A is followed by update B, a late result for A no longer matches and is
                // dropped.
                if (!StringUtils.isBlank(artUrl) && !artUrl.equals(this.currentArtUrl)) {
                    currentArtUrl = artUrl;
                    loadArtworkAsync(artUrl);
                }
                break;
            }
            case ACTION_PLAY: if (onMediaCommand != null) onMediaCommand.invoke("play"); break;
            case ACTION_PAUSE:if (onMediaCommand != null) onMediaCommand.invoke("pause");break;
            case ACTION_PREV: if (onMediaCommand != null) onMediaCommand.invoke("prev"); break;
            case ACTION_NEXT: if (onMediaCommand != null) onMediaCommand.invoke("next"); break;
            case ACTION_STOP:
                stopForegroundCompat();
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public synchronized void onDestroy() {
        // The order is: leave the foreground, deactivate, release, then null the field. Any later
        // update then returns early at the null check; one from the artwork thread holds the same
        // lock, so it ends before the teardown starts or runs after it.
        stopForegroundCompat();
        if (mediaSession != null) mediaSession.setActive(false);
        releaseMediaSessionCompat(mediaSession);
        mediaSession = null;
        super.onDestroy();
    }

    private void stopForegroundCompat() {
        try {
            // REMOVE takes down the notification only while it is the foreground one; a paused
            // session's notification was reposted on its own, so it is cancelled as well. Failures
            // are ignored and the flag is reset either way.
            stopForeground(STOP_FOREGROUND_REMOVE);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIF_ID);
        } catch (Exception ignored) {}
        isForegroundActive = false;
    }

    // ── Notificación y sesión ─────────────────────────────────────────────────

    private synchronized void updateSessionAndNotification() {
        if (mediaSession == null) return;

        // Speed is 1.0 while playing and 0 when paused, and the update time comes from
        // elapsedRealtime, so controllers can extrapolate the position from positionMs for as long
        // as playback runs.
        int state = isPlaying
            ? PlaybackStateCompat.STATE_PLAYING
            : PlaybackStateCompat.STATE_PAUSED;
        // The advertised actions match the callbacks set in onCreate; stop is not among them.
        long actions = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_PLAY_PAUSE;

        PlaybackStateCompat playbackState = new PlaybackStateCompat(
            state, positionMs, 0L, isPlaying ? 1.0f : 0f, actions, 0, null,
            SystemClock.elapsedRealtime(), new ArrayList<>(), -1L, null);
        SessionImpl sessionImpl = mediaSession.impl;
        sessionImpl.playbackState = playbackState;
        // Notifica el nuevo estado a los controladores registrados
        synchronized (sessionImpl.lock) {
            // Controllers are notified from the last index down to 0, under the session lock, and
            // finishBroadcast closes the broadcast that beginBroadcast opened; a controller that
            // fails with RemoteException is skipped so the rest still get the state.
            for (int i = sessionImpl.controllerCallbacks.beginBroadcast() - 1; i >= 0; i--) {
                ControllerListener listener = sessionImpl.controllerCallbacks.getBroadcastItem(i);
                try {
                    listener.onPlaybackStateChanged(playbackState);
                } catch (RemoteException ignored) {}
            }
            sessionImpl.controllerCallbacks.finishBroadcast();
        }
        MediaSession frameworkSession = sessionImpl.session;
        PlaybackState frameworkState = playbackState.mStateFwk;
        // The framework state is built once from the compat fields and cached in mStateFwk. The
        // custom action list created above is empty, so its loop runs zero times here.
        if (frameworkState == null) {
            PlaybackState.Builder stateBuilder = PlaybackStateBuilders.newBuilder();
            PlaybackStateBuilders.setState(stateBuilder, playbackState.mState, playbackState.mPosition,
                playbackState.mSpeed, playbackState.mUpdateTime);
            PlaybackStateBuilders.setBufferedPosition(stateBuilder, playbackState.mBufferedPosition);
            PlaybackStateBuilders.setActions(stateBuilder, playbackState.mActions);
            PlaybackStateBuilders.setErrorMessage(stateBuilder, playbackState.mErrorMessage);
            ArrayList customActions = playbackState.mCustomActions;
            int count = customActions.size();
            for (int i = 0; i < count; i++) {
                PlaybackStateCompat.CustomAction customAction =
                    (PlaybackStateCompat.CustomAction) customActions.get(i);
                PlaybackState.CustomAction.Builder actionBuilder = PlaybackStateBuilders.newCustomActionBuilder(
                    customAction.mAction, customAction.mName, customAction.mIcon);
                PlaybackStateBuilders.setCustomActionExtras(actionBuilder, customAction.mExtras);
                PlaybackStateBuilders.addCustomAction(stateBuilder, PlaybackStateBuilders.buildCustomAction(actionBuilder));
            }
            PlaybackStateBuilders.setActiveQueueItemId(stateBuilder, playbackState.mActiveItemId);
            PlaybackStateExtras.setExtras(stateBuilder, playbackState.mExtras);
            frameworkState = PlaybackStateBuilders.build(stateBuilder);
            playbackState.mStateFwk = frameworkState;
        }
        frameworkSession.setPlaybackState(frameworkState);

        // Metadata is rebuilt from the current fields on every refresh, so values absent from this
        // update, such as a zero duration, also disappear from the session.
        MetadataBuilder metaBuilder = new MetadataBuilder(22);
        metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentTitle);
        metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentArtist);
        metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Koma Music");
        if (durationMs > 0) {
            KeyTypeMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
            // If the key type table marks duration as something other than a long, the refresh
            // stops here: neither metadata nor the notification is updated for this call.
            if (keyTypes.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION)
                    && keyTypes.get(MediaMetadataCompat.METADATA_KEY_DURATION) != 0) {
                Diagnostics.raiseIllegalArgument("The android.media.metadata.DURATION key cannot be used to put a long");
                return;
            }
            metaBuilder.bundle.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs);
        }
        // The same bitmap is set as both album art and art so the lock screen and controllers can
        // use either key; with no bitmap both keys are omitted.
        if (currentArtBitmap != null) {
            metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, currentArtBitmap);
            metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, currentArtBitmap);
        }
        MediaMetadataCompat metadata = new MediaMetadataCompat(metaBuilder.bundle);
        sessionImpl.metadata = metadata;
        if (metadata.mMetadataFwk == null) {
            // The compat metadata is converted by writing it to a Parcel and reading it back as
            // framework MediaMetadata; the position must be rewound to 0 first or the read would
            // start past the written data. The parcel is recycled afterwards and the result cached
            // in mMetadataFwk.
            Parcel parcel = Parcel.obtain();
            metadata.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            metadata.mMetadataFwk = MediaMetadata.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        frameworkSession.setMetadata(metadata.mMetadataFwk);
        mediaSession.setActive(true);

        // Intent que abre la app al pulsar la notificación
        Intent openIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity rather than stacking a
        // new one when the notification is tapped.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int openFlags = android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT;
        android.app.PendingIntent openPending = android.app.PendingIntent.getActivity(
            this, 7770, openIntent, openFlags);

        // Each button has its own request code, and FLAG_UPDATE_CURRENT replaces the extras of a
        // matching PendingIntent instead of keeping stale ones. The middle button sends PAUSE
        // while playing and PLAY while paused.
        android.app.PendingIntent prevPending  = serviceActionPendingIntent(ACTION_PREV, 7771);
        android.app.PendingIntent playPausePending = serviceActionPendingIntent(
            isPlaying ? ACTION_PAUSE : ACTION_PLAY, 7772);
        android.app.PendingIntent nextPending  = serviceActionPendingIntent(ACTION_NEXT, 7773);

        int playPauseIcon = isPlaying
            ? android.R.drawable.ic_media_pause
            : android.R.drawable.ic_media_play;
        String playPauseLabel = isPlaying ? "Pausar" : "Reproducir";

        NotificationBuilder builder = new NotificationBuilder(this, CHANNEL_ID);
        builder.notification.icon = R.drawable.ic_stat_download;
        builder.setLargeIcon(currentArtBitmap != null ? currentArtBitmap
            : BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_download));
        builder.contentTitle = NotificationBuilder.limitLength(currentTitle);
        builder.contentText = NotificationBuilder.limitLength(currentArtist);
        builder.subText = NotificationBuilder.limitLength("Koma Music");
        builder.contentIntent = openPending;
        builder.visibility = Notification.VISIBILITY_PUBLIC;
        // The ongoing flag is set only while playing, so a paused notification can be swiped away;
        // ONLY_ALERT_ONCE keeps repeated refreshes of the same ID from alerting again.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, isPlaying);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.showWhen = false;
        builder.actions.add(new NotificationAction(android.R.drawable.ic_media_previous, "Anterior", prevPending));
        builder.actions.add(new NotificationAction(playPauseIcon, playPauseLabel, playPausePending));
        builder.actions.add(new NotificationAction(android.R.drawable.ic_media_next, "Siguiente", nextPending));
        MediaNotificationStyle style = new MediaNotificationStyle();
        style.sessionToken = mediaSession.impl.token;
        // Compact indices point into the actions list in the order they were added: 0 is previous,
        // 1 is play/pause, 2 is next.
        style.compactActions = new int[]{0, 1, 2};
        builder.setStyle(style);

        Notification notification = builder.build();
        try {
            // While playing the notification becomes the foreground one, on API 29+ through
            // ForegroundCompat. When paused, DETACH keeps it visible but no longer tied to the
            // foreground, and notify then reposts it with the new paused content under the same
            // NOTIF_ID.
            if (isPlaying) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundCompat.startMediaForeground(this, notification);
                } else {
                    startForeground(NOTIF_ID, notification);
                }
                isForegroundActive = true;
            } else {
                if (isForegroundActive) {
                    stopForeground(STOP_FOREGROUND_DETACH);
                    isForegroundActive = false;
                }
                NotificationManager mgr =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mgr.notify(NOTIF_ID, notification);
            }
        } catch (Exception ignored) {
            // If starting or leaving the foreground throws, the notification is still posted as an
            // ordinary one so the controls stay visible; isForegroundActive then keeps its
            // previous value.
            NotificationManager mgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mgr.notify(NOTIF_ID, notification);
        }
    }

    private android.app.PendingIntent serviceActionPendingIntent(String action, int requestCode) {
        Intent intent = new Intent(this, KomaMediaService.class);
        intent.setAction(action);
        return android.app.PendingIntent.getService(
            this,
            requestCode,
            intent,
            android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void ensureChannel() {
        // Channels exist only from API 26. Creating one with an existing ID keeps the user's
        // settings, so calling this on every onCreate is harmless. Low importance posts the
        // controls without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "Reproductor de Koma Music",
                NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("Controles multimedia de Koma Music en la pantalla de bloqueo y Centro de Control");
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mgr.createNotificationChannel(channel);
        }
    }

    private void loadArtworkAsync(final String url) {
        // The download runs on a separately named thread so the network and decode work stays off
        // the thread that delivers onStartCommand.
        BackgroundTasks.runInThread("koma-media-art", new ArtworkLoader(0, url, this));
    }

    public static VoidResult fetchArtwork(String urlStr, KomaMediaService service) {
        return downloadArtwork(urlStr, service);
    }

    // Descarga la portada; si sigue siendo la actual, la escala y refresca sesión y notificación
    private static final VoidResult downloadArtwork(String urlStr, KomaMediaService service) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Connect and read are capped at 6 and 8 seconds; a timeout throws, lands in the catch
            // below and ends the attempt without changing the artwork.
            conn.setConnectTimeout(6_000);
            conn.setReadTimeout(8_000);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", "KomaAndroid/1.0");
            int code = conn.getResponseCode();
            // Only 2xx responses are decoded; any other status skips straight to the disconnect
            // below with the previous artwork kept.
            if (code >= 200 && code < 300) {
                InputStream in = conn.getInputStream();
                Throwable failure = null;
                try {
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    // The bitmap is applied only if decoding worked and urlStr is still the
                    // current URL. Scaling forces 256×256 without keeping the aspect ratio, so a
                    // 600×400 image is stretched to a square. createScaledBitmap can return the
                    // source itself when it already has that size, so the original is recycled
                    // only when a new bitmap was made.
                    if (bmp != null && MathUtils.equal(urlStr, service.currentArtUrl)) {
                        int target = 256;
                        Bitmap scaled = Bitmap.createScaledBitmap(bmp, target, target, true);
                        if (scaled != bmp) bmp.recycle();
                        service.currentArtBitmap = scaled;
                        service.updateSessionAndNotification();
                    }
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                } finally {
                    // The stream is closed in the finally block whether decoding succeeded or
                    // threw, and the failure, if any, is passed along with it.
                    IoUtils.closeSuppressed(in, failure);
                }
            }
        } catch (Exception ignored) {
            // Any failure, including a malformed URL before conn exists, disconnects if possible
            // and returns the same empty result as success, so the caller never sees an error.
            if (conn != null) conn.disconnect();
            return VoidResult.INSTANCE;
        }
        try {
            conn.disconnect();
        } catch (Exception ignored2) {}
        return VoidResult.INSTANCE;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {}
    private static void releaseMediaSessionCompat(MediaSessionWrapper session) {
        if (session == null) return;
        SessionImpl sessionImpl = session.impl;
        MediaSession frameworkSession = sessionImpl.session;
        // The order matters: controller callbacks are killed so no more state reaches them, on API
        // 27 pending messages of the session's internal handler are cleared through reflection,
        // then the callback is detached, the weak reference back to the impl cleared, and only
        // then the framework session released.
        sessionImpl.controllerCallbacks.kill();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            // En API 27 se vacía el handler interno de la sesión antes de liberarla
            try {
                // A failure to read the private mCallback field is only logged, and the release
                // continues either way.
                Field callbackField = frameworkSession.getClass().getDeclaredField("mCallback");
                callbackField.setAccessible(true);
                Handler handler = (Handler) callbackField.get(frameworkSession);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
                Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e);
            }
        }
        frameworkSession.setCallback(null);
        sessionImpl.extraSession.implRef.set(null);
        frameworkSession.release();
    }

    public static final String CHANNEL_ID = "koma_music_playback";
    public static final int    NOTIF_ID   = 777001;
    /**
     * These keys match the literal strings read in onStartCommand, so senders should use them when
     * building ACTION_UPDATE intents.
     */
    public static final String EXTRA_TITLE    = "title";
    public static final String EXTRA_ARTIST   = "artist";
    public static final String EXTRA_ART_URL  = "art_url";
    public static final String EXTRA_PLAYING  = "playing";
    public static final String EXTRA_DURATION = "duration";
    public static final String EXTRA_POSITION = "position";
}
