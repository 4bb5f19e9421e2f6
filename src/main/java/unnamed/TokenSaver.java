/*
 * Listener for a token-fetch task. On success it trims the token and stores it in preferences.
 * When a session is saved, it also starts a background registration thread with the token, user id
 * and auth token.
 */
package unnamed;

import android.content.SharedPreferences;

/** Kind 1 (the only one): keeps the push token and registers it for the saved session, as onNewToken does. */
public final class TokenSaver implements CompletionEntry.Listener {
    private final SharedPreferences prefs;
    private final String userId;
    private final String authToken;

    /**
     * kind is not stored.
     */
    public TokenSaver(SharedPreferences prefs, String userId, String authToken, int kind) {
        this.prefs = prefs;
        this.userId = userId;
        this.authToken = authToken;
    }

    @Override
    public void onComplete(BaseTask task) {
        // Any failure, such as a result that is not a String, is swallowed, so this listener never
        // throws back into the task's dispatch.
        try {
            // An unsuccessful task or a null result stops here, with nothing stored.
            if (!task.isSuccessful() || task.getResult() == null) return;
            String token = StringUtils.trim((String) task.getResult()).toString();
            if (token.isEmpty()) return;
            // apply writes to disk in the background, while the value in memory is visible at
            // once.
            prefs.edit().putString("fcm_device_token", token).apply();
            // Registration needs at least one of the user id and auth token to be non-empty.
            if (userId.length() > 0 || authToken.length() > 0) {
                BackgroundTasks.runInThread("koma-fcm-reg", new BackgroundTask(token, userId, authToken));
            }
        } catch (Throwable ignored) {
        }
    }
}
