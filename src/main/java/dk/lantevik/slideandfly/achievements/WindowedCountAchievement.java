package dk.lantevik.slideandfly.achievements;

import app.core.Ranges;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

import java.util.Arrays;
import java.util.List;

public class WindowedCountAchievement extends Achievement {

	public final int min;
	public final int max;
	public final List<Event> countEvents;
	public int count;
	public boolean first = true;
	public final boolean repeatable;
	public int lastValue;

	/**
	 * 
	 * @param titleKey
	 * @param descriptionKey
	 * @param min minimum number of counted events
	 * @param max maximum number of counted events
	 */
	public WindowedCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, Event[] countEvents,
										int min, int max, boolean repeatable) {
		super(descriptionKey, titleKey, potionTypes);
		this.min = min;
		this.max = max;
		this.repeatable = repeatable;
		this.countEvents = Arrays.asList(countEvents);
		this.count = 0;
		this.lastValue = -1;
	}
	
	@Override
	public float computeProgressFraction() {
		// -1 before the first island and once count passes max.
		return repeatable ? lastValue : -1;
	}

	@Override
	public boolean evaluate(Event event) {
		final boolean ok;
		// E.g. with min 2 and max 4, three count events between two NewIsland events make the
		// second return true.
		if (Event.NewIsland == event) {
			// the count of the previous island is checked when the next one starts
			ok = !first && Ranges.isInRange(count, min, max);
			// Reset before counting, so an event that is both NewIsland and a count event is
			// credited to the new island.
			count = 0;
			// The first NewIsland only opens the window. Events before it are discarded.
			first = false;
		} else {
			ok = false;
		}
		if (countEvents.contains(event)) {
			count++;
		}
		// progress value for the current island, -1 if none
		lastValue = first || count > max ? -1 : count;
		return ok;
	}

	@Override
	public boolean isEnabled() {
		return repeatable;
	}

}
