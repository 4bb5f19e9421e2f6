/*
 * Decides, for each web view download, whether to install it or hand it off. It guesses a file
 * name and treats the download as an APK when the MIME type, that name or the URL path says so. It
 * then calls activity.downloadApk or activity.openExternal.
 */
package unnamed;

import android.net.Uri;
import android.webkit.URLUtil;

import java.util.Locale;

import app.koma.reader.MainActivity;

/** Web view downloads: an APK is downloaded and installed, anything else opens outside the app. */
public final class DownloadListener implements android.webkit.DownloadListener {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final MainActivity activity;

    public DownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
        // A generic type (application/octet-stream) would swap the name's extension for ".bin".
        String fileName = URLUtil.guessFileName(url, contentDisposition,
            APK_MIME.equalsIgnoreCase(mimeType) ? mimeType : null);
        String path = Uri.parse(url).getPath();
        // Any one test is enough; for example, a URL ending in /app.apk but served as
        // application/octet-stream still counts as an APK by its path.
        boolean apk = APK_MIME.equalsIgnoreCase(mimeType)
            || fileName.toLowerCase(Locale.ROOT).endsWith(".apk")
            || (path != null && path.toLowerCase(Locale.ROOT).endsWith(".apk"));
        if (apk) {
            activity.downloadApk(url, fileName);
        } else {
            activity.openExternal(url);
        }
    }
}
