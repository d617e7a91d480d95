/*
 * Counts startEvent occurrences, sets the count back to zero on resetEvent, and reports unlock on
 * each call where the count equals target.
 */
package dk.lantevik.slideandfly.achievements;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

/**
 * Counts occurrences of an event until a target is reached; a reset event sets the
 * count back to zero.
 */
public class ResettableCountAchievement extends Achievement {

	public final Event startEvent;
	public final int target;
	public int count;
	public final Event resetEvent;

	public ResettableCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes,
										int target, Event startEvent, Event resetEvent) {
		super(descriptionKey, titleKey, potionTypes);
		this.startEvent = startEvent;
		this.target = target;
		this.resetEvent = resetEvent;
		this.count = 0;
	}
	
	@Override
	public float computeProgressFraction() {
		return count;
	}

	@Override
	public boolean evaluate(Event event) {
		// startEvent is tested first, so if both fields hold the same event it only counts.
		// Example: target 2 with events start, reset, start, start gives counts 1, 0, 1, 2 and
		// returns true only on the last.
		if (startEvent.equals(event)) {
			count++;
		} else  if (resetEvent.equals(event)) {
			count = 0;
		}
		return count == target;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
