package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.util.XorShiftRandom;

public class Bullet extends PooledEntity {
    /**
     * Shared vector reused for each particle direction instead of allocating one per particle.
     */
    public static Point2D scratchVector = new Point2D();
    /**
     * Y line at which vertical drift stops: the start y plus the volley offset of 0, 200 or -200.
     */
    public float baseY;
    public boolean fromPlayer;
    public final Point2D velocity = new Point2D();
    /**
     * Position at the start of the current frame's move; together with position it forms the
     * segment tested for hits.
     */
    public Point2D origin = new Point2D();

    /**
     * Fires once per readiness: the flag is cleared before launching, so further calls do nothing
     * until fireballReady is set again.
     */
    public static void tryLaunchWave() {
        if (canLaunch()) {
            Game.ship.fireballReady = false;
            launchFromPlayer();
        }
    }

    public static boolean canLaunch() {
        return Game.ship != null && Game.ship.fireballReady;
    }

    public static void spawnBurst(Ship ship) {
        for (int i = 0; i < 8; i++) {
            // The angle is nextFloat scaled by 2π, with a fixed length of 0.5, so each of the 8
            // particles gets its own direction at the same speed.
            scratchVector.setPolar((float) ((((double) XorShiftRandom.instance.nextFloat()) * Math.PI) * 2.0d), 0.5f);
            EffectEntity particle = (EffectEntity) Game.pool.obtain(EffectEntity.class);
            particle.init(ship.position.getX(), ship.position.getY(), scratchVector.getX(), scratchVector.getY(), true);
            if (Game.particles.isEnabled()) {
                Game.particles.add(particle);
            }
        }
    }

    /**
     * Zero counts as positive, so signOf(0) is 1.
     */
    public static int signOf(float f) {
        if (f < 0.0f) {
            return -1;
        }
        return 1;
    }

    public static void spawnVolley(float x, float y, float vx, boolean fromPlayer) {
        spawnOne(x, y, vx, fromPlayer, 0);
        spawnOne(x, y, vx, fromPlayer, 200);
        spawnOne(x, y, vx, fromPlayer, -200);
    }

    public static void spawnOne(float x, float y, float vx, boolean fromPlayer, int offsetY) {
        Bullet bullet = (Bullet) Game.pool.obtain(Bullet.class);
        bullet.position.setXY(x, y);
        if (offsetY != 0) {
            // Side bullets get a vertical speed of a quarter of vx, signed by the offset: vx 10
            // with offset -200 gives (10, -2.5) before scaling.
            bullet.velocity.setXY(vx, 0.25f * vx * signOf(offsetY));
        } else {
            bullet.velocity.setXY(vx, 0.0f);
        }
        // Scales both components, so vx 10 becomes a horizontal speed of 0.088.
        bullet.velocity.scale(0.0088f);
        bullet.fromPlayer = fromPlayer;
        bullet.baseY = y + offsetY;
        bullet.setSprite(ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.justFireBall));
        Game.world.add(bullet);
    }

    public static void launchFromPlayer() {
        Ship ship = Game.ship;
        float x = ship.position.getX();
        float y = ship.position.getY();
        spawnVolley(x, y, ship.velocity.getX(), true);
        // Flips shotToggle on every player launch.
        Game.ship.shotToggle ^= true;
        SoundToggler.play(SoundToggler.blast);
    }

    public final void removeIfOffscreen() {
        float f = 0.0f;
        int i = 0;
        // Finds the largest X among remote players and the ship, starting from 0; a null
        // remotePlayers list is skipped.
        while (Game.remotePlayers != null && i < Game.remotePlayers.size()) {
            float x = ((RemotePlayer) Game.remotePlayers.get(i)).position.getX();
            if (x > f) {
                f = x;
            }
            i++;
        }
        float playerX = Game.ship.position.getX();
        if (playerX > f) {
            f = Game.ship.position.getX();
        }
        // Example: with the rightmost player at x 1000, this bullet is removed once it passes x
        // 3000.
        if (this.position.getX() > f + 2000.0f) {
            remove();
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.velocity.setZero();
    }

    @Override
    public void update(float f) {
        super.update(f);
        // Horizontal speed grows by 0.000704 per unit of f while it is below about 3.3. The cap is
        // checked before adding, so one step can pass it slightly.
        if (this.velocity.getX() < 3.2999997f) {
            this.velocity.addX(0.000704f * f);
        }
        // Saving the old position before moving lets checkCollisions test the whole path travelled
        // this frame rather than only the end point.
        this.origin.set(this.position);
        this.position.addScaled(f, this.velocity);
        // With sign 1 the check below is y > baseY, and with sign -1 it is y < baseY; a bullet
        // with no vertical speed counts as sign 1.
        float sign = signOf(this.velocity.getY());
        // stop vertical drift once the bullet passes its target line
        if (this.baseY * sign < sign * this.position.getY()) {
            this.velocity.setY(0.0f);
        }
        checkCollisions();
        removeIfOffscreen();
    }

    public void checkCollisions() {
        // Two independent checks: a bullet not fired by the player can hit the local ship, and a
        // player bullet can hit each remote player.
        Ship ship = Game.ship;
        // 22500 is the squared hit radius (150 units) along this frame's path
        if (!this.fromPlayer && Geometry.segmentDistanceSq(this.origin, this.position, ship.position) < 22500.0f && !ship.isImmune()) {
            spawnBurst(ship);
            Vector2 shipVelocity = ship.velocity;
            // Sets the ship's velocity length to half its current length.
            shipVelocity.setLength(shipVelocity.length() / 2.0f);
            SoundToggler.play(SoundToggler.blast);
            PokalAnimation.showPokal(GLRegistry.hud.burntLabel, true);
            ship.onHit();
        }
        if (this.fromPlayer) {
            // Unlike removeIfOffscreen, this loop expects Game.remotePlayers to be non-null
            // whenever fromPlayer is true. One bullet can hit several remote players in the same
            // frame, and it is not removed on a hit.
            for (int i = 0; i < Game.remotePlayers.size(); i++) {
                RemotePlayer enemy = (RemotePlayer) Game.remotePlayers.get(i);
                if (Geometry.segmentDistanceSq(this.origin, this.position, enemy.position) < 22500.0f && !enemy.isImmune()) {
                    PokalAnimation.showPokal(GLRegistry.hud.fireballHitLabel, true);
                    MultiplayerStats.getInstance().enemyHit();
                    enemy.onHit();
                }
            }
        }
    }
}
