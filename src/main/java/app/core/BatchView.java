package app.core;

import java.util.List;

/**
 * A group of entities of the round, such as the root, the world or a level layer.
 */
public class BatchView extends EntityListBase {

    public BatchView(int initSize, int searchFactor, int growFactor, int maxCapacity) {
        super(initSize, searchFactor, growFactor, maxCapacity);
    }

    /** Fills found with this group's entities of the given class. */
    public <T> void register(Class<T> type, List<T> found) {
        // found is cleared first, so it holds only this group's matches; subclasses of type also
        // match.
        found.clear();
        for (int i = 0; i < size; i++) {
            if (type.isInstance(elements[i])) {
                found.add(type.cast(elements[i]));
            }
        }
    }
}
