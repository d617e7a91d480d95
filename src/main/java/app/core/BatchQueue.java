package app.core;

/**
 * A list that is sorted before it is read; the sprite batch queues its render items in one, in
 * layer order (items of one layer keep the order they were added in).
 */
public class BatchQueue extends BatchCursor {

    public BatchQueue() {
        this(16, 16, 2, 0);
    }

    public BatchQueue(int initSize, int searchFactor, int growFactor, int maxCapacity) {
        super(initSize, true, Object.class);
    }

    public void remove(Object item) {
        remove(item, true);
    }

    /**
     * Call before reading, so the items come out in layer order.
     */
    public void prepare() {
        sort(false);
    }

    /**
     * The queue is its own cursor; reading it sees the list as it was last sorted.
     */
    public BatchCursor getCursor() {
        return this;
    }
}
