/*
 * Base for achievements whose completion is read from preferences by key when constructed and
 * which are checked against game events. The owner must call loadTexture before events arrive,
 * because onEvent throws when the label texture is missing. onEvent passes each event to the
 * subclass's evaluate. The first true result marks the achievement completed, reports it through
 * AchievementLevels.submitProgress, shows the trophy animation with the label texture and plays
 * the achievement sound.
 */
package dk.lantevik.slideandfly.achievements;

import app.core.PokalAnimation;
import app.core.PrefsHelper;
import app.core.SoundToggler;

import com.valdatro.slideandfly.potions.Potions;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

public abstract class Achievement
{
	public final int key;
	public boolean completed;
	public final String description;
	public GLTexture texture;
	public int progress;
    public final Potions.PotionType[] potionTypes;
    public int rank;


    public int getSortOrder()
    {
        return 0;
    }

    /**
     * True when the player holds at least one of this achievement's potion types, looked up by
     * ordinal in playerPotions. An empty potionTypes array gives false.
     */
    public boolean matchesPotions(boolean[] playerPotions)
	{
		boolean result = false;
		for (Potions.PotionType pt : potionTypes)
			result |= playerPotions[pt.ordinal()];

		return result;
	}
	
	public abstract boolean evaluate(AchievementSystem.Event event);
	public abstract boolean isEnabled();
	
	public Achievement(String description, final int key, Potions.PotionType[] potionTypes)
	{
        this.key = key;
		this.description = description;
        this.potionTypes = potionTypes;
        // Completion is stored under the key, so an achievement finished in an earlier session
        // starts out completed.
        completed = PrefsHelper.isAchievementCompleted(key);
	}

    public void loadTexture()
    {
        texture = GLRegistry.hud.createLabel(description);
        checkTexture();
    }
	
	public boolean isCompleted()
	{
		return completed;
	}
	
	public void onEvent(AchievementSystem.Event event)
	{
		// After completion, events are ignored, so the trophy and sound fire only once.
		if (completed)
			return;

        if (texture == null)
            throw new IllegalStateException("null tex");

        // The assignment stores the result of evaluate, so a false result leaves the achievement
        // incomplete.
        if (completed = evaluate(event))
		{
            AchievementLevels.submitProgress(this);
            PokalAnimation.showPokal(texture, false);
            SoundToggler.play(SoundToggler.ACHIEVEMENT);

		}
	}

    public void setProgress(int p)
	{
		progress = p;
	}
	public int getProgress()
	{
		return progress;
	}
	public final int getKey()
	{
		return key;
	}
	
	public void setRank(int r)
	{
		this.rank = r;
	}
	public int getRank()
	{
		return rank;
	}
	
	public abstract float computeProgressFraction();
	
	// a completed achievement reports -2 instead of a fraction
	public final float getDisplayProgress()
	{
		float result;
		
		if (completed)
			result = -2.0f;
		else
			result = computeProgressFraction();
		
		return result;
	}

    public final void checkTexture()
    {
        if (texture == null)
            throw new IllegalStateException("null tex");
    }
}
