package dk.lantevik.slideandfly.achievements;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

/**
 * Counts new islands until the target is reached, with no events that end the count.
 */
public class NewIslandCountAchievement extends IslandCountUntilAchievement {

  public NewIslandCountAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes,
      int target) {
    // With an empty reset list done is never set, so isEnabled always stays true.
    super(titleKey, descriptionKey, potionTypes, target, new Event[0]);
  }
}
