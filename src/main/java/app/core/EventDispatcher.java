package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.glgui.UiEventCode;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Receives the game's UI events (GLRegistry.uiEvents) from any thread and hands each to what handles it
 * on the UI thread: the market, the options menu, sign-in, ads, Play Games, billing.
 */
public class EventDispatcher {
    public final SlideAndFlyActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EventDispatcher(SlideAndFlyActivity activity) {
        this.activity = activity;
        GLRegistry.uiEvents = this;
    }

    public void send(UiEventCode code) {
        sendWithData(code, null);
    }

    public void sendWithData(final UiEventCode code, final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    handle(code, data);
                }
            }
        });
    }

    public void handle(UiEventCode code, Object data) {
        final ScreenManager screens = ScreenManager.getInstance();
        switch (code) {
        case SHOW_SETTINGS:
            activity.openOptionsMenu();
            break;
        case SHOW_INTERSTITIAL:
            // no interstitial is shown: the screen that waits for it comes at once
            screens.postTask(new Runnable() {
                @Override
                public void run() {
                    screens.showPendingInterstitial();
                }
            });
            break;
        case GOTO_MARKET_FULL:
        case GOTO_MARKET_CURRENT:
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            break;
        case GOOGLE_BEGIN_SIGNIN:
            activity.beginUserInitiatedSignIn();
            break;
        default:
            DebugFlags.log("EventDispatcher", "Unhandled UI event " + code);
            break;
        }
    }

    /** The player signed in to Play Games: the main menu shows the multiplayer button from the next frame. */
    public void onSignedIn() {
        GLRegistry.signedIn = true;
    }
}
