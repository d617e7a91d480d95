/*
 * Tracks progress through a fixed order of events. Each call to evaluate moves a cursor forward
 * when the next expected event arrives and sends it back to the start on any reset event. It
 * reports unlock once the cursor has passed the whole sequence; any other event leaves the cursor
 * where it is.
 */
package dk.lantevik.slideandfly.achievements;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

import java.util.Arrays;
import java.util.List;

/**
 * Implements achievements that need a sequence of events in order to be unlocked.
 * Any of the reset events restarts the sequence.
 */
public class EventSequenceAchievement extends Achievement {

	public final Event[] sequence;
	public final boolean repeatable;
	public final List<Event> resetEvents;
	/**
	 * Position in sequence of the next expected event; 0 means nothing has matched yet.
	 */
	public int index;
	public final int length;

	public EventSequenceAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, Event[] sequence,
			Event[] resetEvents, boolean repeatable) {
		this(titleKey, descriptionKey, potionTypes, sequence, resetEvents, repeatable, 1);
	}
	
	public EventSequenceAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, Event[] sequence,
			Event[] resetEvents, boolean repeatable, int length) {
		super(descriptionKey, titleKey, potionTypes);
		this.sequence = sequence;
		this.repeatable = repeatable;
		this.length = length;
		this.resetEvents = Arrays.asList(resetEvents);
		this.index = 0;
	}
	
	@Override
	public float computeProgressFraction() {
		return repeatable ? index / length : -1;
	}

	@Override
	public boolean evaluate(Event event) {
		// The expected-event test comes first, so an event that is both next in the sequence and a
		// reset event advances. Example: sequence {A, B} with reset {C}, and events A, X, B give
		// index 1, 1, 2 and return true on B.
		if (this.sequence[index] == event) {
			index++;
		} else if (resetEvents.contains(event)) {
			index = 0;
		}
		return index == sequence.length;
	}

	@Override
	public boolean isEnabled() {
		return repeatable;
	}

}
