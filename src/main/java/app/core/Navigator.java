package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;

/**
 * Follows which segment of the path a ship is over, and reports the segment where it touches down.
 */
public class Navigator extends Entity {
    public int segment;
    public int landingIndex = -1;

    public Navigator() {
        // Runs after movement, so it reads this frame's position.
        setPhase(ComponentPhases.POST_MOVEMENT.ordinal());
    }

    public void setSegment(int segment) {
        this.segment = segment;
        // A new segment clears any landing.
        landingIndex = -1;
    }

    public int getSegment() {
        return segment;
    }

    /** The segment the ship touched down on (or came to rest on), -1 while it has not. */
    public int getLandingIndex() {
        return landingIndex;
    }

    @Override
    public void update(float dt) {
        Ship ship = (Ship) owner;
        Level level = ship.getLevel();
        // Over the sea the last island segment is kept.
        if (level.isOver(ship.position.getX())) {
            segment = level.path.indexAt(ship.position.getX());
        }
        // Resting means on the ground and not moving forward.
        boolean resting = ship.onGround && ship.velocity.getX() <= 0;
        // Worked out again each frame, so a landing shows only while it lasts.
        landingIndex = ship.justLanded || resting ? ship.surfaceIndex : -1;
    }

    @Override
    public void reset() {
        super.reset();
        segment = 0;
        landingIndex = -1;
    }
}
