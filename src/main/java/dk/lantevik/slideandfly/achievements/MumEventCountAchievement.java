/*
 * Counts one event until MumTookOff arrives and reports unlock on the call where the count equals
 * target. MumTookOff sets mumGone for good, after which all events are ignored and isEnabled is
 * false. Progress is the session clock in seconds, not the count.
 */
package dk.lantevik.slideandfly.achievements;

import app.core.Game;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

public class MumEventCountAchievement extends Achievement {
  public final Event event;
  public final int target;
  public int count;
  public boolean mumGone;

  public MumEventCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes,
      Event event, int target) {
    super(descriptionKey, titleKey, potionTypes);
    this.event = event;
    this.target = target;
    this.count = 0;
  }

  @Override
  public float computeProgressFraction() {
    return Game.session.timeMs / 1000.0f;
  }

  @Override
  public int getSortOrder() {
    return 1;
  }

  @Override
  public boolean evaluate(Event event) {
    if (!mumGone) {
      if (Event.MumTookOff == event) {
        mumGone = true;
      } else {
        if (this.event == event) {
          count++;
          // Because this tests equality, true is returned once; later matching events push the
          // count past target and return false.
          if (count == target) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public boolean isEnabled() {
    return !mumGone;
  }
}
