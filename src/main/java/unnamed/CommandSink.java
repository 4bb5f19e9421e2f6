/*
 * A one-method callback that takes a media command as text.
 */
package unnamed;

/** Receives a media command ("play", "pause", "prev", "next", "seek:<ms>"). */
public interface CommandSink {
    void invoke(String command);
}
