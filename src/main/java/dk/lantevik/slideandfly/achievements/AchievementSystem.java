/*
 * Gathers the achievements for the current level's page, keeps the uncompleted ones as available,
 * loads their label textures and records a locked or normal level play. Game code then calls
 * notifyEvent, which passes each event to every available achievement. When constructed with
 * enabled false, both arrays are empty, so notifyEvent does nothing and allCompleted returns
 * false.
 */
package dk.lantevik.slideandfly.achievements;

import app.core.PrefsHelper;
import app.core.DebugFlags;

public class AchievementSystem
{
    public final Achievement[] allAchievements;
    public final Achievement[] availableAchievements;

    public AchievementSystem(boolean enabled)
    {
        if (enabled)
        {
            allAchievements = AchievementLevels.getPage(AchievementLevels.getLevel()).toArray(new Achievement[0]);
            availableAchievements = filterAvailable(allAchievements);

            if (DebugFlags.enabled)
                new StringBuilder().append("achievements available: ").append(availableAchievements.length);

            for (int i = 0; i < availableAchievements.length; i++)
            {
                // Only available achievements get textures. Completed ones return from onEvent
                // before its texture check, so they never need one.
                availableAchievements[i].loadTexture();

                if (DebugFlags.enabled)
                    new StringBuilder().append("Preparing achievement: ").append(availableAchievements[i].description);
            }

            if (AchievementLevels.isCurrentLevelLocked())
                PrefsHelper.addLockedLevelPlay();
            else
                PrefsHelper.addLevelPlay();
        }
        else
        {
            allAchievements = new Achievement[0];
            availableAchievements = new Achievement[0];
        }
    }

    /**
     * Makes two passes: the first counts uncompleted entries to size the result, the second copies
     * them in their original order. For example, [done, open A, open B] gives a count of 2 and the
     * result [A, B].
     */
    public static Achievement[] filterAvailable(Achievement[] all)
    {
        int count = 0;
        for (Achievement a : all)
        {
            if (!a.isCompleted())
                ++count;
        }

        Achievement[] available = new Achievement[count];
        int i = 0;
        for (Achievement a : all)
        {
            if (!a.isCompleted())
            {
                available[i] = a;
                ++i;
            }
        }

        return available;
    }

    public Achievement getAchievement(int i)
    {
        return availableAchievements[i];
    }

    public int getAvailableCount()
    {
        return availableAchievements.length;
    }

    /**
     * Checks every achievement on the page, not just the available ones. An empty page returns
     * false even though the loop leaves allCompleted true.
     */
    public boolean allCompleted()
    {
        boolean allCompleted = true;
        for (int i = 0; i < allAchievements.length; i++)
            allCompleted &= allAchievements[i].isCompleted();

        return allAchievements.length > 0 && allCompleted;
    }

    public void notifyEvent(Event event)
    {
        // The available array is fixed at construction. An achievement completed during play stays
        // in it, and its onEvent returns early from then on.
        for (int i = 0; i < availableAchievements.length; i++)
            availableAchievements[i].onEvent(event);
    }

    public static enum Event
    {
        TookDiamond,
        TookSpeedVial,
        NewIsland,
        SkyFlyOrNewIsland,
        Swoosh,
        NonSwoosh,
        SkyFly,
        SkyFlyAboveClouds,
        Impact,
        MumTookOff,

        FireModeOn,
        FireModeOff,

        GameOver,
        FlownAwayFromHill,
        EndOfIslandDownHillStart,
        Void;

        /**
         * Returns a new array on each call, listing every constant in declaration order.
         */
        public static Event[] all()
        {
            return new Event[] {
                    TookDiamond,
                    TookSpeedVial,
                    NewIsland,
                    SkyFlyOrNewIsland,
                    Swoosh,
                    NonSwoosh,
                    SkyFly,
                    SkyFlyAboveClouds,
                    Impact,
                    MumTookOff,
                    FireModeOn,
                    FireModeOff,
                    GameOver,
                    FlownAwayFromHill,
                    EndOfIslandDownHillStart,
                    Void };
        }
    }
}
