package app.core;

import java.util.List;

/**
 * The objects of the round being played, shared by its entities.
 */
public final class Game {
    public static PlayerInput input = new PlayerInput();
    public static FrameTimer timer;
    public static ObjectPool pool = new ObjectPool();
    public static Entity root;
    public static Entity world;
    public static ParticleLayer particles;
    public static Ship ship;
    public static List<RemotePlayer> remotePlayers;
    public static ScoreTracker session;

    private Game() {
    }

    public static void resetAll() {
        input = new PlayerInput();
        pool = new ObjectPool();
        root = null;
        world = null;
        particles = null;
        ship = null;
        remotePlayers = null;
        session = null;
    }
}
