/*
 * Hosts the app's web view on Android and gives its page a JavaScript bridge named KomaAndroid for
 * native features: browser and in-app OAuth tabs, APK download and install, voice notes, camera
 * capture, system notifications, the music session service and background push settings. onCreate
 * sets up the system bars, the notification channel and back handling, and onWebViewCreate stores
 * the web view and installs the bridge, the download listener and the media command callback.
 * Results go back to the page by evaluating calls to optional window.__koma* functions, each
 * guarded so a missing page handler is simply skipped. Fields such as pendingPush, voiceRecorder,
 * voiceFile and cameraFile are shared between bridge calls, which the web view runs on its own
 * thread, and actions posted to the UI thread.
 */
package app.koma.reader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.BackgroundTask;
import unnamed.BackgroundTasks;
import unnamed.BridgeAction;
import unnamed.CameraAction;
import unnamed.CameraContract;
import unnamed.CameraLauncher;
import unnamed.CompatHelper;
import unnamed.CustomTabsBuilder;
import unnamed.CustomTabsIntent;
import unnamed.ActivityListener;
import unnamed.DownloadListener;
import unnamed.FileUtils;
import unnamed.MathUtils;
import unnamed.MediaCommandHandler;
import unnamed.MediaRecorderFactory;
import unnamed.NotificationBuilder;
import unnamed.NotificationStyle;
import unnamed.OnBackPressedCallback;
import unnamed.PermissionUtils;
import unnamed.ScriptAction;
import unnamed.StringUtils;
import unnamed.SystemBars;
import unnamed.SystemBarsApi26;
import unnamed.SystemBarsApi28;
import unnamed.SystemBarsApi29;
import unnamed.SystemBarsApi30;
import unnamed.SystemBarStyle;
import unnamed.SystemBarsBase;
import unnamed.TextUtils;
import unnamed.UiAction;
import unnamed.ViewUtils;
import unnamed.VoidResult;
import unnamed.WebValueCallback;
import unnamed.WindowInsetsHelper;

public final class MainActivity extends TauriActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Request code for the notification permission; onRequestPermissionsResult ignores its result
     * and only reacts to PERM_RECORD_AUDIO.
     */
    private static final int PERM_POST_NOTIFICATIONS = 1042;
    private static final int PERM_RECORD_AUDIO = 1043;
    /**
     * Passed to setMaxDuration, so a voice note is capped at 35,000 ms, that is 35 seconds.
     */
    private static final int VOICE_MAX_MS  = 35_000;
    /**
     * Recorded files smaller than this are deleted and not sent to the page, since they hold
     * little or no audio.
     */
    private static final long VOICE_MIN_BYTES = 512L;

    /**
     * Null until onWebViewCreate runs, so every path that evaluates script checks it first.
     */
    public RustWebView webView;
    /**
     * Volatile because handleIntent writes it on the UI thread while takePendingPush reads and
     * clears it on the bridge thread.
     */
    public volatile String pendingPush;

    /**
     * Set by openLiveCamera before the camera is launched and cleared again in launchCamera if the
     * launch throws.
     */
    public File cameraFile;
    /**
     * Only the caller whose compareAndSet moves this from false to true may start a download; any
     * other caller gets the busy message.
     */
    public final AtomicBoolean downloadRunning = new AtomicBoolean(false);
    /**
     * Created once, while the activity is being constructed; launchCamera later launches it with
     * the photo's content URI.
     */
    public final CameraLauncher cameraLauncher = registerForResult(new ActivityListener(this), new CameraContract(3));

    /**
     * The current voice recording: recorder and output file are set together in startVoiceRecord
     * and cleared together by releaseVoiceRecorder or stopVoiceRecord.
     */
    public android.media.MediaRecorder voiceRecorder;
    public File voiceFile;
    public long voiceStartMillis;

    @Override
    public final void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        SystemBarStyle statusBarStyle = new SystemBarStyle();
        SystemBarStyle navigationBarStyle = new SystemBarStyle();
        View decorView = getWindow().getDecorView();
        // Picks the most specific bar helper for the device, for example API 29 gets
        // SystemBarsApi29 and anything below 26 gets SystemBarsBase; the same value is reused for
        // the API 33 permission check.
        int sdk = Build.VERSION.SDK_INT;
        SystemBars systemBars;
        if (sdk >= 30) {
            systemBars = new SystemBarsApi30();
        } else if (sdk >= 29) {
            systemBars = new SystemBarsApi29();
        } else if (sdk >= 28) {
            systemBars = new SystemBarsApi28();
        } else if (sdk >= 26) {
            systemBars = new SystemBarsApi26();
        } else {
            systemBars = new SystemBarsBase();
        }
        Window window = getWindow();
        // The window's bars and layout are set up before super.onCreate runs.
        systemBars.setUp(statusBarStyle, navigationBarStyle, window, decorView, true, true);
        Window layoutWindow = getWindow();
        systemBars.adjustLayout(layoutWindow);
        super.onCreate(savedInstanceState);
        createNotificationChannel();
        // From API 33 posting notifications needs a runtime grant, so it is asked for once at
        // startup when missing.
        if (sdk >= 33
            && PermissionUtils.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(this,
                new String[]{"android.permission.POST_NOTIFICATIONS"}, PERM_POST_NOTIFICATIONS);
        }
        // A failure to schedule the periodic background job is swallowed so that the activity
        // still starts.
        try {
            KomaNotificationWorker.Companion companion = KomaNotificationWorker.Companion;
            Context applicationContext = getApplicationContext();
            companion.schedulePeriodicJob(applicationContext);
        } catch (Throwable th) {
        }
        // Passes false because the web view may not exist yet; the push is only kept in
        // pendingPush for the page to fetch with takePendingPush.
        handleIntent(getIntent(), false);
        // Back presses go to the page first; with no web view the task goes to the background
        // instead of finishing the activity.
        getBackDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                RustWebView wv = webView;
                if (wv == null) {
                    moveTaskToBack(true);
                    return;
                }
                // The script yields the page handler's return value, or the string NO_HANDLER when
                // the page defines none, and WebValueCallback receives that value.
                wv.evaluateJavascript(
                    "(function(){return window.__komaHandleBackPress ? window.__komaHandleBackPress() : 'NO_HANDLER';})()",
                    new WebValueCallback(MainActivity.this));
            }
        });
        // The decor view and content view get black backgrounds.
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setBackgroundColor(Color.BLACK);
            // Installs an insets listener on the content view, then asks for insets to be
            // dispatched so it runs without waiting for a later layout change.
            WindowInsetsHelper.setListener(contentView, new ActivityListener(this));
            ViewUtils.requestInsets(contentView);
        }
    }

    @Override
    public final void onNewIntent(@org.jetbrains.annotations.NotNull Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        // Passes true so that a push arriving while the activity already runs is sent to the page
        // at once.
        handleIntent(intent, true);
        Uri data = intent.getData();
        if (data != null && MathUtils.equal(data.getScheme(), "koma")
            && MathUtils.equal(data.getHost(), "oauth-done")) {
            runOnUiThread(new UiAction(this, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Static flag shared with KomaFirebaseMessagingService; it is true only between onResume
        // and onPause.
        KomaFirebaseMessagingService.isAppForeground = true;
        // Opening the app dismisses its notifications and clears the stored push lines.
        clearAppNotifications();
    }

    @Override
    public final void onPause() {
        KomaFirebaseMessagingService.isAppForeground = false;
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The music commands' static callback holds this activity and its web view; it goes with them.
        KomaMediaService.onMediaCommand = null;
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @org.jetbrains.annotations.NotNull String[] permissions,
                                           @org.jetbrains.annotations.NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the microphone request is handled; an empty grant array, as when the dialog is
        // dismissed, is ignored.
        if (requestCode != PERM_RECORD_AUDIO) return;
        if (grantResults.length == 0) return;
        // Only the first result is read, because requestRecordAudioPermission asks for a single
        // permission.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runOnUiThread(new UiAction(this, 1));
        }
    }

    @Override
    public final void onWebViewCreate(@org.jetbrains.annotations.NotNull RustWebView webView) {
        this.webView = webView;
        MediaCommandHandler callback = new MediaCommandHandler(1, this);
        KomaMediaService.onMediaCommand = callback;
        // The page reaches the bridge as window.KomaAndroid; only its @JavascriptInterface methods
        // are callable from script.
        webView.addJavascriptInterface(new KomaAndroidBridge(), "KomaAndroid");
        webView.setDownloadListener(new DownloadListener(this));
    }

    /**
     * Does nothing below API 26. Creating a channel whose id already exists keeps the user's
     * settings, so postSystemNotification can call this before every post.
     */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("koma_alerts",
                "Mensajes y capítulos nuevos", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Notificaciones flotantes de mensajes de amigos y nuevos capítulos de tus mangas");
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public final void handleIntent(@org.jetbrains.annotations.Nullable Intent intent, boolean fromNewIntent) {
        // Intents without the koma_push_json extra, such as the tap intent built by
        // postSystemNotification, return here with no effect.
        if (intent == null) return;
        String pushJson = intent.getStringExtra("koma_push_json");
        if (pushJson == null) return;

        // The extra is removed so that a later handleIntent on the same Intent object finds
        // nothing and does not deliver the push twice.
        intent.removeExtra("koma_push_json");
        String pushKey = intent.getStringExtra("koma_push_group");
        if (pushKey != null) {
            try {
                SharedPreferences prefs = getSharedPreferences("koma_bg_prefs", MODE_PRIVATE);
                // Drops the lines stored for this push group, for example group chat42 clears the
                // key push_lines_chat42.
                prefs.edit().remove("push_lines_".concat(pushKey)).apply();
            } catch (Throwable th) {
            }
        }
        // Stored even when it is also delivered below, so the page can still fetch it with
        // takePendingPush.
        this.pendingPush = pushJson;
        if (!fromNewIntent) return;
        if (webView == null) return;
        // quote turns the JSON into a JavaScript string literal with its quotes, for example
        // {"a":1} becomes "{\"a\":1}", and ScriptAction runs it on the UI thread.
        String quoted = JSONObject.quote(pushJson);
        runOnUiThread(new ScriptAction(this, quoted, 0));
    }

    public final boolean openExternal(String rawUrl) {
        String url = StringUtils.trim(rawUrl).toString();
        boolean http = TextUtils.startsWith(url, "https://") || url.startsWith("http://");
        if (!http) return false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (Exception th) {
            return false;
        }
    }

    /**
     * Each step has its own try, so a stop that throws, as it does when nothing was recorded,
     * still lets the recorder be released and the file deleted.
     */
    public final void releaseVoiceRecorder() {
        try { android.media.MediaRecorder r = this.voiceRecorder; if (r != null) r.stop(); } catch (Exception th) {}
        try { android.media.MediaRecorder r = this.voiceRecorder; if (r != null) r.release(); } catch (Exception th) {}
        this.voiceRecorder = null;
        try { File f = this.voiceFile; if (f != null) f.delete(); } catch (Exception th) {}
        this.voiceFile = null;
    }

    public final boolean installApk(java.io.File apkFile) {
        try {
            // API 26+: el usuario debe permitir «Instalar apps desconocidas» para Koma.
            if (Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
                reportApkProgress(100, "Activa «Instalar apps desconocidas» para Koma y vuelve a pulsar Actualizar.", true, false);
                Intent admin = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + getPackageName()));
                admin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(admin);
                return true;
            }
            // The authority has to match the app's provider, package name plus .fileprovider;
            // getUriForFile throws for a file outside the provider's paths, which ends in false.
            android.net.Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            Intent install = new Intent("android.intent.action.VIEW");
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the system installer open the content URI of the APK.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
            String message = "Instalador de Android abierto. Toca Actualizar.";
            reportApkProgress(100, message, true, false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void reportApkProgress(int percent, String message, boolean keepOpen, boolean indeterminate) {
        // Escapado para una cadena JS entre comillas simples.
        String safe = TextUtils.replace(
            TextUtils.replace(
                TextUtils.replace(message, "\\", "\\\\"),
                "'", "\\'"),
            "\n", " ");
        String js = "window.__komaApkProgress && window.__komaApkProgress(" + percent + ", '" + safe + "', " + keepOpen + ", " + indeterminate + ");";
        // Posted to the UI thread, so this can be called from the download worker.
        runOnUiThread(new ScriptAction(this, js, 3));
    }

    public final void downloadApk(String rawUrl, String rawFileName) {
        String url = StringUtils.trim(rawUrl).toString();
        // Anything that isn't https goes to openExternal, so http opens in the browser and other
        // schemes do nothing.
        if (!TextUtils.startsWith(url, "https://")) { openExternal(url); return; }
        if (!this.downloadRunning.compareAndSet(false, true)) {
            reportApkProgress(-1, "Ya hay una descarga de Koma en curso...", false, false);
            return;
        }

        // Solo caracteres seguros en el nombre del archivo.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9._-]");
        // For example Koma v2!.apk becomes Koma_v2_.apk; an empty name stays blank and becomes
        // Koma-update.apk, and update becomes update.apk.
        String baseName = pattern.matcher(rawFileName).replaceAll("_");
        if (StringUtils.isBlank((CharSequence) baseName)) baseName = "Koma-update.apk";
        String fileName = !baseName.endsWith(".apk") ? baseName.concat(".apk") : baseName;
        reportApkProgress(1, "Conectando con servidor de actualizaciones...", false, false);
        // The download runs on a worker thread named koma-apk-updater, with the cleaned file name
        // and the https address.
        BackgroundTasks.runInThread("koma-apk-updater",
            new BackgroundTask(this, fileName, url));
    }

    public final void clearAppNotifications() {
        // Se conservan la notificación de música y las de servicios en primer plano.
        final int MUSIC_ID = KomaMediaService.NOTIF_ID;
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] active = manager.getActiveNotifications();
            for (StatusBarNotification sbn : active) {
                // The music notification and any foreground-service notification are skipped,
                // since only app alerts are meant to go.
                if (sbn.getId() == MUSIC_ID) continue;
                if ((sbn.getNotification().flags & Notification.FLAG_FOREGROUND_SERVICE) != 0) continue; // foreground service: no tocar
                // Cancels by tag and id, as a notification posted with a tag is only matched when
                // both are given.
                manager.cancel(sbn.getTag(), sbn.getId());
            }
            // Borrar las líneas acumuladas de cada grupo de push.
            SharedPreferences prefs = getSharedPreferences("koma_bg_prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Every push_lines_ key is removed through one editor and written with a single apply.
            Set<String> keys = prefs.getAll().keySet();
            for (String key : keys) {
                if (key.startsWith("push_lines_")) {
                    editor.remove(key);
                }
            }
            editor.apply();
        } catch (Throwable th) {
        }
    }

    /**
     * Created in onWebViewCreate and exposed to the page. The static call* methods forward to
     * private helpers that take the activity explicitly; lacking the annotation, they cannot be
     * reached from script.
     */
    public final class KomaAndroidBridge {

        public static void callStartVoiceRecord(MainActivity activity) {
            requestRecordAudioPermission(activity);
        }

        public static void callShowSystemNotification(MainActivity activity, int id, String title, String text) {
            postSystemNotification(activity, id, title, text);
        }

        public static void callOpenLiveCamera(MainActivity activity, Uri uri) {
            launchCamera(activity, uri);
        }

        public static void callExitApp(MainActivity activity) {
            moveAppToBack(activity);
        }

        public static void callVoiceTooShort(MainActivity activity) {
            notifyVoiceTooShort(activity);
        }

        private static final void moveAppToBack(MainActivity activity) {
            activity.moveTaskToBack(true);
        }

        public static void callVoiceReady(MainActivity activity, int seconds, String dataUrl, String helpMessage) {
            notifyVoiceReady(activity, dataUrl, seconds, helpMessage);
        }

        private static final void launchCamera(MainActivity activity, Uri uri) {
            try {
                CameraLauncher launcher = activity.cameraLauncher;
                launcher.launch(uri);
            } catch (Exception e) {
                activity.cameraFile = null;
                String localizedMessage = e.getLocalizedMessage();
                String message = TextUtils.replace(
                    localizedMessage == null ? "No se pudo abrir la cámara" : localizedMessage, "'", "");
                WebView wv = activity.webView;
                if (wv != null) {
                    wv.evaluateJavascript("window.__komaCameraError && window.__komaCameraError('" + message + "');", null);
                }
            }
        }

        private static final void postSystemNotification(MainActivity activity, int id, String title, String text) {
            if (Build.VERSION.SDK_INT >= 33) {
                // Without the grant on API 33 and above the call returns with nothing posted and
                // no error.
                if (PermissionUtils.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) return;
            }
            activity.createNotificationChannel();
            Intent intent = new Intent(activity, MainActivity.class);
            // The tap intent has no push extra, and with these flags a running activity is brought
            // to the front through onNewIntent rather than stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The notification id doubles as the request code, so each id gets its own
            // PendingIntent; the immutable flag is needed from API 31.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationBuilder builder = new NotificationBuilder(activity, "koma_alerts");
            builder.notification.icon = R.drawable.ic_stat_download;
            // Title, collapsed text and expanded text are cut to 80, 180 and 280 characters.
            builder.contentTitle = NotificationBuilder.limitLength(StringUtils.truncate(80, title));
            builder.contentText = NotificationBuilder.limitLength(StringUtils.truncate(180, text));
            NotificationStyle bigStyle = new NotificationStyle(0);
            bigStyle.content = NotificationBuilder.limitLength(StringUtils.truncate(280, text));
            builder.setStyle(bigStyle);
            builder.priority = Notification.PRIORITY_HIGH;
            builder.category = "msg";
            builder.setColor(Color.WHITE);
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            builder.contentIntent = pendingIntent;
            Notification notification = builder.build();
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting again with the same id replaces the earlier notification.
            manager.notify(id, notification);
        }

        private static final void requestRecordAudioPermission(MainActivity activity) {
            PermissionUtils.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, PERM_RECORD_AUDIO);
        }

        /**
         * Runs on the koma-voice-encode worker. The file is always deleted: after reading, when it
         * is under VOICE_MIN_BYTES, or on an exception, which tells the page nothing.
         */
        private static final VoidResult encodeAndSendVoice(File audio, MainActivity activity, boolean linkNickname, int seconds) {
            VoidResult result = VoidResult.INSTANCE;
            try {
                if (audio.exists() && audio.length() >= VOICE_MIN_BYTES) {
                    byte[] bytes = FileUtils.readBytes(audio);
                    audio.delete();
                    // NO_WRAP keeps the data URL on one line; Base64 grows the size by four
                    // thirds, so a 30 KB file gives about 40 KB of text.
                    String dataUrl = "data:audio/mp4;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
                    String flag = linkNickname ? "true" : "false";
                    activity.runOnUiThread(new BridgeAction(activity, dataUrl, seconds, flag, 0));
                    return result;
                }
                audio.delete();
                activity.runOnUiThread(new UiAction(activity, 2));
                return result;
            } catch (Exception e) {
                audio.delete();
                return result;
            }
        }

        private static final void notifyVoiceTooShort(MainActivity activity) {
            WebView wv = activity.webView;
            if (wv != null) {
                wv.evaluateJavascript(
                    "window.__komaVoiceError && window.__komaVoiceError('Audio demasiado corto');",
                    null);
            }
        }

        private static final void notifyVoiceReady(MainActivity activity, String dataUrl, int seconds, String helpMessage) {
            WebView wv = activity.webView;
            if (wv != null) {
                wv.evaluateJavascript(
                    "window.__komaVoiceReady && window.__komaVoiceReady('" + dataUrl + "', "
                        + seconds + ", " + helpMessage + ");", null);
            }
        }

        @JavascriptInterface
        public final boolean openOAuthInApp(@org.jetbrains.annotations.NotNull String authUrl) {
            // Only https opens in a Custom Tab; other addresses go to openExternal, and any
            // failure to build or start the tab also falls back to it.
            String url = StringUtils.trim(authUrl).toString();
            if (!TextUtils.startsWith(url, "https://")) {
                return openExternal(url);
            }
            try {
                CustomTabsBuilder builder = new CustomTabsBuilder();
                android.content.Intent intent = builder.intent;

                Bundle colors = new Bundle();
                colors.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", Color.BLACK);
                colors.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", Color.BLACK);
                builder.extras = colors;

                // Tema oscuro, título visible y barra de URL ocultable.
                intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", 2);
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);

                CustomTabsIntent tabs = builder.build();
                Uri uri = Uri.parse(url);
                tabs.intent.setData(uri);
                startActivity(tabs.intent, tabs.extras);
                return true;
            } catch (Exception th) {
                return openExternal(url);
            }
        }

        @JavascriptInterface
        public final boolean downloadAndInstallApk(@org.jetbrains.annotations.NotNull String apkUrl, @org.jetbrains.annotations.NotNull String fileName) {
            // Returns true even when the download is refused or passed to the browser; progress
            // reaches the page through __komaApkProgress.
            downloadApk(apkUrl, fileName);
            return true;
        }

        @JavascriptInterface
        public final boolean openExternalUrl(@org.jetbrains.annotations.NotNull String url) {
            return openExternal(url);
        }

        @JavascriptInterface
        public final boolean stopVoiceRecord(boolean linkNickname) {
            File audio = voiceFile;
            // Returns false when no recording is running.
            if (audio == null) return false;
            long duration = System.currentTimeMillis() - voiceStartMillis;
            // Durations are floored to one second and truncated, for example 400 ms gives 1 and
            // 2700 ms gives 2.
            int seconds = (int) ((duration < 1000 ? 1000 : duration) / 1000);
            try {
                if (seconds < 1) seconds = 1;
                android.media.MediaRecorder recorder = voiceRecorder;
                if (recorder != null) {
                    try { recorder.stop(); } catch (Exception th) {}
                    try { recorder.release(); } catch (Exception th) {}
                }
                MainActivity activity = MainActivity.this;
                // The fields are cleared before the file is handed off, so a new startVoiceRecord
                // or a cancel, which deletes voiceFile, cannot touch the file being encoded.
                activity.voiceRecorder = null;
                activity.voiceFile = null;
                final int finalSeconds = seconds;
                // La codificación se hace fuera del hilo de UI.
                BackgroundTasks.runInThread("koma-voice-encode",
                    () -> encodeAndSendVoice(audio, activity, linkNickname, finalSeconds));
                return true;
            } catch (Exception c) {
                releaseVoiceRecorder();
                return false;
            }
        }

        @JavascriptInterface
        public final boolean cancelVoiceRecord() {
            // Stops the recorder and deletes the partial file.
            releaseVoiceRecorder();
            return true;
        }

        @JavascriptInterface
        public final String startVoiceRecord() {
            if (PermissionUtils.checkSelfPermission(MainActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                // Recording is not started in this call; the page has to call again once the grant
                // is in place.
                runOnUiThread(new UiAction(MainActivity.this, 3));
                return "permission";
            }
            try {
                // Any earlier recording is discarded before a new one begins.
                releaseVoiceRecorder();
                File cacheDir = getCacheDir();
                File voiceDir = new File(cacheDir, "voice");
                voiceDir.mkdirs();

                String name = "koma_voice_" + System.currentTimeMillis() + ".m4a";
                File audioFile = new File(voiceDir, name);

                android.media.MediaRecorder recorder;
                if (Build.VERSION.SDK_INT >= 31) {
                    recorder = MediaRecorderFactory.create(MainActivity.this);
                } else {
                    recorder = new android.media.MediaRecorder();
                }
                // Kept before setup, so a failure below releases this recorder and deletes its file.
                voiceRecorder = recorder;
                voiceFile = audioFile;

                // MediaRecorder needs the audio source before the output format, and the encoder
                // and its settings after the format and before prepare and start.
                recorder.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(android.media.MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioChannels(1);
                // Voz de persona en 22050 Hz y 32 kbps.
                recorder.setAudioSamplingRate(22050);
                recorder.setAudioEncodingBitRate(32000);
                recorder.setMaxDuration(VOICE_MAX_MS);
                recorder.setOutputFile(audioFile.getAbsolutePath());
                recorder.prepare();
                recorder.start();

                // Set only after start succeeds; stopVoiceRecord measures the duration from it.
                voiceStartMillis = System.currentTimeMillis();
                return "ok";
            } catch (Exception th) {
                releaseVoiceRecorder();
                String message = th.getLocalizedMessage();
                return "error:" + (message != null ? message : "mic");
            }
        }

        @JavascriptInterface
        public final boolean syncBgNotificationAuth(@org.jetbrains.annotations.NotNull String token, @org.jetbrains.annotations.NotNull String userId) {
            try {
                KomaNotificationWorker.Companion companion = KomaNotificationWorker.Companion;
                Context applicationContext = getApplicationContext();
                try {
                    // Token and user id are trimmed and saved before the job is scheduled; a
                    // failure here is swallowed and does not stop the device token registration.
                    applicationContext.getApplicationContext().getSharedPreferences("koma_bg_prefs", Context.MODE_PRIVATE).edit()
                        .putString("auth_token", StringUtils.trim(token).toString())
                        .putString("user_id", StringUtils.trim(userId).toString())
                        .apply();
                    companion.schedulePeriodicJob(applicationContext);
                } catch (Throwable th) {
                }
                Context pushContext = getApplicationContext();
                KomaFirebaseMessagingService.Companion.registerDeviceToken(pushContext);
                // False is returned only when getting the context or registering the device token
                // throws.
                return true;
            } catch (Throwable th) {
                return false;
            }
        }

        @JavascriptInterface
        public final boolean exitApp() {
            runOnUiThread(new UiAction(MainActivity.this, 4));
            return true;
        }

        @JavascriptInterface
        public final boolean hasFcmPush() {
            // Always true; the page can use this, like isNative, to tell it runs inside this
            // activity.
            return true;
        }

        @JavascriptInterface
        public final boolean clearNotifications() {
            clearAppNotifications();
            return true;
        }

        @JavascriptInterface
        public final boolean isNative() {
            return true;
        }

        @JavascriptInterface
        public final boolean openLiveCamera() {
            try {
                File cameraDir = new File(getCacheDir(), "camera");
                cameraDir.mkdirs();

                File photo = new File(cameraDir, "koma_cam_" + System.currentTimeMillis() + ".jpg");
                Uri uri = FileProvider.getUriForFile(MainActivity.this,
                    getPackageName() + ".fileprovider", photo);

                // The photo file is remembered before the launch is posted; true only means the
                // launch was posted, and launch errors reach __komaCameraError.
                cameraFile = photo;
                runOnUiThread(new CameraAction(4, MainActivity.this, uri));
                return true;
            } catch (Exception th) {
                return false;
            }
        }

        @JavascriptInterface
        public final String takePendingPush() {
            String result = pendingPush;
            pendingPush = null;
            // Reads and clears the push, so each one is handed over once; an empty string means
            // there is none.
            return result != null ? result : "";
        }

        @JavascriptInterface
        public final boolean showSystemNotification(int notificationId, @org.jetbrains.annotations.NotNull String title, @org.jetbrains.annotations.NotNull String body) {
            try {
                // Posted to the UI thread; true means the action was queued, not that a
                // notification appeared.
                runOnUiThread(new BridgeAction(MainActivity.this, notificationId, title, body));
                return true;
            } catch (Exception th) {
                return false;
            }
        }

        @JavascriptInterface
        public final boolean updateMusicSession(@org.jetbrains.annotations.NotNull String title, @org.jetbrains.annotations.NotNull String artist, @org.jetbrains.annotations.NotNull String artUrl, boolean playing, long durationMs, long positionMs) {
            try {
                android.content.Intent intent = new android.content.Intent(MainActivity.this, KomaMediaService.class);
                intent.setAction("app.koma.reader.MEDIA_UPDATE");
                intent.putExtra("title", title);
                intent.putExtra("artist", artist);
                intent.putExtra("art_url", artUrl);
                intent.putExtra("playing", playing);
                intent.putExtra("duration", durationMs);
                intent.putExtra("position", positionMs);
                // A playing session is started as a foreground service on API 26 and above; a
                // paused one is only sent as an update through startService.
                if (playing && Build.VERSION.SDK_INT >= 26) {
                    CompatHelper.startForegroundCompat(MainActivity.this, intent);
                } else {
                    startService(intent);
                }
                return true;
            } catch (Exception th) {
                return false;
            }
        }

        @JavascriptInterface
        public final boolean stopMusicSession() {
            try {
                android.content.Intent intent = new android.content.Intent(MainActivity.this, KomaMediaService.class);
                // Asks KomaMediaService to end the session through the MEDIA_STOP action.
                intent.setAction("app.koma.reader.MEDIA_STOP");
                startService(intent);
                return true;
            } catch (Exception th) {
                return false;
            }
        }

        @JavascriptInterface
        public final String getAppVersion() {
            String versionName;
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = info.versionName;
            } catch (Throwable th) {
                return "";
            }
            // An empty string covers both a lookup failure and a missing version name.
            return versionName != null ? versionName : "";
        }
    }
}
