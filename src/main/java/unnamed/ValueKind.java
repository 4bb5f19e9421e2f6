/*
 * Names categories of values, from containers and POJOs to scalars such as numbers, text, binary
 * and date-time.
 */
package unnamed;

public enum ValueKind {
    Array,
    Collection,
    Map,
    POJO,
    Untyped,
    Integer,
    Float,
    Boolean,
    Enum,
    Textual,
    Binary,
    DateTime,
    OtherScalar
}
