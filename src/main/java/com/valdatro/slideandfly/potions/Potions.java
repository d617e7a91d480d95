package com.valdatro.slideandfly.potions;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;

import common.QuestManager;
import common.ErrorReporter;
import common.GameCountValue;

public final class Potions
{
	private static final GameCountValue[] basePrices =
	{
		new GameCountValue(3000), new GameCountValue(2000), new GameCountValue(2500), new GameCountValue(2000) };

	public static final String[] potionNames =
	{
		"Diamond", "Fire", "Speed", "Stealth", "Quest"
	};

	public static final String[] potionDescriptions =
	{
		"Speed vials count as diamonds.",
		"Fire mode ignites after only two swooshes.",
		"Speed vials give an extra 50% speed boost.",
		"Gain +10 seconds headstart.",
		"Completes all uncompleted quests on level. Cheaper the more quests you have already completed."
	};

	public static Drawable[] potionIcons =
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

	/**
	 * Get the GameCountValue of a specified potion.
	 * @param potionObject the Potion type
	 * @return the price as a GameCountValue
	 */
	public static GameCountValue getPrice(PotionType potionObject)
	{
		if (potionObject != PotionType.Quest)
		{
			return basePrices[potionObject.ordinal()];
		}
		else
		{
			int completedQuests = QuestManager.getCompletedQuests().length;
			switch (completedQuests)
			{
				case 0:
					return new GameCountValue(0);
				case 1:
					return new GameCountValue(10000);
				case 2:
					return new GameCountValue(15000);
				case 3:
					return new GameCountValue(20000);
				default:
					ErrorReporter.report(new Exception("coding error!!" + completedQuests));
					return new GameCountValue(20000);
			}
		}
	}
}
