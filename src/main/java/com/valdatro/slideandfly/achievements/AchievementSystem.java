/*
 * Loads quest records, keeps those not yet unlocked, and unlocks them as game events arrive. The
 * constructor fills both arrays once and gives each pending record a texture. onEvent then tests
 * every pending record against the event. On a match it marks the record unlocked, reports it to
 * QuestManager, shows a toast and plays the achievement sound. Unlocked records stay in the
 * pending array, so the unlocked check in onEvent is what stops a record from firing twice.
 */
package com.valdatro.slideandfly.achievements;

import com.valdatro.slideandfly.components.FlashToastAchievement;

import core.PrefKeys;
import core.PreferenceStore;
import core.QuestManager;
import core.QuestRecord;
import core.SoundToggler;
import core.TextureLoader;

public final class AchievementSystem {
	
	/**
	 * Every prepared quest, in the order QuestManager returns them; empty when loading is turned
	 * off.
	 */
	public final QuestRecord[] allAchievements;
	/**
	 * References to the records in allAchievements that were locked at construction, so setting
	 * unlocked on one is seen through both arrays.
	 */
	public final QuestRecord[] pendingAchievements;
	
	public AchievementSystem(boolean loadAchievements){
		if(loadAchievements){
			allAchievements = QuestManager.prepare(QuestManager.allQuests())
					.toArray(new QuestRecord[0]);
			
			// Textures are loaded only for pending records, since these are the only ones onEvent
			// can show; a missing texture throws at once rather than at the first event.
			pendingAchievements = filterPending(allAchievements);
						
			for(int i = 0; i < pendingAchievements.length; i++){
				QuestRecord a = pendingAchievements[i];
				a.texture = TextureLoader.load(a.key);
				if(a.texture == null){
					throw new IllegalStateException("null tex");
				}
			}
			// Exactly one of the two preference flags is written, chosen by whether QuestManager
			// reports the tutorial as done.
			if(!QuestManager.isTutorialDone()){
				PreferenceStore.getInstance().put(PrefKeys.ACHIEVEMENT_FLAG_A, 1);
			}else{
				PreferenceStore.getInstance().put(PrefKeys.ACHIEVEMENT_FLAG_B, 1);
			}
		}else{
			allAchievements = new QuestRecord[0];
			pendingAchievements = new QuestRecord[0];			
		}
	}
	
	/**
	 * Uses two passes: the first counts locked records to size the array exactly, and the second
	 * copies them in order; for example, 5 records with 2 unlocked give an array of 3.
	 */
	private static QuestRecord[] filterPending(QuestRecord[] archieves) {
		int count = 0;
		for(QuestRecord a : archieves){
			if(!a.unlocked){
				count++;
			}
		}		
		QuestRecord[] result = new QuestRecord[count];
		int i = 0; 
		for(QuestRecord a : archieves){
			if(!a.unlocked){
				result[i] = a;
				i++;
			}
		}		
		return result;
	}
	
	public final void onEvent(AchievementSystem.Event e) {
		for(int i = 0; i < pendingAchievements.length; i++){
			QuestRecord a = pendingAchievements[i];
			if(!a.unlocked){
				if(a.texture == null){
					throw new IllegalStateException("null tex");
				}
				if(a.matches(e)){					
					a.unlocked = true;					
					QuestManager.markComplete(a);
					FlashToastAchievement.show(a.texture);		
					SoundToggler.play(SoundToggler.ACHIEVEMENT);
				}
			}
		}
	}

	public enum Event {
	
		TookDiamond		
		,TookSpeedVial	
		,NewIsland		
		,SkyFlyOrNewIsland
		,Swoosh			
		,NonSwoosh		
		,SkyFly
		,SkyFlyAboveClouds
		,Impact			
		,MumTookOff		
		,FireModeOn		
		,FireModeOff	
		,GameOver		
		,FlownAwayFromHill
		,EndOfIslandDownHillStart
		,Void
	}
}
