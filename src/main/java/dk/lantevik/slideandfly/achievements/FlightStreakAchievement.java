/*
 * Keeps a streak counter driven by flight events. Each SkyFly adds one, and two FlownAwayFromHill
 * events with no SkyFly between them clear the counter. EndOfIslandDownHillStart mutes
 * FlownAwayFromHill until the next NewIsland, and the first FlownAwayFromHill after that only ends
 * the descent. Unlock is reported when the streak equals target exactly.
 */
package dk.lantevik.slideandfly.achievements;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

/**
 * Count the number of times the player goes into the air, without returning to the
 * hill.
 */
public class FlightStreakAchievement extends Achievement {
	public final int target;
	public int count;
	public boolean landed;
	public boolean wasOnHill;
	public boolean descending;

	public FlightStreakAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes,
			int target) {
		super(descriptionKey, titleKey, potionTypes);
		this.target = target;
		this.count = 0;
	}

	@Override
	public float computeProgressFraction() {
		return count;
	}

	@Override
	public boolean evaluate(Event event) {
		switch (event) {
			case NewIsland :
				landed = false;
				break;
			case SkyFly :
				count++;
				wasOnHill = false;
				break;
			case FlownAwayFromHill :
				// Example: after EndOfIslandDownHillStart, NewIsland and then FlownAwayFromHill,
				// only descending is cleared; count and wasOnHill are left unchanged.
				if (descending) {
					if (landed) {
						break;
					}
					descending = false;
					break;
				} else if (wasOnHill) {
					// reset flight streak
					count = 0;
				}
				wasOnHill = true;
				break;
			case EndOfIslandDownHillStart :
				descending = true;
				landed = true;
				break;
			default :
				break;
		}
		return count == target;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
