package app.core;

import com.google.common.collect.Lists;

import com.valdatro.slideandfly.billing.PurchaseSettingsDatabase;

import dk.lantevik.resources.CloudSettingsManagerAdapter;
import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.util.XorShiftRandom;

import java.util.ArrayList;

/**
 * This class contains logic for managing the popup 'Special offer' window
 */
public class SpecialOfferManager {

  /**
   * Read once at class load; the interval values below are computed from it then and ignore later
   * changes.
   */
  public static boolean debugMode = AppInfo.get().debug;

  // time between checking for new offer
  public static final long checkIntervalMs = debugMode ? 60 * 1000 : 24 * 60 * 60 * 1000;

  // time new offer can live
  public static long offerDurationMs = 1 * 60 * 60 * 1000;

  // time between reshowing offer
  public static long reshowIntervalMs = debugMode ? 1 : 7 * 24 * 60 * 60 * 1000;

  // delay before the first offer for players below level 160
  public static long resetIntervalMs = debugMode ? 1 : 12 * 60 * 60 * 1000;

  /**
   * Stored in the timestamp settings to mean that no time is set.
   */
  public static final Long NO_TIME = -1L;
  /**
   * largestPurchase and diamondCount change only in updatePurchaseInfo and are reported with each
   * finished offer.
   */
  public static int largestPurchase;
  public static int diamondCount;

  public boolean offerPending;
  public DiamondPackItem currentOffer;

  /**
   * The only instance, since the constructor is private.
   */
  public static final SpecialOfferManager instance = new SpecialOfferManager();
  // maps the number of declined offers to the waiting time in check intervals
  public final Point2D[] offerIntervalCurve = {new Point2D(0, 14), new Point2D(8, 60)};

  public static long now() {
    return System.currentTimeMillis();
  }

  private SpecialOfferManager() {
  }

  /** A tween that lasts as long as the current offer. */
  public static Tween createOfferTween() {
    Tween tween = new Tween();
    // The duration is fixed at creation: the remaining time at that moment, or 0 when no offer is
    // running.
    tween.setDuration(instance.getRemainingTime());
    return tween;
  }

  public static SpecialOfferManager getInstance() {
    return instance;
  }

  public static String offerForIndex(int i) {
    switch (i) {
      case 0:
        return Products.OFFER_SMALL.id;
      case 1:
        return Products.OFFER_MEDIUM.id;
      case 2:
        return Products.OFFER_LARGE.id;
      default:
        // Only indexes 0 to 2 map to offers; any other index throws.
        throw new RuntimeException("eerrr: " + i);
    }
  }

  /**
   * Create a countdown info instance with the remaining offer time in it.
   *
   * @return a new countdown info instance
   */
  public CountdownInfo createCountdownInfo() {
    CountdownInfo cdi = new CountdownInfo();
    // The int cast holds about 24.8 days of milliseconds, and an offer lasts one hour (3,600,000
    // ms).
    cdi.setRemainingTime(((int) getInstance().getRemainingTime()));
    return cdi;
  }

  public void showOffer(int i) {
    startOffer(i);
  }

  public final void showRandomOffer() {
    // Picks one of the three regular offers with equal chance; bonus offers are never chosen here.
    startOffer(XorShiftRandom.instance.nextInt(3));
  }

  public final void startOffer(int offerIndex) {
    // The end time and type id are persisted so updateOffer can restore currentOffer after a
    // restart; offerPending is not set here.
    currentOffer = Products.ITEMS.get(offerForIndex(offerIndex));
    CloudSettingsManagerAdapter cs = Preferences.get();
    cs.setValue(GamePrefs.offerCurrentEndTimestamp, now() + offerDurationMs);
    cs.setValue(GamePrefs.offerLastType, currentOffer.id);
    AnalyticsTracker.trackEvent("billing", "SpecialOffer", currentOffer.id, currentOffer.diamonds.intValue());
  }

  public void finishOffer(boolean didBuy) {
    long now = now();
    CloudSettingsManagerAdapter settings = Preferences.get();
    String offerRef = (String) settings.getValue(GamePrefs.offerLastType);

    int commonHash = Preferences.get().myDeviceId.hashCode();

    // gather the number of offers shown to the user without buying anything
    // this way we can adjust appropriate time for how often to show the next offer
    String kind;
    // This count feeds getOfferInterval below, so the current result already affects the next
    // interval.
    if (didBuy) {
      settings.resetKey(GamePrefs.offerCountNotBought);
      kind = "Buy";
    } else {
      settings.addInt(GamePrefs.offerCountNotBought, 1);
      kind = "NoB";
    }

    // Codes are 1 to 3 for regular offers, 7 to 9 for bonus offers, and 0 when the stored id
    // matches none.
    int offerType = 0;
    if (Products.OFFER_SMALL.id.equals(offerRef)) {
      offerType = 1;
    } else if (Products.OFFER_MEDIUM.id.equals(offerRef)) {
      offerType = 2;
    } else if (Products.OFFER_LARGE.id.equals(offerRef)) {
      offerType = 3;
    } else if (Products.BONUS_OFFER_SMALL.id.equals(offerRef)) {
      offerType = 7;
    } else if (Products.BONUS_OFFER_MEDIUM.id.equals(offerRef)) {
      offerType = 8;
    } else if (Products.BONUS_OFFER_LARGE.id.equals(offerRef)) {
      offerType = 9;
    }

    long lastPurchase = (Long) settings.getValue(GamePrefs.offerLastTimestamp);
    // Whole days since the last finished offer, since offerLastTimestamp is set at the end of this
    // method: 36 hours gives 1.
    int sinceLastPurchase = lastPurchase == NO_TIME ? 0 : (int) ((now - lastPurchase) / (60 * 60 * 24 * 1000));

    ArrayList<Reporting.Entry> kvs = Lists.newArrayList();
    kvs.add(new Reporting.Entry("DfOff_" + kind + offerType + "_cnt", 1, commonHash, offerType));
    kvs.add(new Reporting.Entry("DfOff_" + kind + offerType + "_pDiam", diamondCount, commonHash, offerType));
    kvs.add(new Reporting.Entry("DfOff_" + kind + offerType + "_pLarg", largestPurchase, commonHash, offerType));
    kvs.add(new Reporting.Entry("DfOff_" + kind + offerType + "_pDays", sinceLastPurchase, commonHash, offerType));

    // achievement level state at the moment of the offer
    String achName = AchievementLevels.isCurrentLevelLocked() ? "L" : "O";
    String lastAch = AchievementLevels.isMaxLevel() ? "M" : "A";

    int achActivity = Math.max(PlayCounter.getPlays(), PlayCounter.getSessions());
    kvs.add(new Reporting.Entry("DfOff_" + kind + offerType + "_achPlays" + achName + lastAch, achActivity, commonHash, offerType));
    Reporting.Entry.report(kvs, 1);

    AnalyticsTracker.trackEvent("billing", "offer" + kind, offerRef, 1L);

    // unregister the offer and schedule the next one
    settings.setValue(GamePrefs.offerCurrentEndTimestamp, NO_TIME);
    // The end time is cleared so updateOffer sees no running offer; the next start uses an
    // interval that already counts this result.
    settings.setValue(GamePrefs.offerNextTimestamp, now + getOfferInterval());
    settings.setValue(GamePrefs.offerLastTimestamp, now);
    offerPending = false;
    currentOffer = null;
  }

  public DiamondPackItem getCurrentOffer() {
    return currentOffer;
  }

  public final long getOfferInterval() {
    // the waiting time grows with the number of offers declined since the last purchase
    int offersSinceLastBuy = (Integer) Preferences.get().getValue(GamePrefs.offerCountNotBought);
    // The curve value counts check intervals, so each unit is one day in release builds; the
    // product is truncated to whole milliseconds.
    return (long) ((double) Ranges.interpolateLevel(offersSinceLastBuy, offerIntervalCurve, true) * checkIntervalMs);
  }

  public final long getEndTime() {
    return (Long) Preferences.get().getValue(GamePrefs.offerCurrentEndTimestamp);
  }

  public long getRemainingTime() {
    long endTime = getEndTime();
    // With no offer the result is 0; past the end time it is negative, which hasTimeRemaining
    // treats as no time left.
    if (endTime > NO_TIME) {
      return endTime - now();
    }
    return 0;
  }

  public boolean isPending() {
    return offerPending;
  }

  public boolean hasTimeRemaining() {
    return getRemainingTime() > 0;
  }

  public void updatePurchaseInfo(String productName) {
    PurchaseOrder last = PurchaseSettingsDatabase.getLargestPurchase();
    if (last != null) {
      largestPurchase = last.product.diamonds.intValue();
    } else {
      largestPurchase = 0;
    }
    // Rounded down to whole thousands: 12,345 becomes 12,000.
    diamondCount = Initialiser.getWallet().getAmount() / 1000 * 1000;
    AnalyticsTracker.trackEvent("billing", "purchase", productName, 1L);
  }

  public void markPending() {
    offerPending = true;
  }

  /**
   * Test whether we need to start a new offer, or show one that has already been spawned.
   */
  public DiamondPackItem updateOffer() {
    long now = now();
    CloudSettingsManagerAdapter settings = Preferences.get();
    long end = (Long) settings.getValue(GamePrefs.offerCurrentEndTimestamp);

    // registered offer already started?
    if (end != NO_TIME) {
      // An offer that ran out counts as declined, and this call then returns null.
      if (end < now) {
        // offer expired, we unregister and mark it as resolved
        finishOffer(false);
      } else if (currentOffer == null) {
        // missing offer object, re-add it
        String ref = (String) settings.getValue(GamePrefs.offerLastType);
        // Restores the offer after a restart from the stored type id.
        currentOffer = Products.ITEMS.get(ref);
        offerPending = true;
      }
    } else {
      // the offer already got unregistered, but we must be sure there was no bug which got us displaying
      // an offer that was not unregistered
      if (currentOffer != null) {
        DebugLog.reportError(new IllegalStateException("Special Offer defined, but no offer should be here because its registered as not running"));
        currentOffer = null;
      }
      // offer is not running, we might start a new one
      Long startTime = (Long) settings.getValue(GamePrefs.offerNextTimestamp);
      // On the first pass only, this schedules a start, 12 hours ahead below level 160 and 7 days
      // ahead otherwise, and shows no offer now.
      if (startTime == NO_TIME) {
        int level = AchievementLevels.getLevel();
        if (level < 160) {
          startTime = now() + resetIntervalMs;
        } else {
          startTime = now() + reshowIntervalMs;
        }
        // move the initiation time into the future
        settings.setValue(GamePrefs.offerNextTimestamp, startTime);
      } else {
        boolean atMaxLevel = AchievementLevels.isMaxLevel();
        int plays = PlayCounter.getPlays();
        int sessions = PlayCounter.getSessions();
        long interval = getOfferInterval();

        // The early window is the last half interval: with a 14-day interval, an offer due in 6
        // days may show now.
        boolean showNewOffer =
            (now > startTime) ||
                // only show offer early if additional conditions are met
                (now + interval / 2 > startTime && !atMaxLevel && (plays > 20 || sessions > 5));
        if (showNewOffer) {
          // The new offer's end time is saved, so later calls take the running-offer branch.
          showRandomOffer();
        }
      }
    }
    return currentOffer;
  }
}
