/*
 * A Runnable that calls one of two MainActivity.KomaAndroidBridge methods with the values it was
 * built with. Kind 0 goes to callVoiceReady, and any other kind goes to
 * callShowSystemNotification. Both public constructors fold their arguments into number, first and
 * second.
 */
package unnamed;

import app.koma.reader.MainActivity;

/** Hands a finished voice note, or a system notification, to the bridge on the UI thread. */
public final class BridgeAction implements Runnable {

    private final MainActivity activity;
    private final int kind;
    private final int number;
    private final String first;
    private final String second;

    /** Kind 0: a voice note ready for the page. */
    public BridgeAction(MainActivity activity, String dataUrl, int seconds, String flag, int kind) {
        // Here number holds the seconds, first the data URL and second the flag; a kind other than
        // 0 would send these values to the notification call.
        this(activity, kind, seconds, dataUrl, flag);
    }

    /** A system notification. */
    public BridgeAction(MainActivity activity, int id, String title, String body) {
        this(activity, 1, id, title, body);
    }

    private BridgeAction(MainActivity activity, int kind, int number, String first, String second) {
        this.activity = activity;
        this.kind = kind;
        this.number = number;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 0) {
            MainActivity.KomaAndroidBridge.callVoiceReady(activity, number, first, second);
        } else {
            MainActivity.KomaAndroidBridge.callShowSystemNotification(activity, number, first, second);
        }
    }
}
