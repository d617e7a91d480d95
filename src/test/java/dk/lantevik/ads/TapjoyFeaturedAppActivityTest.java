/*
 * Opens the featured-app offer activity with intent extras for the diamond amount, app title,
 * action link and icon. The headline is built from the amount, and the other-offers button is
 * hidden when continueToOfferWall is false. Pausing and resuming suspends and resumes the music.
 * Download opens the link and finishes, while an offer with a null link only finishes when its
 * icon is clicked.
 */
package dk.lantevik.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.valdatro.slideandfly.sounds.MusicPlayer;

import app.core.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TapjoyFeaturedAppActivityTest {

    private static ActivityController<TapjoyFeaturedAppActivity> open(String actionUrl) {
        Application app = RuntimeEnvironment.getApplication();
        // The context holder and the music player are set up before the activity is built, because
        // the pause and resume checks read MusicPlayer.getInstance().
        ContextHolder.initialise(app);
        MusicPlayer.initialize(app);
        Intent intent = new Intent(app, TapjoyFeaturedAppActivity.class)
                .putExtra("continueToOfferWall", false)
                .putExtra("amount", 40)
                .putExtra("appTitle", "Castle Builder")
                .putExtra("actionUrl", actionUrl)
                .putExtra("iconBitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return Robolectric.buildActivity(TapjoyFeaturedAppActivity.class, intent).setup();
    }

    @Test
    public void theFeaturedAppIsLaidOutInTheGameFontAndDownloadOpensTheMarket() {
        ActivityController<TapjoyFeaturedAppActivity> controller = open("market://details?id=castle.builder");
        TapjoyFeaturedAppActivity activity = controller.get();
        // An amount of 40 must give the headline "Earn 40 Diamonds!".
        assertEquals("Earn 40 Diamonds!", activity.headlineView.getText().toString());
        assertEquals("Castle Builder", activity.titleView.getText().toString());
        assertEquals(View.GONE, activity.otherOffersButton.getVisibility());
        assertNotNull(activity.getTypeface());

        controller.pause();
        assertTrue(MusicPlayer.getInstance().suspended);
        controller.resume();
        assertFalse(MusicPlayer.getInstance().suspended);

        // Download must start an intent whose data is the given link, then finish the activity.
        activity.downloadButton.performClick();
        assertEquals("market://details?id=castle.builder", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOfferWithoutALinkJustClosesTheScreen() {
        TapjoyFeaturedAppActivity activity = open(null).get();
        // With a null link, clicking the icon starts no activity and only finishes the screen.
        activity.iconView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
