package app.core;

/**
 * The tutorial round: it starts by itself and shows the player when to dive (on the falling slopes
 * the landing prediction finds) until the player takes over; the round ends at the island's end.
 */
public class TutorialController extends Entity {
    public static final float DEMO_MS = 8000f;
    public Ship ship;
    public LandingSeeker seeker;
    public float demoMs;

    public void attach(Ship ship, Point2D start) {
        this.ship = ship;
        ship.place(start);
        ship.add(Game.pool.obtain(Navigator.class));
        seeker = LandingSeeker.obtain(ship);
        ship.add(seeker);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // A zero step neither advances the showing nor checks for the island's end.
        if (dt == 0) {
            return;
        }
        // During this round, Game.input has to be a TutorialInput.
        TutorialInput input = (TutorialInput) Game.input;
        if (input.demo) {
            Game.session.running = true;
            demoMs += dt;
            // After 8000 ms of showing, control goes to the player. Until then the dive hint
            // follows whether the seeker finds a fall.
            if (demoMs > DEMO_MS) {
                input.endDemo();
            } else {
                input.hint(seeker.canFall());
            }
        }
        // Checked whether or not the showing is still on.
        if (ship.position.getX() > Game.level.getEndX()) {
            Game.session.finish();
        }
    }
}
