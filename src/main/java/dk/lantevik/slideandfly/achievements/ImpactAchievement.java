/*
 * Tracks islands against a limit taken from the session score. Each NewIsland counts an island and
 * marks the player airborne, and the next Impact counts as a landing. Landing while the island
 * count equals targetCount, with the score still below timeLimit, sets done for good. evaluate
 * returns true only while done is unset and the score is at or above timeLimit.
 */
package dk.lantevik.slideandfly.achievements;

import app.core.Game;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;
import com.valdatro.slideandfly.potions.Potions.PotionType;

public class ImpactAchievement extends Achievement {
	public int islandCount;
	public final int targetCount;
	public final int timeLimit;
	public boolean done = false;
	public boolean inAir = false;

	public ImpactAchievement(int titleKey, String descriptionKey, PotionType[] potionTypes, int targetCount, int timeLimit) {
		super(descriptionKey, titleKey, potionTypes);
		this.targetCount = targetCount;
		this.timeLimit = timeLimit;
		// The starting island counts as one, so the first NewIsland makes this 2.
		islandCount = 1;
	}

	@Override
	public float computeProgressFraction() {
		return -1;
	}

	@Override
	public boolean evaluate(Event event) {
		final int time = Game.session.getScore();
		boolean ok = false;
		if (!done) {
			if (Event.NewIsland == event) {
				inAir = true;
				islandCount++;
			} else
				if (Event.Impact == event && inAir) {
					inAir = false;
					if (islandCount == targetCount && time < timeLimit) {
						done = true;
					}
				}
		}
		if (!done && time >= timeLimit) {
			ok = true;
		}
		return !done && ok;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

}
