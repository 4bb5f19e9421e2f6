/*
 * Turns each media command into a call of window.__komaMediaCommand with that text, and runs it on
 * the UI thread through a ScriptAction; kind is ignored.
 */
package unnamed;

import app.koma.reader.MainActivity;

/** Hands the music session's commands to the page (kind 1, the only one used). */
public final class MediaCommandHandler implements CommandSink {

    private final MainActivity activity;

    public MediaCommandHandler(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(String command) {
        activity.runOnUiThread(new ScriptAction(activity,
            "window.__komaMediaCommand && window.__komaMediaCommand('" + command + "');", 3));
    }
}
