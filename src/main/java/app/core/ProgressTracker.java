package app.core;

import com.valdatro.slideandfly.potions.Potions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;

/**
 * Follows the dragon through the round and raises the quest events the quest texts count:
 * landings and Swooshes, SkyFlys, fire mode, leaving an island and reaching the next realm.
 */
public class ProgressTracker {
    /** Height over the hill at which a flight counts as a SkyFly. */
    public static final float SKYFLY_HEIGHT = 400f;
    /** Height over the ground level of the clouds. */
    public static final float CLOUD_HEIGHT = 1600f;

    /**
     * Counts Swooshes since the last landing that was not one.
     */
    public int swooshesInRow;
    public boolean skyFlown;
    public boolean aboveClouds;
    public boolean leftIsland;

    public void raise(Event event) {
        Game.achievements.notifyEvent(event);
    }

    public void onTakeOff() {
        // Cleared on every take-off, so each flight can earn a SkyFly and an above-clouds event
        // once.
        skyFlown = false;
        aboveClouds = false;
        raise(Event.FlownAwayFromHill);
    }

    /** Three Swooshes in a row light fire mode (two with a Fire potion); any other landing puts it out. */
    public void onLanding(boolean swoosh) {
        raise(Event.Impact);
        Game.session.addPoints();
        if (swoosh) {
            raise(Event.Swoosh);
            Game.session.addBonus();
            MarkerEntity.show(GLRegistry.hud.swooshLabel);
            swooshesInRow++;
            // Read on every Swoosh, so a Fire potion made active mid-row counts at once.
            int needed = Game.current.getActivePotions()[Potions.PotionType.Fire.ordinal()] ? 2 : 3;
            // Fire mode turns on once per row; further Swooshes do not raise FireModeOn again.
            if (!Game.session.isFireMode() && swooshesInRow >= needed) {
                setFireMode(true);
            }
        } else {
            raise(Event.NonSwoosh);
            swooshesInRow = 0;
            if (Game.session.isFireMode()) {
                setFireMode(false);
            }
        }
    }

    /** Fire mode also readies one fireball. */
    public void setFireMode(boolean on) {
        Game.session.fireMode = on;
        // Turning fire mode off also takes back an unused fireball.
        Game.ship.fireballReady = on;
        if (on) {
            MarkerEntity.show(GLRegistry.hud.fireModeLabel);
        }
        raise(on ? Event.FireModeOn : Event.FireModeOff);
    }

    public void onMove(Ship ship) {
        Level level = Game.level;
        float x = ship.position.getX();
        float y = ship.position.getY();
        // Measured over the hill below, and only while the dragon is over the level's path.
        if (!ship.onGround && !skyFlown && level.isOver(x) && y - level.path.heightAt(x) > SKYFLY_HEIGHT) {
            skyFlown = true;
            Game.session.addBonus();
            MarkerEntity.show(GLRegistry.hud.skyFlyLabel);
            raise(Event.SkyFly);
            raise(Event.SkyFlyOrNewIsland);
        }
        // Measured from the level's ground level, not from the hill below.
        if (!aboveClouds && y > level.getGroundLevel() + CLOUD_HEIGHT) {
            aboveClouds = true;
            raise(Event.SkyFlyAboveClouds);
        }
        // Raised once per island; cleared when the next one begins.
        if (!leftIsland && x > level.getEndX()) {
            leftIsland = true;
            raise(Event.EndOfIslandDownHillStart);
        }
        // Advancing needs a next level; the local level stays the old one for the rest of this
        // call.
        if (Game.levelGenerator.next != null && x >= level.getRampEnd().getX()) {
            Game.levelGenerator.advance();
            leftIsland = false;
            Game.session.realm++;
            MarkerEntity.show(GLRegistry.hud.realmLabel);
            raise(Event.NewIsland);
            // Raised for a SkyFly too, so a quest can count both as one.
            raise(Event.SkyFlyOrNewIsland);
        }
    }
}
