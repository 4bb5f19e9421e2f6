/*
 * Hands each message string from the page, unchanged, to the Ipc bridge's postMessage.
 */
package unnamed;

import app.koma.reader.Ipc;

/** Passes a message from the page to {@link Ipc#postMessage}. */
public final class MessageCallback {
    private final Ipc ipc;

    // kind 2 (to the Ipc bridge) is the only one used.
    public MessageCallback(int kind, Ipc ipc) {
        // kind is not stored, so every instance forwards messages the same way.
        this.ipc = ipc;
    }

    public void onMessage(String data) {
        ipc.postMessage(data);
    }
}
