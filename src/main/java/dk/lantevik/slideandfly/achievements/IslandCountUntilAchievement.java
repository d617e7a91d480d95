/*
 * Counts NewIsland events up from 1 and reports unlock when the count reaches target. If any reset
 * event arrives first, it sets done; after that, evaluate always returns false and isEnabled is
 * false.
 */
package dk.lantevik.slideandfly.achievements;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

import java.util.Arrays;
import java.util.List;

public class IslandCountUntilAchievement extends Achievement {
  public int count;
  public final int target;
  public boolean done = false;
  public final List<Event> resetEvents;

  public IslandCountUntilAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes,
      int target, Event[] resetEvents) {
    super(descriptionKey, titleKey, potionTypes);
    this.target = target;
    this.resetEvents = Arrays.asList(resetEvents);
    count = 1;
  }

  @Override
  public float computeProgressFraction() {
    return -2;
  }

  @Override
  public boolean evaluate(Event event) {
    if (!done) {
      if (resetEvents.contains(event)) {
        done = true;
      } else if (Event.NewIsland.equals(event)) {
        count++;
        // Example: with target 3, this returns true on the second NewIsland, as the count goes 1,
        // 2, 3.
        if (count == target) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean isEnabled() {
    return !done;
  }
}
