/*
 * A doubly linked node; a null link ends a walk by NodeIterator.
 */
package unnamed;

/** An element of a {@link LinkedDeque}, linked to its neighbours. */
public class Node {
    public Node prev;
    public Node next;
}
