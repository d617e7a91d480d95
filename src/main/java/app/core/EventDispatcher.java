/*
 * Takes UI event codes from any thread, posts each to the main looper, and there switches on the
 * code to open the options menu, the market, Play Games views, the offer wall, billing or a
 * banner. Work on the GL screens is handed back to the screen manager with postTask rather than
 * run on the UI thread. The type of the data object depends on the code, and a mismatch fails with
 * a ClassCastException; a code with no case is only logged.
 */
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
    public static final String NOT_SIGNED_IN = "Sign in to Google Play Games first";
    public final SlideAndFlyActivity activity;
    /**
     * Bound to the main looper, so every posted event is handled on the UI thread whatever thread
     * sent it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public LicenseChecker store;

    public EventDispatcher(SlideAndFlyActivity activity) {
        this.activity = activity;
        // Registering in the constructor makes this the receiver of GLRegistry.uiEvents as soon as
        // it exists.
        GLRegistry.uiEvents = this;
    }

    public void send(UiEventCode code) {
        sendWithData(code, null);
    }

    public void sendWithData(final UiEventCode code, final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An event that arrives while the activity is finishing is dropped instead of
                // acting on a closing activity.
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
            // Both market codes open this app's own market page, built from the package name.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            break;
        case GOOGLE_BEGIN_SIGNIN:
            activity.beginUserInitiatedSignIn();
            break;
        case GOOGLE_HIGHSCORES:
        case GOOGLE_HIGHSCORES_NOT_WINSTREAK:
            AnalyticsTracker.trackEvent("multiplayer", "showGoogleHighscores", "-", 1L);
            // Only GOOGLE_HIGHSCORES passes true; a false return from either view is shown as a
            // sign-in toast.
            if (!GameServicesHolder.instance.showLeaderboard(activity, code == UiEventCode.GOOGLE_HIGHSCORES)) {
                Toaster.show(NOT_SIGNED_IN);
            }
            break;
        case GOOGLE_ACHIEVEMENTS:
            if (!GameServicesHolder.instance.showAchievements(activity)) {
                Toaster.show(NOT_SIGNED_IN);
            }
            break;
        case MULTIPLAYER_SUBMIT_SCORE:
        case SINGLEPLAYER_SUBMIT_SCORE:
            // data must be a Number; the MULTIPLAYER code picks the multiplayer score, any other
            // code the single-player one.
            GameServicesHolder.instance.submitScore(code == UiEventCode.MULTIPLAYER_SUBMIT_SCORE, ((Number) data).longValue());
            break;
        case MULTIPLAYER_QUICK_GAME:
            AnalyticsTracker.trackEvent("multiplayer", "createQuickGameButton", "-", 1L);
            // When the controller cannot start the request, the player is put back on the
            // multiplayer menu.
            if (!activity.gameController.settings.startQuickGame(((MinOpponentsEvent) data).minOpponents)) {
                showMultiplayerMenu();
            }
            break;
        case MULTIPLAYER_INVITE:
            AnalyticsTracker.trackEvent("multiplayer", "inviteButton", "-", 1L);
            if (!activity.gameController.settings.invitePlayers()) {
                showMultiplayerMenu();
            }
            break;
        case MULTIPLAYER_SHOW_INVITATIONS:
            AnalyticsTracker.trackEvent("multiplayer", "showInvitationsButton", "-", 1L);
            if (!activity.gameController.settings.showInvitations()) {
                showMultiplayerMenu();
            }
            break;
        case GOOGLE_SIGN_OUT:
            activity.signOut();
            // The shared flag is cleared before the reload, so the rebuilt screen shows the
            // signed-out state.
            GLRegistry.signedIn = false;
            screens.reloadScreen();
            break;
        case SHOW_TAPJOY_OFFERS:
            OfferWall.prepare();
            if (!OfferWall.show()) {
                Toaster.show("No offers available right now");
            }
            break;
        case BILLING_PURCHASE:
            // The checker is made on the first purchase and kept in this public field for later
            // purchases.
            if (store == null) {
                store = new LicenseChecker(activity, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
            }
            // data must be a UiEvent whose bundle holds the product id under SKU.
            BillingManager.instance.purchase(activity, store, ((UiEvent) data).data.getString("SKU"));
            break;
        case MENU_ADS:
            MenuAdsEvent ads = (MenuAdsEvent) data;
            AdManager.get().showBanner(ads.show, ads.position, ads.tabletSize);
            break;
        default:
            DebugFlags.log("EventDispatcher", "Unhandled UI event " + code);
            break;
        }
    }

    /** No room was made and no invitation found: the player is back at the multiplayer menu. */
    private static void showMultiplayerMenu() {
        final ScreenManager screens = ScreenManager.getInstance();
        screens.postTask(new Runnable() {
            @Override
            public void run() {
                screens.showMultiplayerMenu();
            }
        });
    }

    /** The player signed in to Play Games: the screen is built again for a signed-in player. */
    public void onSignedIn() {
        ScreenManager.getInstance().reloadScreen();
    }
}
