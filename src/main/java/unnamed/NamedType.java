/*
 * A hashable key that pairs a class with an optional name, where an empty name counts as no name.
 * Equality and the cached hash both use the class and the name.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class NamedType implements Serializable {
    public final Class type;
    public final int hash;
    public final String name;

    public NamedType(Class type, String name) {
        this.type = type;
        // Computed once here and returned by hashCode. For example, class "a.B" with name "x"
        // gives "a.B".hashCode() plus "x".hashCode().
        this.hash = type.getName().hashCode() + (name == null ? 0 : name.hashCode());
        // Because of this, an empty name and a null name compare equal, and hasName is false for
        // both.
        this.name = (name == null || name.length() == 0) ? null : name;
    }

    public final boolean hasName() {
        return this.name != null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The class check is exact, so an object of any other class is never equal, even if it
        // holds the same fields.
        if (o == null || o.getClass() != NamedType.class) {
            return false;
        }
        NamedType other = (NamedType) o;
        // Classes are compared by identity, so the same class name loaded by two class loaders
        // gives two different keys.
        return other.type == this.type && Objects.equals(other.name, this.name);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[NamedType, class ").append(this.type.getName()).append(", name: ");
        // Example output: [NamedType, class a.B, name: 'x'], or name: null when there is no name.
        return StringConcat.join(builder, this.name == null ? "null" : StringConcat.join(new StringBuilder("'"), this.name, "'"), "]");
    }
}
