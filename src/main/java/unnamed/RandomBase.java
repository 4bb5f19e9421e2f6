package unnamed;

/** A source of random ints. */
public abstract class RandomBase {
    // The int is unused: RandomIntSource passes 0.
    public RandomBase(int unused) {}

    /** Returns a random int in [0, bound). */
    public abstract int nextInt(int bound);
}
