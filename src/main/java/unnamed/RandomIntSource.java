/*
 * Adapts a subclass-supplied java.util.Random to RandomBase by forwarding nextInt(bound) to it;
 * the superclass constructor receives 0.
 */
package unnamed;

import java.util.Random;

public abstract class RandomIntSource extends RandomBase {
    public abstract Random getRandom();

    @Override
    public final int nextInt(int bound) {
        return getRandom().nextInt(bound);
    }

    public RandomIntSource() {
        super(0);
    }
}
