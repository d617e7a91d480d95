/*
 * Reports unlock on a NewIsland event when fire mode is on and the island count equals target, or
 * on any NewIsland in fire mode when target is -1. The count starts at 1 and rises only on
 * NewIsland events that do not unlock, so a target of 1 matches the first NewIsland.
 */
package dk.lantevik.slideandfly.achievements;

import app.core.Game;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

public class IslandCountAchievement extends Achievement {
  public int target;
  public int count;

  public IslandCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes,
      int target) {
    super(descriptionKey, titleKey, potionTypes);
    this.target = target;
    count = 1;
  }

  @Override
  public float computeProgressFraction() {
    return -1;
  }

  @Override
  public boolean evaluate(Event event) {
    if (event.equals(Event.NewIsland)) {
      // a target of -1 matches any island
      if ((count == target || target == -1) && Game.session.isFireMode()) {
        return true;
      }
      count++;
    }
    return false;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
