/*
 * Puts a service in the foreground under KomaMediaService.NOTIF_ID with the media-playback service
 * type; the three-argument startForeground exists only from API 29.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import app.koma.reader.KomaMediaService;

/** Foreground start with the media-playback type (API 29). */
public final class ForegroundCompat {
    private ForegroundCompat() {}

    public static void startMediaForeground(Service service, Notification notification) {
        service.startForeground(KomaMediaService.NOTIF_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
