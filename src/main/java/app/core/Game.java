/*
 * Static holder for the current round's objects, filled in by GameState as it builds the scene and
 * cleared by resetAll. Most fields are null until a round is built, so code that reads them
 * outside a round must allow for that.
 */
package app.core;

import dk.lantevik.slideandfly.achievements.AchievementSystem;
import dk.lantevik.slideandfly.potions.PotionRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of the round being played, shared by its entities.
 */
public final class Game {
    public static PlayerInput input = new PlayerInput();
    public static FrameTimer timer;
    public static ObjectPool pool = new ObjectPool();
    public static BatchView root;
    public static BatchView world;
    public static BatchView levelLayer;
    public static ParticleLayer particles;
    public static HudOverlay hud;
    public static AchievementSystem achievements;
    public static ScoreTracker session;
    public static ProgressTracker tracker;
    public static PathGenerator levelGenerator;
    public static Level level;
    public static Ship ship;
    public static CameraFollower camera;
    public static PotionManager potions;
    /**
     * Created once with the class and not replaced by resetAll.
     */
    public static PotionRegistry current = new PotionRegistry();
    public static List<RemotePlayer> remotePlayers = new ArrayList<RemotePlayer>();

    private Game() {
    }

    /** Forgets the round: a new state starts with fresh input and pools. */
    public static void resetAll() {
        // remotePlayers also gets a new empty list rather than null; timer and current are left as
        // they are, and the shared potion spawner is cleared as well.
        input = new PlayerInput();
        pool = new ObjectPool();
        root = null;
        world = null;
        levelLayer = null;
        particles = null;
        hud = null;
        achievements = null;
        session = null;
        tracker = null;
        levelGenerator = null;
        level = null;
        ship = null;
        camera = null;
        potions = null;
        remotePlayers = new ArrayList<RemotePlayer>();
        PotionSpawner.instance = null;
    }
}
