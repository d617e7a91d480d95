package dk.lantevik.slideandfly.achievements;

import app.core.Game;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

/**
 * Checks if an {@link Event} occurs a given number of times in a given level.
 */
public class LevelEventCountAchievement extends Achievement {

	public final Event event;
	public final int target;
	public int count;
	public final int level;
	public final boolean requiresLevel;

	public LevelEventCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, int target, int level,
			Event event) {
		// Defaults requiresLevel to false.
		this(titleKey, descriptionKey, potionTypes, target, level, event, false);
	}
	
	/**
	 * 
	 * @param titleKey
	 * @param descriptionKey
	 * @param target
	 *          number of times that event must occur
	 * @param level
	 * @param requiresLevel
	 *          true if achievement can only be activated when in correct level
	 */
	public LevelEventCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, int target, int level,
			Event event, boolean requiresLevel) {
		super(descriptionKey, titleKey, potionTypes);
		this.level = level;
		this.event = event;
		this.target = target;
		this.requiresLevel = requiresLevel;
		this.count = 0;
	}

	@Override
	public float computeProgressFraction() {
		return count;
	}

	@Override
	public boolean evaluate(Event event) {
		// Only events while getAttempts() equals level are counted. count is never reset here.
		if (Game.session.getAttempts() == level && this.event.equals(event)) {
			count++;
		}
		// True only while count equals target. Later matches push it past and it stops reporting
		// true.
		return count == target;
	}

	@Override
	public boolean isEnabled() {
		// Without requiresLevel it is enabled on any attempt, though only events on the matching
		// attempt count.
		return !requiresLevel || Game.session.getAttempts() == level;
	}
}
