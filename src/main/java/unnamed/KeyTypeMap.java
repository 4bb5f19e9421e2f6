package unnamed;

import java.util.HashMap;

/** Metadata key to the type of value it holds. */
public final class KeyTypeMap extends HashMap<String, Integer> {
}
