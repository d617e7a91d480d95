/*
 * The four ways onDirection in GLGUIScreen can move keyboard focus.
 */
package com.valdatro.slideandfly.glguiframework;

public enum Direction {
	Up, Down, Left, Right
}
