package app.core;

/**
 * A group of entities of the round, such as the root, the world or a level layer.
 */
public class BatchView extends EntityListBase {

    public BatchView(int initSize, int searchFactor, int growFactor, int maxCapacity) {
        super(initSize, searchFactor, growFactor, maxCapacity);
    }
}
