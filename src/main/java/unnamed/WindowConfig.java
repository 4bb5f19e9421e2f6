/*
 * Holds one shared color constant used as a bar scrim.
 */
package unnamed;

public final class WindowConfig {
    private WindowConfig() {}

    /** Scrim behind a bar whose icons can't turn dark on this API level (status before 23, navigation before 26). */
    public static final int scrimColor = 0x801b1b1b;
}
