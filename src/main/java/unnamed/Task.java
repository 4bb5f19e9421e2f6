package unnamed;

/** Work run on a thread of its own by {@link SystemBars#runAsync}. */
public interface Task {
    Object run();
}
