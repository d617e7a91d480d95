/*
 * Names each help slide a screen can ask the screen manager to show, such as the wheel of fortune
 * slide.
 */
package com.valdatro.slideandfly.glgui.help;

public enum HelpSlideType {
	HowToFlyTV,
	HowToFly,	
	MumComing,	
	Swoosh,
	FireMode,
	SpeedPotion,
	Potions,
	Multiplayer,
	Winstreak,
	Burn,
	Poison,
	PotionsMultiplayer,
	WheelOfFortune,
	SignInToGoogle,
	MultiplayerOpponents
	 
}
