/*
 * Runs one of two background jobs, picked by taskType, which is fixed by the constructor used.
 * Type 0 posts a JSON push registration to a fixed endpoint and ignores every failure. Any other
 * type downloads an update APK into the cache's "updates" folder, reports progress to the
 * activity, and then asks the activity to install it. The four fields are reused with a different
 * meaning per job. run returns VoidResult.INSTANCE on every path that ends normally.
 */
package unnamed;

import app.koma.reader.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class BackgroundTask implements Task {
    /**
     * 0 selects push registration; the download constructor sets 1, and the switch sends any
     * non-zero value to the download branch.
     */
    public final int taskType;
    /**
     * Holds the auth token String for type 0 and the MainActivity for type 1; run casts it to
     * match taskType, so a mismatch throws ClassCastException.
     */
    public final Object payload;
    /**
     * Holds the FCM token for registration, or for a download the file name inside the updates
     * folder (the partial file adds ".part").
     */
    public final String token;
    /**
     * Holds the user id, sent as "user_id", for registration, or the URL to fetch for a download.
     */
    public final String url;

    public BackgroundTask(MainActivity activity, String fileName, String downloadUrl) {
        this.taskType = 1;
        this.payload = activity;
        this.token = fileName;
        this.url = downloadUrl;
    }

    @Override
    public final Object run() {
        switch (this.taskType) {
            case 0: {
                // A blank token leaves the request without an Authorization header.
                String authToken = (String) this.payload;
                String body;
                HttpURLConnection connection;
                // Any failure while building the request returns at once, so nothing is sent and
                // no connection needs closing.
                try {
                    JSONObject json = new JSONObject();
                    json.put("token", this.token);
                    json.put("user_id", this.url);
                    json.put("platform", "android");
                    body = json.toString();
                    connection = (HttpURLConnection) new URL("https://push.example/api/push/register").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setRequestProperty("User-Agent", "KomaAndroidFCM/0.2.36");
                    if (!StringUtils.isBlank(authToken)) {
                        connection.setRequestProperty("Authorization", "Bearer ".concat(authToken));
                    }
                } catch (Throwable unused) {
                    return VoidResult.INSTANCE;
                }
                try {
                    // On a write error the writer is closed with the error attached and the error
                    // rethrown, so the catch below still swallows it.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8);
                    try {
                        outputStreamWriter.write(body);
                    } catch (Throwable error) {
                        IoUtils.closeSuppressed(outputStreamWriter, error);
                        throw error;
                    }
                    outputStreamWriter.close();
                    // Reading the response code makes the request actually complete; the code
                    // itself is discarded.
                    connection.getResponseCode();
                } catch (Throwable unused) {
                    // Registration failures are ignored.
                }
                // Disconnect is attempted whatever happened above, and its own errors are ignored.
                try {
                    connection.disconnect();
                } catch (Throwable unused) {
                }
                return VoidResult.INSTANCE;
            }
            default: {
                MainActivity activity = (MainActivity) this.payload;
                try {
                    File updatesDir = new File(activity.getCacheDir(), "updates");
                    updatesDir.mkdirs();
                    File partFile = new File(updatesDir, this.token.concat(".part"));
                    File apkFile = new File(updatesDir, this.token);
                    // A leftover partial file from an earlier attempt is removed before writing
                    // starts.
                    if (partFile.exists()) {
                        partFile.delete();
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(45000);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "KomaAndroidUpdater/1.2");
                    // Asking for an unencoded body keeps the counted bytes comparable with the
                    // size headers.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    int responseCode = connection.getResponseCode();
                    // A non-2xx status throws; the catch below turns it into an error report of
                    // the form "HTTP 404".
                    if (200 > responseCode || responseCode >= 300) {
                        connection.disconnect();
                        throw new IllegalStateException("HTTP " + responseCode);
                    }
                    // Expected size: custom header first, then Content-Length, then the parsed content length.
                    String headerField = connection.getHeaderField("X-Koma-Apk-Size");
                    Long sizeHeader = headerField == null ? null : StringUtils.toLongOrNull(StringUtils.trim(headerField).toString());
                    long totalSize;
                    if (sizeHeader == null) {
                        String lengthHeader = connection.getHeaderField("Content-Length");
                        Long contentLength = lengthHeader == null ? null : StringUtils.toLongOrNull(StringUtils.trim(lengthHeader).toString());
                        totalSize = contentLength == null ? -1L : contentLength;
                    } else {
                        totalSize = sizeHeader;
                    }
                    // A positive length from the connection overrides both headers. For example,
                    // with X-Koma-Apk-Size 50000000 and Content-Length 48000000, totalSize ends as
                    // 48000000, so the custom header only matters when no length is reported.
                    if (connection.getContentLengthLong() > 0) {
                        totalSize = connection.getContentLengthLong();
                    }
                    InputStream inputStream = connection.getInputStream();
                    long downloaded = 0;
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(partFile);
                        try {
                            byte[] buffer = new byte[65536];
                            long lastUpdate = 0;
                            int lastPercent = -1;
                            while (true) {
                                int read = inputStream.read(buffer);
                                // The loop stops at end of stream (-1) and also on a zero-byte
                                // read.
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                                downloaded += read;
                                long now = System.currentTimeMillis();
                                if (totalSize > 0) {
                                    // Example: 5 MB of 50 MB gives 10. The clamp to 1..99 means
                                    // 100 is only reported after the file is in place.
                                    int percent = MathUtils.clamp((int) ((downloaded * 100) / totalSize), 1, 99);
                                    if (percent != lastPercent) {
                                        if (percent == 1 || percent - lastPercent >= 1 || now - lastUpdate >= 180) {
                                            // MB here is bytes divided by 1048576, shown with one
                                            // decimal in the default locale.
                                            String format = String.format("%.1f", downloaded / 1048576.0d);
                                            activity.reportApkProgress(percent, "Descargando Koma: " + percent + "% (" + format + " / " + String.format("%.1f", totalSize / 1048576.0d) + " MB)", false, false);
                                            lastPercent = percent;
                                            lastUpdate = now;
                                        }
                                    }
                                } else if (now - lastUpdate >= 220) {
                                    // Unknown size: estimate progress from the downloaded amount.
                                    String format2 = String.format("%.1f", downloaded / 1048576.0d);
                                    // The estimate rises toward 94 without reaching it. At
                                    // 12582912 bytes downloaded it gives 94*d/(2d) = 47, and the
                                    // clamp keeps it between 5 and 94. Updates are throttled to
                                    // one per 220 ms.
                                    activity.reportApkProgress(MathUtils.clamp((int) ((downloaded * 94.0d) / (1.2582912E7d + downloaded)), 5, 94), "Descargando Koma: " + format2 + " MB...", false, false);
                                    lastUpdate = now;
                                }
                            }
                            fileOutputStream.flush();
                        } catch (Throwable error) {
                            IoUtils.closeSuppressed(fileOutputStream, error);
                            throw error;
                        }
                        fileOutputStream.close();
                    } catch (Throwable error) {
                        IoUtils.closeSuppressed(inputStream, error);
                        throw error;
                    }
                    // Passing null closes the input stream normally, after the output file is
                    // already closed.
                    IoUtils.closeSuppressed(inputStream, null);
                    connection.disconnect();
                    // A download under 1 MiB is treated as incomplete: the partial file is removed
                    // and the thrown error is reported by the catch below.
                    if (downloaded < 1048576) {
                        partFile.delete();
                        throw new IllegalStateException("Archivo incompleto");
                    }
                    // An existing APK with the same name is deleted first so the rename has a free
                    // target.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    // If the rename fails, the bytes are copied instead and the partial file is
                    // then removed.
                    if (!partFile.renameTo(apkFile)) {
                        FileUtils.copy(partFile, apkFile);
                        partFile.delete();
                    }
                    activity.reportApkProgress(100, "Descarga lista. Abriendo instalador de Android...", false, false);
                    // The last two flags are false on progress reports and true on failure
                    // reports, both here and in the catch.
                    if (!activity.installApk(apkFile)) {
                        activity.reportApkProgress(0, "No se pudo abrir el instalador de Android. Reintenta.", true, true);
                    }
                } catch (Exception e) {
                    // A null message becomes "Error de red"; otherwise it is shortened through
                    // StringUtils.truncate with 80.
                    String message = e.getLocalizedMessage();
                    activity.reportApkProgress(0, "No se pudo completar la descarga (" + (message != null ? StringUtils.truncate(80, message) : "Error de red") + "). Toca Actualizar para reintentar.", true, true);
                } finally {
                    // This runs after success and after any caught Exception, so the activity's
                    // downloadRunning flag is always reset before run returns.
                    activity.downloadRunning.set(false);
                }
                return VoidResult.INSTANCE;
            }
        }
    }

    /**
     * Registration constructor: the user id is stored in url and the auth token in payload, which
     * is what case 0 reads back.
     */
    public BackgroundTask(String fcmToken, String userId, String authToken) {
        this.taskType = 0;
        this.token = fcmToken;
        this.url = userId;
        this.payload = authToken;
    }
}
