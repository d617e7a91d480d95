package dk.lantevik.slideandfly.achievements;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

/**
 * Checks if an {@link Event} occurs a given number of times.
 */
public class EventCountAchievement extends Achievement {
	public final Event event;
	public final int target;
	public final boolean repeatable;
	public int count;

	/**
	 * Defaults repeatable to true.
	 */
	public EventCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, int target, Event event) {
		this(titleKey, descriptionKey, potionTypes, target, event, true);
	}
	
	/**
	 * 
	 * @param titleKey
	 * @param descriptionKey
	 * @param target number of times that event must occur
	 * @param repeatable value returned by {@link #isEnabled()}
	 */
	public EventCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, int target, Event event, boolean repeatable) {
		super(descriptionKey, titleKey, potionTypes);
		this.event = event;
		this.target = target;
		this.repeatable = repeatable;
		this.count = 0;
	}
	
	@Override
	public float computeProgressFraction() {
		return count;
	}

	@Override
	public boolean evaluate(Event event) {
		if (this.event.equals(event)) {
			count++;
		}
		// True whenever count equals target, even on later non-matching events; once a further
		// match pushes count past target it never reports true again.
		return count == target;
	}

	@Override
	public boolean isEnabled() {
		return repeatable;
	}
}
