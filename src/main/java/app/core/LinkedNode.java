/*
 * Node of a concurrent doubly linked list whose next and prev links are volatile fields changed
 * through atomic field updaters. A null next marks the tail, and the closed marker from
 * NodeMarkers makes a tail refuse further appends. Subclasses decide through isRemoved whether a
 * node counts as removed. remove unlinks a node by repeatedly pointing its nearest live neighbours
 * at each other, skipping removed nodes, until the pair it linked is stable.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LinkedNode {
    /**
     * Field updaters allow compare-and-set on plain volatile fields without a wrapper object per
     * node. The field names here must match the declarations below.
     */
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_next");
    public static final AtomicReferenceFieldUpdater prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_prev");
    private volatile Object _next;
    private volatile Object _prev;

    public LinkedNode(LinkedNode linkedNode) {
        this._prev = linkedNode;
    }

    public static final Object rawNextOf(LinkedNode node) {
        return node.getNextRaw();
    }

    public final void clearPrev() {
        // lazySet is an ordered write without a full fence, so other threads may briefly still see
        // the old prev.
        prevUpdater.lazySet(this, null);
    }

    public abstract boolean isRemoved();

    public final LinkedNode getNextNode() {
        Object next = rawNextOf(this);
        // The closed marker counts as no successor, so a closed node reads as a tail.
        if (next == NodeMarkers.closed()) {
            return null;
        }
        return (LinkedNode) next;
    }

    public final Object getNextRaw() {
        return nextUpdater.get(this);
    }

    public final LinkedNode getPrevNode() {
        return (LinkedNode) prevUpdater.get(this);
    }

    public final boolean isTail() {
        return getNextNode() == null;
    }

    public final boolean markClosed() {
        // Succeeds only while next is null. Once closed, tryLinkNext on this node always fails.
        return nextUpdater.compareAndSet(this, null, NodeMarkers.closed());
    }

    public final boolean tryLinkNext(LinkedNode linkedNode) {
        // Appends only if next is still null, so of two racing appends exactly one succeeds.
        return nextUpdater.compareAndSet(this, null, linkedNode);
    }

    /** First following node that is not removed, or the last node. */
    public final LinkedNode getAliveNext() {
        LinkedNode nextNode;
        LinkedNode nextNode2 = getNextNode();
        // Precondition: the node must not be a tail, or this throws.
        Checks.requireNonNull(nextNode2);
        // Skips removed nodes but stops at the last node even if that node is removed.
        while (nextNode2.isRemoved() && (nextNode = nextNode2.getNextNode()) != null) {
            nextNode2 = nextNode;
        }
        return nextNode2;
    }

    /** First preceding node that is not removed, or null. */
    public final LinkedNode getAlivePrev() {
        LinkedNode prevNode = getPrevNode();
        while (prevNode != null && prevNode.isRemoved()) {
            // Walks prev links backward and returns null once it passes the first node.
            prevNode = (LinkedNode) prevUpdater.get(prevNode);
        }
        return prevNode;
    }

    public final void remove() {
        // A tail is never unlinked.
        if (isTail()) {
            return;
        }
        LinkedNode prev;
        LinkedNode next;
        // Repeats while next is removed and not the tail, or prev was removed meanwhile, because
        // neighbours can change between reading and relinking.
        do {
            prev = getAlivePrev();
            next = getAliveNext();
            AtomicReferenceFieldUpdater updater = prevUpdater;
            Object current;
            // relink next to prev, unless next's prev link was already cleared
            while (!updater.compareAndSet(next, current = updater.get(next), (LinkedNode) current == null ? null : prev)) {
            }
            // Without a live predecessor there is no next link to redirect.
            if (prev != null) {
                nextUpdater.set(prev, next);
            }
        } while (next.isRemoved() && !next.isTail() || prev != null && prev.isRemoved());
    }
}
