/*
 * Holds one ad handler per large advertiser (only ADMOB) inside a parent view group and reloads
 * each one once it is older than 30 seconds. The constructor uses the KIDS ad id while kids mode
 * is on, creates the AdmobAdHandler, stamps every refresh time with the current uptime and
 * registers a LargeAdSettingsListener. needsLoad reports whether any handler is idle without an
 * ad, and refreshStaleAds starts loads for stale idle handlers.
 */
package dk.lantevik.ads;

import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.AdHandler;
import common.AdmobAdHandler;
import common.KidsMode;
import common.LargeAdSettingsListener;
import common.Settings;

import dk.lantevik.views.GameEventActivity;

public final class LargeAdViewHandler
{
    public static enum LargeAdvertiser
    {
        ADMOB;
    }

    public AdmobAdHandler admobAd;
    boolean active;
    public int intervalMillis;
    String label;
    final ViewGroup parent;
    public final AdHandler handlers[] = new AdHandler[LargeAdvertiser.values().length];
    /**
     * Uptime in milliseconds of the last load started for each advertiser, indexed by ordinal; it
     * is seeded at construction, so the first refresh waits a full 30 seconds.
     */
    final long lastRefreshTimes[] = new long[LargeAdvertiser.values().length];
    LargeAdvertiser currentAdvertiser;

    public LargeAdViewHandler(GameEventActivity activity, ViewGroup viewgroup, AdId adid, AdSize adsize, AdSet adset)
    {
        intervalMillis = 15000;
        currentAdvertiser = null;
        if (viewgroup == null)
        {
            throw new IllegalArgumentException("null parent");
        }
        parent = viewgroup;
        AdId usedId = KidsMode.isEnabled() ? AdId.KIDS : adid;
        handlers[LargeAdvertiser.ADMOB.ordinal()] = admobAd = new AdmobAdHandler(activity, parent, usedId, adsize, LargeAdvertiser.ADMOB.ordinal(), adset);
        for (int i = 0; i < lastRefreshTimes.length; i++)
        {
            lastRefreshTimes[i] = SystemClock.uptimeMillis();
        }

        Settings.instance.addListener(new LargeAdSettingsListener(this, adset));
    }

    public LargeAdViewHandler(GameEventActivity activity, AdId adid, AdSize adsize, AdSet adset)
    {
        // Creates its own FrameLayout from the application context as the parent.
        this(activity, new FrameLayout(activity.getApplicationContext()), adid, adsize, adset);
    }

    public final boolean needsLoad()
    {
        boolean found = false;
        for (AdHandler handler : handlers)
        {
            if (!handler.isLoading() && !handler.isLoaded())
            {
                found = true;
                break;
            }
        }

        return found;
    }

    public final void refreshStaleAds()
    {
        for (LargeAdvertiser largeadvertiser : LargeAdvertiser.values())
        {
            AdHandler handler = handlers[largeadvertiser.ordinal()];
            // Loading handlers are skipped even when stale; otherwise, with a last refresh at
            // 10000, a call at 40001 reloads while one at 40000 does not.
            if (!handler.isLoading() && isStale(largeadvertiser, 30000))
            {
                handler.load();
                // The timestamp marks when the load starts, not when it finishes.
                lastRefreshTimes[largeadvertiser.ordinal()] = SystemClock.uptimeMillis();
            }
        }
    }

    final boolean isStale(LargeAdvertiser largeadvertiser, int maxAgeMillis)
    {
        long now = SystemClock.uptimeMillis();
        long last = lastRefreshTimes[largeadvertiser.ordinal()];
        // Strictly greater than, so an age equal to maxAgeMillis is still fresh.
        return now - last > maxAgeMillis;
    }
}
