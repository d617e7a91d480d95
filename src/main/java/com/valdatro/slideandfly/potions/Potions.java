/*
 * Holds the shop data for potions: name, description and icon arrays indexed by PotionType
 * ordinal, owned counts read from preferences, and prices. Quest is priced by how many
 * achievements are still open; the other potions use fixed base prices.
 */
package com.valdatro.slideandfly.potions;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;

import app.core.Counter;
import app.core.DebugLog;
import app.core.GamePrefs;
import app.core.Preferences;

import dk.lantevik.resources.CloudPrefKey;
import dk.lantevik.slideandfly.achievements.AchievementLevels;

public final class Potions
{
	/**
	 * Four entries for ordinals 0 to 3; Quest has no entry and is priced separately in getPrice.
	 */
	private static final Counter[] basePrices =
	{
		new Counter(3000), new Counter(2000), new Counter(2500), new Counter(2000) };

	public static final String[] NAMES =
	{
		"Diamond", "Fire", "Speed", "Stealth", "Quest"
	};

	public static final String[] DESCRIPTIONS =
	{
		"Speed vials count as diamonds.",
		"Fire mode ignites after only two swooshes.",
		"Speed vials give an extra 50% speed boost.",
		"Gain +10 seconds headstart.",
		"Completes all uncompleted quests on level. Cheaper the more quests you have already completed."
	};

	public static Drawable[] ICON_RES =
	{
		Drawable.potionDiamond,
		Drawable.potionFire,
		Drawable.potionSpeed,
		Drawable.potionStealth,
		Drawable.potionQuest
	};

	public static enum PotionType
	{
		Diamond,
		Fire,
		Speed,
		Stealth,
		Quest
	}

	/** The key of the number of a potion the player has. */
	public static CloudPrefKey countKey(PotionType potion)
	{
		// For example, Speed gives the potion prefix key with suffix "Speed", so renaming an enum
		// constant changes the stored key.
		return GamePrefs.potionPrefix.withSuffix(potion.name());
	}

	public static int getCount(PotionType potion)
	{
		return Preferences.get().<Counter>getValue(countKey(potion)).intValue();
	}

	/**
	 * Get the price of a specified potion.
	 * @param potionObject the Potion type
	 * @return the price as a Counter
	 */
	public static Counter getPrice(PotionType potionObject)
	{
		if (potionObject != PotionType.Quest)
		{
			// Returns the shared Counter held in basePrices, not a new instance.
			return basePrices[potionObject.ordinal()];
		}
		else
		{
			int openQuests = AchievementLevels.getOpenAchievements().length;
			// For example, two open quests cost 15000 and zero costs nothing; more than three is
			// reported as an error and priced 20000.
			switch (openQuests)
			{
				case 0:
					return new Counter(0);
				case 1:
					return new Counter(10000);
				case 2:
					return new Counter(15000);
				case 3:
					return new Counter(20000);
				default:
					DebugLog.reportError(new Exception("coding error!!" + openQuests));
					return new Counter(20000);
			}
		}
	}
}
