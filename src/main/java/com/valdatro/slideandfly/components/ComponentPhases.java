/*
 * Lists the update phases in order; components store their phase as an ordinal, so reordering the
 * constants changes those stored numbers.
 */
package com.valdatro.slideandfly.components;

public enum ComponentPhases
{
	THINK,
	PHYSICS_FORCES,
	MOVEMENT,
	POST_MOVEMENT,
	MOVE_ATTACHED_OBJECTS,
	PRE_DRAW,
	DRAW,
	CHILD_GAME_OBJECT
}
