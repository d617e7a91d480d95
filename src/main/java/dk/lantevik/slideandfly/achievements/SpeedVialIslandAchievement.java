/*
 * Reports unlock when the island count reaches targetIslands while exactly one TookSpeedVial event
 * has been seen. islandCount starts at 1 for the starting island, and speedVialCount is never
 * reset. A second vial therefore disables the achievement for good and turns progress into -2.
 */
package dk.lantevik.slideandfly.achievements;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

public class SpeedVialIslandAchievement extends Achievement {

  public final int targetIslands;
  public int islandCount = 1;
  public int speedVialCount = 0;

  public SpeedVialIslandAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes,
      int targetIslands) {
    super(descriptionKey, titleKey, potionTypes);
    this.targetIslands = targetIslands;
  }

  @Override
  public float computeProgressFraction() {
    return speedVialCount <= 1 ? speedVialCount : -2;
  }

  @Override
  public boolean evaluate(Event event) {
    if (event.equals(Event.TookSpeedVial)) {
      speedVialCount++;
    }
    if (event.equals(Event.NewIsland)) {
      islandCount++;
      // Example: with targetIslands 3, unlock comes on the second NewIsland if one vial was taken.
      if (islandCount == targetIslands && speedVialCount == 1) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isEnabled() {
    return speedVialCount <= 1;
  }
}
