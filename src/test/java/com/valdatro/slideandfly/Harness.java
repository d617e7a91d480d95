package com.valdatro.slideandfly;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.core.AppInfo;
import app.core.GuiElement;
import app.core.OnlineProperties;
import app.core.Preferences;
import app.core.SoundToggler;

import com.valdatro.slideandfly.glguiframework.GLGUIScreen;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import dk.lantevik.opengl.ContextParameters;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GameGlView;
import dk.lantevik.opengl.StandInGL;
import dk.lantevik.resources.SettingsHolder;
import dk.lantevik.slideandfly.glgui.ScreenManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part of a run: a phone with a touch screen whose GL is the stand-in. It creates the
 * activity as Android does, creates and sizes the GL surface, and runs frames (the display's frame
 * callback, then the render thread's frame) while the clock moves on.
 */
public final class Harness {
    public final SlideAndFlyActivity activity;
    /**
     * Each harness gets its own GL; every frame is drawn with it.
     */
    public final GL11 gl = StandInGL.create();

    private Harness(SlideAndFlyActivity activity) {
        this.activity = activity;
    }

    /** Starts the game on a device with a touch screen, or on a TV, and runs it until the main menu (or a first TV screen) shows. */
    public static Harness start(boolean touchScreen) {
        // Static state is cleared before the activity is built, so nothing from an earlier test
        // reaches it.
        freshProcess();
        // The feature is set before the activity is created, so the activity reads the chosen
        // value.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, touchScreen);
        Harness harness = new Harness(Robolectric.buildActivity(SlideAndFlyActivity.class).setup().get());
        // the render thread runs its queue (the loading screen, then the loading timer) before the clock moves on, as on a device
        CompletableFuture.runAsync(() -> { }, harness.view().surfaceView::queueEvent).join();
        // The surface is created and then sized to 1280x720 before any frame is drawn, in the
        // order a GL view calls them.
        harness.view().renderer.onSurfaceCreated(harness.gl, new EGLConfig() { });
        harness.view().renderer.onSurfaceChanged(harness.gl, 1280, 720);
        // Allows at most 600 frames of 20 ms (12 s). The loading screen is matched by its simple
        // class name.
        for (int i = 0; i < 600 && (screens().screen == null || screens().screen.getClass().getSimpleName().equals("LoadingScreen")); i++) {
            harness.frames(1);
        }
        return harness;
    }

    /**
     * A test's run starts in a new process on Android; here the classes stay loaded between tests, so the
     * state a process would start without is cleared.
     */
    public static void freshProcess() {
        // These statics are written by reflection, set to what a new process starts with: null or
        // false.
        clear(SettingsHolder.class, "defaultPrefs", null);
        clear(SettingsHolder.class, "backupPrefs", null);
        clear(SettingsHolder.class, "nonBackupablePrefs", null);
        clear(Preferences.class, "storage", null);
        clear(OnlineProperties.class, "instance", null);
        clear(MusicPlayer.class, "instance", null);
        clear(SoundToggler.class, "pool", null);
        clear(AppInfo.class, "instance", null);
        clear(GLRegistry.class, "lowMemory", false);
        clear(GLRegistry.class, "unlocked", false);
        clear(GLRegistry.class, "hud", null);
        clear(GLRegistry.class, "digitFont", null);
        // These three flags are assigned directly rather than by reflection.
        GLRegistry.signedIn = false;
        GLRegistry.fullVersion = false;
        GLRegistry.unlockAll = false;
    }

    /** A new player in a new process: the backend set up as the game sets it up, with nothing stored yet. */
    public static void newPlayer() {
        freshProcess();
        SlideAndFlyActivity.initialiseBackend(RuntimeEnvironment.getApplication());
    }

    /**
     * Only static fields, since the value is set on null. A missing or renamed field throws
     * IllegalStateException, so the reset cannot silently skip it.
     */
    private static void clear(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Touches the middle of the screen's own button with this id. */
    public static void press(GLGUIScreen screen, int id) {
        press(screen, screen, id);
    }

    /**
     * Touches the middle of the screen's button with this id whose listener is owner, or, with no owner, whose
     * listener is not the screen itself.
     */
    public static void press(GLGUIScreen screen, Object owner, int id) {
        for (GuiElement button : screen.getChildren()) {
            // With a null owner, any button whose listener is not the screen itself matches.
            if (button.id == id && (owner == null ? button.listener != screen : button.listener == owner)) {
                float x = button.position.getX() + button.getWidth() / 2;
                float y = button.position.getY() + button.getHeight() / 2;
                // onTouch with 0 then with 1 at the middle. Only the first matching button is
                // pressed.
                screen.onTouch(0, x, y);
                screen.onTouch(1, x, y);
                return;
            }
        }
        throw new AssertionError("no button " + id);
    }

    /** Touches the button where it is drawn: a tap in screen pixels on its middle, sent to the activity. */
    public void tap(GuiElement button) {
        ContextParameters surface = GLRegistry.screen;
        // Screen pixels per GUI unit. The y axis is flipped because screen y grows downward, as in
        // this example: with height 480 and viewHeight 720 the scale is 1.5, and a middle at y 100
        // lands at pixel 720-150 = 570.
        float pixels = surface.viewHeight / surface.height;
        float x = (button.position.getX() + button.getWidth() / 2) * pixels;
        float y = surface.viewHeight - (button.position.getY() + button.getHeight() / 2) * pixels;
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down. One frame lets the game handle the tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    public static ScreenManager screens() {
        return ScreenManager.getInstance();
    }

    public GameGlView view() {
        return activity.surfaceController.renderer;
    }

    /** Runs frames of 20 ms: the UI thread's update, then the render thread's drawing. */
    public void frames(int count) {
        frames(count, 20);
    }

    public void frames(int count, int millis) {
        for (int i = 0; i < count; i++) {
            // Idling the main looper advances SystemClock by millis and runs the UI thread's work
            // first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            // The frame callback takes nanoseconds: uptime in ms times 1,000,000.
            view().onFrame(SystemClock.uptimeMillis() * 1000000L);
            view().renderer.onDrawFrame(gl);
        }
    }
}
