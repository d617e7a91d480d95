/*
 * Measures time in fire mode against a goal in seconds, using the session clock in milliseconds.
 * FireModeOn stamps the start time, and FireModeOff closes the period. When accumulate is set,
 * each closed period's length is added to a running total; otherwise only the open period counts,
 * and nothing is reached while fire mode is off. Progress and the goal check both include the time
 * of a period that is still open.
 */
package dk.lantevik.slideandfly.achievements;

import app.core.Game;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

public class FireModeTimeAchievement extends Achievement {
  public final int goalSeconds;
  public final boolean accumulate;
  public float accumulatedMs = 0.0f;
  public float startTime = 0.0f;
  public boolean firing;

  public FireModeTimeAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes,
      int goalSeconds, boolean accumulate) {
    super(descriptionKey, titleKey, potionTypes);
    this.goalSeconds = goalSeconds;
    this.accumulate = accumulate;
  }

  @Override
  public int getSortOrder() {
    return 1;
  }

  @Override
  public float computeProgressFraction() {
    float t = 0.0f;
    if (firing) {
      t = Game.session.timeMs - startTime;
    }
    return Math.min((accumulatedMs + t) / 1000.0f, goalSeconds);
  }

  @Override
  public boolean evaluate(Event event) {
    if (Event.FireModeOn == event) {
      startTime = Game.session.timeMs;
      firing = true;
    } else if (Event.FireModeOff == event) {
      firing = false;
      if (accumulate) {
        accumulatedMs += Game.session.timeMs - startTime;
      }
    }
    return isGoalReached(firing);
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  public final boolean isGoalReached(boolean fired) {
    if (fired || accumulate) {
      // Example: accumulatedMs 4000 and an open period that began at 1000 with the clock at 7500
      // give (4000 + 6500) / 1000 = 10.5 s, which meets a goal of 10.
      final float s = (accumulatedMs + (fired ? Game.session.timeMs - startTime : 0)) / 1000.0f;
      if (s >= goalSeconds) {
        return true;
      }
    }
    return false;
  }
}
