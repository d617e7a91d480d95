/*
 * Keeps spare objects of one class in an array used as a stack: acquire takes from the top,
 * release puts back on top, and available counts the spares. When none are spare, acquire swaps in
 * a larger array holding a fresh chunk of new objects. Objects already handed out are not tracked,
 * so release only counts them back.
 */
package dk.lantevik.gamegraph;

/**
 * A pool of reusable objects of one class; it grows by its chunk size when every object is in use.
 */
public class ObjectPool {
    public final Class<?> objectClass;
    public final int chunkSize;
    private Object[] items;
    private int capacity;
    private int available;

    public ObjectPool(Class<?> objectClass, int chunkSize) {
        this.objectClass = objectClass;
        this.chunkSize = chunkSize;
        items = new Object[chunkSize];
        grow(chunkSize, 0);
        capacity = chunkSize;
        available = chunkSize;
    }

    public Object[] getItems() {
        return items;
    }

    /**
     * Fills the slots from oldN to oldN + newN with new objects.
     */
    public void grow(int newN, int oldN) {
        for (int i = oldN; i < oldN + newN; i++) {
            try {
                items[i] = createObject();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException("Cannot create " + objectClass.getName(), e);
            }
        }
    }

    /**
     * Needs an accessible no-argument constructor; a subclass may override this to build objects
     * another way.
     */
    public Object createObject() throws IllegalAccessException, InstantiationException {
        return objectClass.newInstance();
    }

    /**
     * With chunk 4, the fifth acquire raises capacity to 8, fills slots 0 to 3 with new objects
     * and returns slot 3, leaving available at 3.
     */
    public Object acquire() {
        if (available == 0) {
            capacity += chunkSize;
            items = new Object[capacity];
            grow(chunkSize, 0);
            available = chunkSize;
        }
        available--;
        Object item = items[available];
        items[available] = null;
        return item;
    }

    /**
     * Throws when every slot already holds a spare, which catches more releases than acquires.
     */
    public void release(Object item) {
        if (available == capacity) {
            throw new IllegalStateException("Released more objects than were acquired: " + item);
        }
        items[available] = item;
        available++;
    }

    public boolean allAvailable() {
        return available == capacity;
    }

    public int getUsedCount() {
        return capacity - available;
    }
}
