/*
 * Iterates a chain of linked nodes one link at a time, starting with the start node itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks linked nodes from {@code start}: direction 0 follows {@code next}, 1 follows {@code prev}. */
public final class NodeIterator implements Iterator<Node> {
    private final int direction;
    private Node current;

    public NodeIterator(Node start, int direction) {
        this.current = start;
        this.direction = direction;
    }

    @Override
    public boolean hasNext() {
        // A null start gives an iterator with no elements.
        return current != null;
    }

    @Override
    public Node next() {
        Node node = current;
        if (node == null) {
            throw new NoSuchElementException();
        }
        // Any direction other than 0 follows prev. The iterator moves on before returning, so the
        // caller may relink the returned node without breaking the walk.
        current = direction == 0 ? node.next : node.prev;
        return node;
    }
}
