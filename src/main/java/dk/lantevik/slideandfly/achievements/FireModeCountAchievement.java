/*
 * Counts one event only while fire mode is on, where FireModeOn and FireModeOff toggle that mode
 * through the same evaluate call. The count carries over from one fire-mode period to the next and
 * is never cleared. Because the check uses >=, evaluate returns true on reaching target and on
 * every later call.
 */
package dk.lantevik.slideandfly.achievements;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

/**
 * Counts an event while fire mode is active.
 */
public class FireModeCountAchievement extends Achievement {

	public final int target;
	public final Event event;
	public boolean fireModeOn;
	public int count;

	public FireModeCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, int target, Event event) {
		super(descriptionKey, titleKey, potionTypes);
		this.target = target;
		this.event = event;
	}

	@Override
	public float computeProgressFraction() {
		return count;
	}

	@Override
	public boolean evaluate(Event event) {
		switch (event) {
			case FireModeOff :
				fireModeOn = false;
				break;
			case FireModeOn :
				fireModeOn = true;
				break;
			default :
				if (this.event == event && fireModeOn) {
					count++;
				}
				break;
		}
		return count >= target;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
