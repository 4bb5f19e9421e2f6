/*
 * Implements a Deque whose elements are Node objects that carry their own prev and next links. A
 * node can therefore be in only one list at a time, and membership or removal works through its
 * links without any search. Passing anything other than a Node to an adding method throws
 * ClassCastException. peek and poll methods return null when empty, while the get, remove, pop and
 * element methods throw NoSuchElementException.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedDeque extends AbstractCollection implements Deque {
    /**
     * head and tail are both null when empty, and isEmpty tests only head.
     */
    public Node head;
    public Node tail;

    public final void checkNotEmpty() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final boolean add(Object element) {
        Node node = (Node) element;
        // add and the offer methods return false for an already linked node, while addFirst,
        // addLast and push throw IllegalArgumentException.
        if (isLinked(node)) {
            return false;
        }
        Node node2 = this.tail;
        this.tail = node;
        if (node2 == null) {
            this.head = node;
            return true;
        }
        node2.next = node;
        node.prev = node2;
        return true;
    }

    @Override
    public final void addFirst(Object e) {
        Node node = (Node) e;
        if (isLinked(node)) {
            throw new IllegalArgumentException();
        }
        Node node2 = this.head;
        this.head = node;
        if (node2 == null) {
            this.tail = node;
        } else {
            node2.prev = node;
            node.next = node2;
        }
    }

    @Override
    public final void addLast(Object e) {
        Node node = (Node) e;
        if (isLinked(node)) {
            throw new IllegalArgumentException();
        }
        Node node2 = this.tail;
        this.tail = node;
        if (node2 == null) {
            this.head = node;
        } else {
            node2.next = node;
            node.prev = node2;
        }
    }

    // A node counts as linked when it has a neighbour or is the only element.
    public final boolean isLinked(Node node) {
        // A node with any link counts as linked even if those links belong to a different
        // LinkedDeque; a node without links counts only when it is this list's head.
        return (node.prev == null && node.next == null) ? node == this.head : true;
    }

    /**
     * Appends at the tail; offer and offerLast use this method.
     */
    public final boolean linkLast(Node node) {
        if (isLinked(node)) {
            return false;
        }
        Node node3 = this.tail;
        this.tail = node;
        if (node3 == null) {
            this.head = node;
        } else {
            node3.next = node;
            node.prev = node3;
        }
        return true;
    }

    @Override
    public final void clear() {
        // Every node's links are cleared, not just head and tail, so isLinked reports false
        // afterwards and the nodes can be added again.
        Node node = this.head;
        while (node != null) {
            Node node2 = node.next;
            node.prev = null;
            node.next = null;
            node = node2;
        }
        this.tail = null;
        this.head = null;
    }

    public final boolean contains(Object element) {
        if (element instanceof Node) {
            // This takes constant time, but it inherits isLinked's inability to tell which list a
            // node is in.
            return isLinked((Node) element);
        }
        return false;
    }

    @Override
    public final Iterator descendingIterator() {
        // The descending iterator starts from tail with mode 1, while iterator() starts from head
        // with mode 0.
        return new NodeIterator(this.tail, 1);
    }

    @Override
    public final Object element() {
        checkNotEmpty();
        return getFirst();
    }

    @Override
    public final Object getFirst() {
        checkNotEmpty();
        return this.head;
    }

    @Override
    public final Object getLast() {
        checkNotEmpty();
        return this.tail;
    }

    @Override
    public final boolean isEmpty() {
        return this.head == null;
    }

    @Override
    public final Iterator iterator() {
        return new NodeIterator(this.head, 0);
    }

    @Override
    public final boolean offer(Object element) {
        return linkLast((Node) element);
    }

    @Override
    public final boolean offerFirst(Object e) {
        Node node = (Node) e;
        if (isLinked(node)) {
            return false;
        }
        Node node2 = this.head;
        this.head = node;
        if (node2 == null) {
            this.tail = node;
        } else {
            node2.prev = node;
            node.next = node2;
        }
        return true;
    }

    @Override
    public final boolean offerLast(Object e) {
        return linkLast((Node) e);
    }

    @Override
    public final Object peek() {
        return peekFirst();
    }

    @Override
    public final Object peekFirst() {
        // This returns null on an empty list rather than throwing.
        return this.head;
    }

    @Override
    public final Object peekLast() {
        return this.tail;
    }

    @Override
    public final Object poll() {
        return pollFirst();
    }

    @Override
    public final Object pop() {
        checkNotEmpty();
        return removeFirst();
    }

    @Override
    public final void push(Object e) {
        Node node = (Node) e;
        if (isLinked(node)) {
            throw new IllegalArgumentException();
        }
        Node node2 = this.head;
        this.head = node;
        if (node2 == null) {
            this.tail = node;
        } else {
            node2.prev = node;
            node.next = node2;
        }
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof Node)) {
            return false;
        }
        Node node = (Node) element;
        if (!isLinked(node)) {
            return false;
        }
        // A missing neighbour means the node was at that end, so head or tail moves past it.
        // Example: removing B from A,B,C sets A.next to C and C.prev to A, and clears B's links so
        // isLinked reports false afterwards.
        Node node2 = node.prev;
        Node node3 = node.next;
        if (node2 == null) {
            this.head = node3;
        } else {
            node2.next = node3;
            node.prev = null;
        }
        if (node3 == null) {
            this.tail = node2;
        } else {
            node3.prev = node2;
            node.next = null;
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection c) {
        Iterator it = c.iterator();
        boolean zRemove = false;
        while (it.hasNext()) {
            // The result is true if any element was removed; a repeated node in c is only removed
            // once, because the second call finds it unlinked.
            zRemove |= remove(it.next());
        }
        return zRemove;
    }

    @Override
    public final Object removeFirst() {
        checkNotEmpty();
        return pollFirst();
    }

    @Override
    public final boolean removeFirstOccurrence(Object element) {
        // Both occurrence methods map to remove, because a node appears at most once.
        return remove(element);
    }

    @Override
    public final Object removeLast() {
        checkNotEmpty();
        return pollLast();
    }

    @Override
    public final boolean removeLastOccurrence(Object element) {
        return remove(element);
    }

    public final int size() {
        // size walks the whole chain, so it costs O(n) on every call.
        int i = 0;
        for (Node node = this.head; node != null; node = node.next) {
            i++;
        }
        return i;
    }

    @Override
    public final Node pollFirst() {
        if (isEmpty()) {
            return null;
        }
        Node node2 = this.head;
        // The detached head has its next link cleared, and the new head has its prev link cleared,
        // so both pass isLinked correctly afterwards.
        Node node3 = node2.next;
        node2.next = null;
        this.head = node3;
        if (node3 == null) {
            this.tail = null;
        } else {
            node3.prev = null;
        }
        return node2;
    }

    @Override
    public final Object pollLast() {
        if (isEmpty()) {
            return null;
        }
        Node node2 = this.tail;
        // This mirrors pollFirst from the tail end; on a single element both head and tail become
        // null.
        Node node3 = node2.prev;
        node2.prev = null;
        this.tail = node3;
        if (node3 == null) {
            this.head = null;
        } else {
            node3.next = null;
        }
        return node2;
    }

    @Override
    public final Object remove() {
        checkNotEmpty();
        return removeFirst();
    }
}
