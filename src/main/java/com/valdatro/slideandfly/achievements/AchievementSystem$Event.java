package com.valdatro.slideandfly.achievements;

public enum AchievementSystem$Event {
	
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
