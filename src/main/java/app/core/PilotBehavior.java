/*
 * Runs a chaser that waits behind the ship, counts down a headstart, then flies right ever faster
 * while easing toward a fixed height above the ship, and ends the round once her x reaches the
 * ship's. attach must run before update, because update reads ship, and reset sets ship back to
 * null. The countdown and the flight only advance on frames with a nonzero dt, while the session
 * runs and the ship has not crashed. With a Stealth potion active, her first take-off becomes one
 * extra HEADSTART_MS wait, and the delayed flag keeps that to once per attach.
 */
package app.core;

import com.valdatro.slideandfly.potions.Potions;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;

/**
 * Mum: she waits at the start, takes off after the level's headstart (later with a Stealth potion) and flies after
 * the dragon ever faster; when she reaches it, the round is over.
 */
public class PilotBehavior extends Entity {
    public static final float HEADSTART_MS = 10000f;
    public static final float START_SPEED = 600f;
    /** How much faster she flies every second. */
    public static final float ACCELERATION = 8f;
    public static final float START_BEHIND = 400f;
    public static final float FLIGHT_HEIGHT = 150f;

    public final Point2D position = new Point2D();
    public Ship ship;
    public float waitMs;
    public float speed;
    public boolean flying;
    public boolean delayed;
    public float flapMs;

    public void attach(Ship ship) {
        this.ship = ship;
        position.set(ship.position);
        position.addX(-START_BEHIND);
        // The headstart comes in seconds and update counts in milliseconds; for example, 5 s
        // becomes a wait of 5000.
        waitMs = AchievementLevels.getHeadstartSeconds(false) * 1000f;
        speed = START_SPEED;
        flying = false;
        delayed = false;
    }

    /** Her clock runs while the player plays. */
    public boolean isClockRunning() {
        return Game.session.running;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // A crashed ship freezes her, so catchShip is not repeated on later frames after it sets
        // crashed.
        if (dt == 0 || ship.isCrashed() || !isClockRunning()) {
            return;
        }
        flapMs += dt;
        if (!flying) {
            waitMs -= dt;
            if (waitMs <= 0) {
                takeOff();
            }
            return;
        }
        // dt is in milliseconds, so speed grows by ACCELERATION each second: after 10 s of flight
        // it is 600 + 80 = 680.
        speed += ACCELERATION * dt / 1000f;
        position.addX(speed * dt / 1000f);
        // Each frame closes the share min(1, dt/500) of the vertical gap, so she eases toward
        // FLIGHT_HEIGHT above the ship. A 16 ms frame closes about 3% of the gap, and any frame of
        // 500 ms or more snaps her there.
        position.addY((ship.position.getY() + FLIGHT_HEIGHT - position.getY()) * Math.min(1, dt / 500f));
        if (position.getX() >= ship.position.getX()) {
            catchShip();
        }
    }

    public final void takeOff() {
        // The delayed check makes the Stealth postponement happen once. When the second wait runs
        // out, she takes off.
        if (!delayed && Game.current.getActivePotions()[Potions.PotionType.Stealth.ordinal()]) {
            delayed = true;
            waitMs = HEADSTART_MS;
            MarkerEntity.show(GLRegistry.hud.mumDelayedLabel);
            return;
        }
        flying = true;
        MarkerEntity.show(GLRegistry.hud.mumTakingOffLabel);
        Game.tracker.raise(Event.MumTookOff);
    }

    public void catchShip() {
        ship.crashed = true;
        Game.session.finish();
    }

    @Override
    public void render(float dt) {
        draw(ScaledBitmapDefinitions.Drawable.mum, 0);
        if (flying) {
            // The wing swings between +25 and -25 degrees on a sine of flapMs/90, a cycle of about
            // 565 ms.
            draw(ScaledBitmapDefinitions.Drawable.mumWing, 25f * (float) Math.sin(flapMs / 90f));
        }
    }

    public final void draw(ScaledBitmapDefinitions.Drawable drawable, float degrees) {
        TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
        sprite.setTexture(ScaledBitmapDefinitions.loadDrawable(drawable));
        sprite.setCentered(true);
        sprite.setRotation(degrees);
        GLRegistry.spriteBatch.queueSprite(sprite, position.getX(), position.getY(), 580, GLRegistry.tint);
    }

    @Override
    public void reset() {
        super.reset();
        ship = null;
        flapMs = 0;
    }
}
