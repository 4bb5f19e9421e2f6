/*
 * One of a fixed set of page-bridge steps run on the UI thread and chosen by kind. Two of them run
 * page scripts through ScriptAction, and three call static methods of
 * MainActivity.KomaAndroidBridge.
 */
package unnamed;

import app.koma.reader.MainActivity;

/** A UI-thread step of the page bridge; {@code kind} picks it. */
public final class UiAction implements Runnable {

    private final MainActivity activity;
    private final int kind;

    public UiAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: // koma://oauth-done arrived
                // Calls run directly, so the script is evaluated at once on this thread rather
                // than posted.
                new ScriptAction(activity, "window.__komaOAuthDone && window.__komaOAuthDone();", 3).run();
                break;
            case 1: // microphone granted
                new ScriptAction(activity,
                    "window.__komaVoicePermissionGranted && window.__komaVoicePermissionGranted();", 3).run();
                break;
            case 2:
                MainActivity.KomaAndroidBridge.callVoiceTooShort(activity);
                break;
            case 3:
                MainActivity.KomaAndroidBridge.callStartVoiceRecord(activity);
                break;
            case 4:
                MainActivity.KomaAndroidBridge.callExitApp(activity);
                break;
            default:
                // An unknown kind fails only when run, not when the action is constructed.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
