package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.glgui.LoadingScreen;
import com.valdatro.slideandfly.glgui.UiEventCode;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;
import dk.lantevik.slideandfly.multiplayer.MultiPlayerController;

/**
 * The activity's side of the game: hands the activity's loading, lifecycle and key events to the
 * screen manager that runs the GL screens.
 */
public class GameController {
    public final Context context;
    public final SlideAndFlyActivity activity;
    public final SurfaceController surface;
    public final MultiPlayerController settings = new MultiPlayerController();

    public GameController(Context context, SlideAndFlyActivity activity, SurfaceController surface) {
        this.context = context;
        this.activity = activity;
        this.surface = surface;
    }

    /** Loads the music while the game initialises. */
    public void initialise() {
        MusicPlayer.getInstance().loadAsync();
    }

    /** The loading screen stands behind the loading picture until the main menu is shown. */
    public void startLoading() {
        // The loading screen is set through the surface's queue, not directly on the calling
        // thread.
        surface.queue(new Runnable() {
            @Override
            public void run() {
                surface.screenManager.setScreen(LoadingScreen.create());
            }
        });
    }

    /**
     * Takes the loading picture away and shows the main menu with its music; the start interstitial is
     * skipped when another prompt was just shown.
     */
    public void showMain(final boolean disablePrompts) {
        // This touches an Android view, so it has to run on the UI thread.
        activity.findViewById(R.id.loadingImage).setVisibility(View.GONE);
        MusicPlayer.getInstance().playBackgroundMusic();
        final ScreenManager screens = surface.screenManager;
        // The interstitial event is sent inside the same task, after the main menu is already
        // shown.
        screens.postTask(new Runnable() {
            @Override
            public void run() {
                screens.showMainMenu();
                // Without ads, or when prompts are disabled, no interstitial is requested.
                if (!disablePrompts && GLRegistry.adsEnabled()) {
                    screens.sendEvent(UiEventCode.SHOW_INTERSTITIAL);
                }
            }
        });
    }

    public void onPause() {
        // The surface view pauses before the screen manager is told the app paused.
        surface.surfaceView.onPause();
        surface.screenManager.onAppPaused();
    }

    public void onResume() {
        surface.surfaceView.onResume();
        surface.screenManager.checkPauseTimeout();
    }

    /** Back from another activity (the shop, the market, a purchase): the store gets its answer, its orders are recorded and the screen shows the stored values again. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The store exists only after the first purchase; results from before that go to no
        // checker.
        if (activity.eventHandler.store != null) {
            activity.eventHandler.store.handleActivityResult(requestCode, resultCode, data);
        }
        // Purchases are refreshed before the reload, so the new screen shows the updated values.
        BillingManager.refreshPurchases();
        surface.screenManager.reloadScreen();
    }

    /** Back goes to the screen or dialog in the next frame; on the main menu without a dialog it is not used. */
    public boolean onBackPressed() {
        final ScreenManager screens = surface.screenManager;
        // On the main screen false is returned, leaving Back to the caller.
        if (!screens.notOnMainScreen) {
            return false;
        }
        screens.requestReset();
        return true;
    }

    /** The play/pause media key pauses a game that is running. */
    public boolean onKeyDown(int keyCode) {
        final ScreenManager screens = surface.screenManager;
        // Only while a game is running; otherwise false leaves the key to the caller.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && screens.isGameInProgress()) {
            screens.postTask(new Runnable() {
                @Override
                public void run() {
                    screens.showDefaultScreen();
                }
            });
            return true;
        }
        return false;
    }
}
