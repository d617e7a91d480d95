package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.achievements.AchievementLevels;

/**
 * The record of one round, kept as it is played: the realm reached, the distance flown, the points of
 * landings, Swooshes, SkyFlys and diamonds, fire mode, and whether the round runs, waits or is over.
 */
public class ScoreTracker extends Entity {
    public static final int LANDING_POINTS = 100;
    public static final int BONUS_POINTS = 500;
    public static final int DIAMOND_POINTS = 25;
    /** A multiplayer round waits this long for its players before it starts. */
    public static final float WAIT_MS = 3000f;
    /** Distance units per unit of progress. */
    public static final float PROGRESS_UNIT = 100f;

    public final GameConfig config;
    public int realm = 1;
    public int points;
    public int diamonds;
    public float timeMs;
    public float startX;
    public float distance;
    public boolean fireMode;
    public boolean running;
    public boolean over;
    public float waitMs;
    /** The level's score bonus in percent. */
    public final int bonusPercent = AchievementLevels.getScoreBonusPercent();

    public ScoreTracker(GameConfig config) {
        this.config = config;
        // Only a multiplayer round waits; a solo round starts with no wait.
        waitMs = config.multiplayer ? WAIT_MS : 0;
    }

    public int getAttempts() {
        // Counts the realm, which starts at 1.
        return realm;
    }

    /** Points, and one for every unit of progress, with the level's bonus. */
    public int getScore() {
        // Float division, then rounding: 1200 points and 5050 distance (50 progress) at 10% give
        // 1250 × 110 / 100 = 1375.
        return Math.round((points + getProgress()) * (100 + bonusPercent) / 100f);
    }

    public int getProgress() {
        // Truncates: a distance of 199 counts as 1.
        return (int) (distance / PROGRESS_UNIT);
    }

    public int getDiamondCount() {
        return diamonds;
    }

    /** The quests of the level completed in this round. */
    public int getQuestCount() {
        int count = 0;
        // Counts every available achievement that reports itself completed.
        for (int i = 0; i < Game.achievements.getAvailableCount(); i++) {
            if (Game.achievements.getAchievement(i).isCompleted()) {
                count++;
            }
        }
        return count;
    }

    /** A landing, worth twice as much in fire mode. */
    public void addPoints() {
        // 200 per landing in fire mode, 100 otherwise.
        points += fireMode ? 2 * LANDING_POINTS : LANDING_POINTS;
    }

    public void addBonus() {
        points += BONUS_POINTS;
    }

    public void addTokens() {
        diamonds++;
        points += DIAMOND_POINTS;
    }

    public boolean isFireMode() {
        return fireMode;
    }

    public void setStart(Vector2 start) {
        startX = start.getX();
    }

    public boolean isWaiting(float dt) {
        // Counts down by dt; the frame that brings it to zero or below still reports waiting, e.g.
        // 3000 ms at 16 ms frames waits 188 frames.
        if (waitMs > 0) {
            waitMs -= dt;
            return true;
        }
        return false;
    }

    public boolean isOver() {
        return over;
    }

    public void finish() {
        over = true;
        running = false;
    }

    @Override
    public void update(float dt) {
        // Only a running round with positive dt advances; distance keeps its highest value, so
        // flying back never lowers it.
        if (running && dt > 0) {
            timeMs += dt;
            distance = Math.max(distance, Game.ship.position.getX() - startX);
        }
        super.update(dt);
    }

    @Override
    public void render(float dt) {
        // The waiting label wins; the start label shows only before the first run, never after
        // finish.
        if (waitMs > 0) {
            GLRegistry.hud.drawLabel(GLRegistry.hud.waitingLabel, GLRegistry.screen.width / 2, GLRegistry.screen.height / 2, 598, 1);
        } else if (!running && !over) {
            GLRegistry.hud.drawLabel(GLRegistry.hud.startLabel, GLRegistry.screen.width / 2, GLRegistry.screen.height / 2, 598, 1);
        }
    }
}
