/*
 * Declares the game's preference keys as static CloudPrefKey constants. Each is made by a
 * CloudPrefKey factory (sumInt, sumCounter, latest, max or notInCloud) from a key string; the sum
 * factories take only the key, and the others also take a default value and its class.
 * initMaxLevels merges two older Integer-valued keys into their Counter-valued replacements
 * through storeMaxOfValues, which reads and writes through Preferences.get().
 */
package app.core;

import dk.lantevik.resources.CloudPrefKey;

public class GamePrefs {
    /**
     * Default of -1 for the three offer timestamp keys below.
     */
    public static final Long NO_TIME = -1L;
    public static CloudPrefKey timePlayedSec = CloudPrefKey.sumInt("timePlayedSec");
    public static CloudPrefKey numberOfGamesPlayedRateTheGame = CloudPrefKey.sumInt("prefKeyNumberOfGamesPlayedRateTheGame");
    public static CloudPrefKey highscoreName = CloudPrefKey.latest("highscorename", "", String.class);
    public static CloudPrefKey fps = CloudPrefKey.latest("prefKeyFPS", Counter.ZERO, Counter.class);
    public static CloudPrefKey allTimeGreatestScore = CloudPrefKey.max("prefKeyAllTimeGreatestScore2", Counter.ZERO, Counter.class);
    public static CloudPrefKey curAchievementLevel = CloudPrefKey.max("curAchLvl", Counter.ZERO, Counter.class);
    /**
     * Default Counter of 7 matches the default of the Integer key prefKeyMaxUnlockedLevel that
     * initMaxLevels merges into this key.
     */
    public static CloudPrefKey maxUnlockedLevel = CloudPrefKey.max("maxUnlLvl", new Counter(7), Counter.class);
    public static CloudPrefKey achievementStatus = CloudPrefKey.max("prefkeyachievementstatus", Boolean.FALSE, Boolean.class);
    public static CloudPrefKey havePlayedTutorialGame = CloudPrefKey.max("prefKeyHavePlayedTutorialGame", Boolean.FALSE, Boolean.class);
    public static CloudPrefKey hasSeenPotionHelp = CloudPrefKey.max("PREF_KEY_HAVE_HAS_SEEN_POTION_HELP", Boolean.FALSE, Boolean.class);
    public static CloudPrefKey diamondInventory = CloudPrefKey.sumCounter("PREF_KEY_DIAMOND_INVENTORY");
    public static CloudPrefKey ppFlag = CloudPrefKey.notInCloud("PREF_KEY_PP", Boolean.FALSE, Boolean.class);
    public static CloudPrefKey potionPrefix = CloudPrefKey.sumCounter("prefkeyPotionPrefix");
    public static CloudPrefKey potionsPurchasedSinceReset = CloudPrefKey.sumInt("PREF_KEY_POTIONS_OTHER_THAN_QUEST_PURCHASED_SINCE_LAST_RESET");
    public static CloudPrefKey gameEventOccurred = CloudPrefKey.max("GameEventOccured_", Boolean.FALSE, Boolean.class);
    public static CloudPrefKey hasShownPotionHelp = CloudPrefKey.max("PREF_KEY_HAS_SHOW_POTION_HELP", Boolean.FALSE, Boolean.class);
    public static CloudPrefKey levelPlays = CloudPrefKey.sumInt("prefKeyLevelPlays");
    public static CloudPrefKey levelPlaysLocked = CloudPrefKey.sumInt("prefKeyLevelPlaysLocked");
    public static CloudPrefKey spamAchievements = CloudPrefKey.sumInt("prefKeySpamAchievements");
    public static CloudPrefKey diamondsSpentOnPotionsThisLevel = CloudPrefKey.sumInt("PREF_KEY_DIAMONDS_SPENT_ON_POTIONS_THIS_LEVEL");
    public static CloudPrefKey diamondsCollectedThisLevel = CloudPrefKey.sumInt("PREF_KEY_DIAMONDS_COLLECTED_THIS_LEVEL");
    public static CloudPrefKey hasShownGoogleSignInHelp = CloudPrefKey.notInCloud("PREF_KEY_HAS_SHOWN_GOOGLE_SIGN_IN_HELP", Boolean.FALSE, Boolean.class);
    /**
     * Integer key kept by the latest factory, with a default of 6.
     */
    public static CloudPrefKey countDownToSpin = CloudPrefKey.latest("COUNT_DOWN_TO_SPIN", 6, Integer.class);
    public static CloudPrefKey offerLastTimestamp = CloudPrefKey.latest("offerLastTs", NO_TIME, Long.class);
    public static CloudPrefKey offerNextTimestamp = CloudPrefKey.latest("offerTsNxt", NO_TIME, Long.class);
    public static CloudPrefKey offerCurrentEndTimestamp = CloudPrefKey.latest("offerTsCurEnd", NO_TIME, Long.class);
    public static CloudPrefKey offerLastType = CloudPrefKey.latest("offerLastType", "", String.class);
    public static CloudPrefKey offerCountNotBought = CloudPrefKey.sumInt("offerCntNotBought");
    public static CloudPrefKey giftsEnabled = CloudPrefKey.notInCloud("giftsEnabled", Boolean.TRUE, Boolean.class);

    /**
     * Old keys are only read, never cleared, so calling this again gives the same result unless
     * either key has changed since.
     */
    public static void initMaxLevels(){
        storeMaxOfValues(CloudPrefKey.max("prefKeyMaxUnlockedLevel", 7, Integer.class), maxUnlockedLevel);
        storeMaxOfValues(CloudPrefKey.max("prefkeyforcurrentachievementlevel", 0, Integer.class), curAchievementLevel);
    }

    /**
     * Example: if the legacy key holds 12 and the counter holds 9, the counter becomes 12; if the
     * legacy key holds 3, the counter keeps 9.
     */
    public static void storeMaxOfValues(CloudPrefKey legacyKey, CloudPrefKey counterKey) {
        // The casts need the counter key to hold a Counter and the legacy key an Integer; another
        // type throws ClassCastException, and a null value throws NullPointerException when
        // unboxed.
        int prevMax = ((Counter)Preferences.get().getValue(counterKey)).intValue();
        int newMax = (Integer)Preferences.get().getValue(legacyKey);
        // A new Counter is written even when the larger value is the one already stored.
        Preferences.get().setValue(counterKey, new Counter(Math.max(prevMax, newMax)));
    }
}
