/*
 * A node of the game's update tree: each frame it updates its children and then draws itself when
 * enabled. Adding a child sets the child's owner, and remove() with no argument detaches an entity
 * from whatever owns it.
 */
package app.core;

/**
 * A thing of the round that is updated every frame, with the entities added to it; children are
 * updated in the order of their phase.
 */
public class Entity extends BatchQueue implements Comparable<Entity> {
    public Entity owner;
    public boolean enabled = true;
    public int phase;

    public Entity() {
    }

    public Entity(int initSize, int searchFactor, int growFactor, int maxCapacity) {
        super(initSize, searchFactor, growFactor, maxCapacity);
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void add(Entity e) {
        e.owner = this;
        super.add(e);
    }

    public void remove(Entity e) {
        if (remove(e, true)) {
            e.owner = null;
        }
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }

    public void update(float dt) {
        prepare();
        for (int i = 0; i < size; i++) {
            Entity e = (Entity) elements[i];
            e.update(dt);
            // A child that removed itself leaves another entity in slot i, or none, so the index
            // steps back and that entity still gets this frame's update.
            if (i < size && elements[i] != e) {
                i--;
            }
        }
        if (enabled) {
            render(dt);
        }
    }

    public void render(float dt) {
    }

    public void reset() {
        // Removing from the end clears each child's owner in turn until the list is empty.
        while (size > 0) {
            remove((Entity) elements[size - 1]);
        }
    }

    @Override
    public int compareTo(Entity other) {
        return Integer.compare(phase, other.phase);
    }
}
