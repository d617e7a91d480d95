/*
 * Entity container that records a position for getPosition and wraps add and remove. When
 * DebugFlags.traceEntities is set, a trace message naming the entity, this container and the
 * caller is assembled before the base class makes the change.
 */
package app.core;

public abstract class EntityListBase extends Entity implements EntityListener {
    public int position;

    public EntityListBase() {
    }

    public EntityListBase(int initSize, int searchFactor, int growFactor, int maxCapacity) {
        super(initSize, searchFactor, growFactor, maxCapacity);
    }

    @Override
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void remove(Entity e) {
        if (DebugFlags.traceEntities) {
            // A direct caller named removeThisObject is skipped one frame further up, so the trace
            // names who asked for the removal; callers in the removed entity's own class are
            // reported as self.
            String caller = CallerTracker.getCallerMethod();
            if (caller.equals("removeThisObject")) {
                caller = CallerTracker.getCallersCaller();
            } else {
                caller = CallerTracker.getCaller();
            }
            if (caller.startsWith(e.getClass().getName())) {
                caller = "self";
            }
            // Trace message is built but not emitted
            new StringBuilder().append("Removed ").append(e.getClass().getSimpleName()).append(" from ")
                    .append(getClass()).append(" by ").append(caller);
        }
        super.remove(e);
    }

    @Override
    public void add(Entity e) {
        if (DebugFlags.traceEntities) {
            // Trace message is built but not emitted
            new StringBuilder().append("Added ").append(e.getClass().getSimpleName()).append(" to ")
                    .append(getClass().getSimpleName()).append(" by ").append(CallerTracker.getCaller());
        }
        super.add(e);
    }
}
