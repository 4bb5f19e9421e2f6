package app.koma.reader;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import unnamed.BackgroundTask;
import unnamed.BackgroundTasks;
import unnamed.BaseTask;
import unnamed.CallbackExecutor;
import unnamed.CompletionEntry;
import unnamed.DefaultExecutors;
import unnamed.Empty;
import unnamed.ListUtils;
import unnamed.NotificationBuilder;
import unnamed.NotificationStyle;
import unnamed.PermissionUtils;
import unnamed.StringUtils;
import unnamed.TaskImpl;
import unnamed.TokenSaver;

public final class KomaFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String CHANNEL_ID = "koma_messages_v2";
    private static final String EDGE_REGISTER_URL = "https://push-registry.example/api/push/register";
    public static final String EXTRA_GROUP_KEY = "koma_push_group";
    public static final String EXTRA_PUSH_JSON = "koma_push_json";
    private static final String KEY_FCM_TOKEN = "fcm_device_token";
    static volatile boolean isAppForeground;
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public static void ensureNotificationChannel(final android.content.Context ctx) {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                final android.app.NotificationManager nm =
                    (android.app.NotificationManager) ctx.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                final android.app.NotificationChannel channel = new android.app.NotificationChannel(
                    CHANNEL_ID,
                    "Mensajes y avisos de Koma",
                    android.app.NotificationManager.IMPORTANCE_HIGH
                );
                channel.setDescription("Notificaciones push instantáneas de Koma");
                nm.createNotificationChannel(channel);
            }
        }

        /** Obtiene el token de FCM cuando hay una sesión guardada. */
        public static void registerDeviceToken(final android.content.Context ctx) {
            try {
                final android.content.Context appCtx = ctx.getApplicationContext();
                final android.content.SharedPreferences prefs =
                    appCtx.getSharedPreferences("koma_bg_prefs", android.content.Context.MODE_PRIVATE);
                final String userIdRaw = prefs.getString("user_id", "");
                final String userId = (userIdRaw != null) ? StringUtils.trim(userIdRaw).toString() : "";
                final String authTokenRaw = prefs.getString("auth_token", "");
                final String authToken = (authTokenRaw != null) ? StringUtils.trim(authTokenRaw).toString() : "";
                if (userId.length() == 0 && authToken.length() == 0) return;
                BaseTask task = FirebaseMessaging.getInstance().getToken();
                TokenSaver listener = new TokenSaver(prefs, userId, authToken, 1);
                // Registra el listener de finalización en la tarea del token
                TaskImpl taskImpl = (TaskImpl) task;
                CallbackExecutor callbackExecutor = DefaultExecutors.DEFAULT;
                CompletionEntry entry = new CompletionEntry(callbackExecutor, listener);
                taskImpl.listeners.add(entry);
                taskImpl.flushIfComplete();
            } catch (final Throwable ignored) {
            }
        }
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            // App en primer plano: no se muestra notificación del sistema.
            if (isAppForeground) return;
            if (Build.VERSION.SDK_INT >= 33) {
                final int perm = PermissionUtils.checkSelfPermission(getApplicationContext(), "android.permission.POST_NOTIFICATIONS");
                if (perm != PackageManager.PERMISSION_GRANTED) return;
            }

            final String title;
            final RemoteMessage.Notification n = message.getNotification();
            final String notificationTitle = (n != null) ? n.getTitle() : null;
            if (notificationTitle != null) {
                title = notificationTitle;
            } else {
                final String v = message.getData().get("title");
                title = (v != null) ? v : "Koma";
            }

            final String body;
            final RemoteMessage.Notification n2 = message.getNotification();
            final String notificationBody = (n2 != null) ? n2.getBody() : null;
            if (notificationBody != null) {
                body = notificationBody;
            } else {
                final String v = message.getData().get("body");
                body = (v != null) ? v : "Tienes una nueva notificación";
            }

            final String mid = message.getData().get("message_id");
            final String messageId = (mid != null) ? mid : message.getMessageId();
            final String midFinal = (messageId != null) ? messageId : String.valueOf(System.currentTimeMillis());

            final String kindVal = message.getData().get("kind");
            final String kind = (kindVal != null) ? kindVal : "";
            final String senderVal = message.getData().get("sender_id");
            final String senderId = (senderVal != null) ? senderVal : "";
            final String groupKey = (kind.equals("chat") && senderId.length() > 0) ? ("chat:" + senderId) : ("msg:" + midFinal);
            final int notificationId = (Math.abs(groupKey.hashCode()) % 80000) + 20000;

            Companion.ensureNotificationChannel(getApplicationContext());
            final android.app.NotificationManager nm =
                (android.app.NotificationManager) getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);

            // Payload JSON con todos los datos del mensaje.
            final org.json.JSONObject payload = new org.json.JSONObject();
            for (final Map.Entry<String, String> e : message.getData().entrySet()) {
                payload.put(e.getKey(), e.getValue());
            }
            final String payloadJson = payload.toString();

            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_PUSH_JSON, payloadJson);
            intent.putExtra(EXTRA_GROUP_KEY, groupKey);
            final int piFlags = android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE;
            final android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(getApplicationContext(), notificationId, intent, piFlags);

            // --- Cola de mensajes por grupo ---
            final android.content.SharedPreferences gp =
                getApplicationContext().getSharedPreferences("koma_bg_prefs", android.content.Context.MODE_PRIVATE);
            final String queueKey = "push_lines_" + groupKey;
            final String raw = gp.getString(queueKey, "");
            final Collection<String> queue;
            if (raw != null) {
                final ArrayList<String> cleaned = new ArrayList<>();
                for (final String l : StringUtils.split(raw, new String[] { "\u0001" })) {
                    if (!StringUtils.isBlank(l)) cleaned.add(l);
                }
                queue = cleaned;
            } else {
                queue = Empty.INSTANCE;
            }

            final ArrayList<String> appended = new ArrayList<>(queue.size() + 1);
            appended.addAll(queue);
            appended.add(StringUtils.truncate(160, body));
            final List<String> newQueue = ListUtils.takeLast(7, appended);
            gp.edit().putString(queueKey, String.join("\u0001", newQueue)).apply();

            final List<String> lines = newQueue;
            final NotificationStyle style;
            if (lines.size() > 1) {
                final NotificationStyle inbox = new NotificationStyle(1);
                final ArrayList<CharSequence> content = new ArrayList<>();
                for (final String L : lines) {
                    if (L != null) content.add(NotificationBuilder.limitLength(L));
                }
                inbox.content = content;
                inbox.summaryText = NotificationBuilder.limitLength(lines.size() + " mensajes nuevos");
                inbox.showSummary = true;
                style = inbox;
            } else {
                final NotificationStyle bts = new NotificationStyle(0);
                bts.content = NotificationBuilder.limitLength(StringUtils.truncate(280, body));
                style = bts;
            }

            final NotificationBuilder builder = new NotificationBuilder(getApplicationContext(), CHANNEL_ID);
            builder.notification.icon = R.drawable.ic_stat_download;
            builder.contentTitle = NotificationBuilder.limitLength(StringUtils.truncate(80, title));
            if (lines.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            builder.contentText = NotificationBuilder.limitLength(lines.get(lines.size() - 1));
            builder.setStyle(style);
            builder.number = lines.size();
            builder.priority = Notification.PRIORITY_HIGH;
            builder.category = kind.equals("chat") ? "msg" : "recommendation";
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, false);
            builder.contentIntent = pendingIntent;
            nm.notify(notificationId, builder.build());
        } catch (final Throwable t) {
            // silencioso
        }
    }

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        try {
            final android.content.SharedPreferences prefs =
                getApplicationContext().getSharedPreferences("koma_bg_prefs", android.content.Context.MODE_PRIVATE);
            prefs.edit().putString(KEY_FCM_TOKEN, StringUtils.trim(token).toString()).apply();
            final String userIdRaw = prefs.getString("user_id", "");
            final String userId = (userIdRaw != null) ? StringUtils.trim(userIdRaw).toString() : "";
            final String authTokenRaw = prefs.getString("auth_token", "");
            final String authToken = (authTokenRaw != null) ? StringUtils.trim(authTokenRaw).toString() : "";
            if (userId.length() > 0 || authToken.length() > 0) {
                BackgroundTasks.runInThread("koma-fcm-reg", new BackgroundTask(StringUtils.trim(token).toString(), userId, authToken));
            }
        } catch (final Throwable ignored) {
        }
    }
}
