/*
 * Declares a position getter and two callbacks that take an entity to add or remove.
 */
package app.core;

public interface EntityListener {
    int getPosition();

    void add(Entity e);

    void remove(Entity e);
}
