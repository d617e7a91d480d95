package com.valdatro.slideandfly.components.ghostdragons;

public enum GhostDragon$State
{
	Diving,
	Flying,
	Helpfinger
}
