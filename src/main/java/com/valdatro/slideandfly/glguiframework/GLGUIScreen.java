/*
 * Base for top-level screens that fill the whole display and receive touch and key input. Touch
 * actions are turned into down, up or move calls with integer coordinates. Key navigation works on
 * the direct children: onDirection passes the focused flag to the nearest child in the chosen
 * direction, activateFocused fires the focused child's listener, and focusFirst chooses a first
 * focus when none is set. update calls onPressedHeld once per frame while any child is pressed,
 * and dismiss marks the screen closed.
 */
package com.valdatro.slideandfly.glguiframework;

import android.view.MotionEvent;

import app.core.GuiElement;
import app.core.MenuListener;
import app.core.SoundToggler;

import dk.lantevik.opengl.GLRegistry;

import java.util.ArrayList;

// Represents a top level view on its own
public abstract class GLGUIScreen extends GuiElement {

	public void onShow() {}

	/**
	 * Returned by isFullscreen.
	 */
	private final boolean modal;
	public AdPlacement adPlacement = AdPlacement.None;
	private boolean closed;
	/**
	 * When set, focusFirst focuses this element instead of the first child.
	 */
	protected GuiElement fallbackFocus;
	public abstract void reload();
	public GLGUIScreen(boolean modal) {
		this.modal = modal;
		position.setXY(0, 0);
		width = GLRegistry.screen.width;
		height = GLRegistry.screen.height;
	}
	public final void onTouch(int action, float x, float y) {

		// Any action other than down or up, such as a move or a cancel, is passed on as a move.
		if(action == MotionEvent.ACTION_DOWN) {
			touchDown((int)x, (int) y);

		} else if(action == MotionEvent.ACTION_UP) {
			touchUp((int)x, (int) y);
		} else {
			touchMove((int)x, (int) y);
		}

	}
	public boolean acceptsInput() {

		return true;
	}
	public final boolean isFullscreen() {
		return modal;
	}
	public final boolean isClosed() {
		return closed;
	}
	/**
	 * Returns true when focus moved or the screen handled the key itself. When a focused child
	 * exists but nothing lies in that direction, focus stays put and the result is false.
	 */
	public final boolean onDirection(Direction dir) {
		boolean handled = false;
		ArrayList<GuiElement> items = getChildren();
		// A screen with no children acts as one button and reports its own id.
		if(items.isEmpty()) {
			if(this instanceof MenuListener) {
				((MenuListener) this).onButtonClicked(id);
				handled = true;
			}
		} else {
			GuiElement currentFocused = null;
			// The loop stops at the first focused child, so only that one is used if several are
			// focused.
			for(int i = 0; i < items.size() && currentFocused == null; i++) {
				if(items.get(i).focused) {
					currentFocused = items.get(i);
				}
			}
			if(currentFocused == null ) {
				focusFirst();
				SoundToggler.play(SoundToggler.moveSound);
				handled = true;
			} else {
				// Taken out of the candidates so it cannot be picked as its own neighbour.
				items.remove(currentFocused);

				// Collect the items that overlap the focused item across the direction of travel
				ArrayList<GuiElement> evenlySizedList = new ArrayList<GuiElement>();
				ArrayList<GuiElement> potentialFocusables = new ArrayList<GuiElement>();
				for(GuiElement item: items) {
					if(dir == Direction.Left || dir == Direction.Right) {
						// When moving left or right, candidates must share some of the focused
						// item's vertical span. For example, from y 100 to 150, an item from 140
						// to 190 qualifies and one from 160 to 200 does not.
						float currentRange_1 = currentFocused.position.getY();
						float currentRange_2 = currentFocused.position.getY() + currentFocused.getHeight();
						float itemRange_1 = item.position.getY();
						float itemRange_2 = item.position.getY() + item.getHeight();
						boolean b = overlaps(currentRange_1, currentRange_2, itemRange_1, itemRange_2);

						if(b) {
							evenlySizedList.add(item);
						}
					} else {
						float currentRange_1 = currentFocused.position.getX();
						float currentRange_2 = currentFocused. position.getX() + currentFocused.getWidth();
						float itemRange_1 = item.position.getX();
						float itemRange_2 = item.position.getX() + item.getWidth();

						if(overlaps(currentRange_1, currentRange_2, itemRange_1, itemRange_2)) {
							evenlySizedList.add(item);
						}
					}
				}

				// Add the items in the correct direction to the potential list
				for(GuiElement item : evenlySizedList) {
					boolean b = isInDirection(currentFocused, item, dir);
					if(b) {
						potentialFocusables.add(item);
					}
				}
				// When nothing in line lies ahead, any child wholly in that direction is used
				// instead, even if it is off to the side.
				if(potentialFocusables.isEmpty()) {
					// Fall back to all elements in the direction of travel.
					ArrayList<GuiElement> futureReference = new ArrayList<GuiElement>();
					for(GuiElement item: items) {
						boolean b = isInDirection(currentFocused, item, dir);
						if(b) {
							futureReference.add(item);
						}
					}
					if(!futureReference.isEmpty()) {
						GuiElement nearestItem = findNearest(dir, currentFocused, futureReference);
						focusItem(nearestItem);
						currentFocused.focused = false;
						handled = true;

					}

				} else { // Find the nearest widget in direction that doesn't overlap on the axis of travel
					GuiElement nearestItem = findNearest(dir, currentFocused, potentialFocusables);
					focusItem(nearestItem);
					currentFocused.focused = false;

					handled = true;
				}
			}
		}





		return handled;
	}

	private static void focusItem(GuiElement nearestItem) {
		nearestItem.focused = true;

		SoundToggler.play(SoundToggler.moveSound);

	}

	/**
	 * Distance is measured only along the axis of travel, between the two elements' positions, and
	 * a tie goes to the element closer in straight-line distance. For example, moving down from
	 * (0,100), items at (0,200) and (300,200) tie at 100, and (0,200) wins. Both callers pass only
	 * non-empty lists.
	 */
	private static GuiElement findNearest(Direction dir,
			GuiElement currentFocused, ArrayList<GuiElement> potentialFocusables) {
		GuiElement nearestItem = null;
		float minDistance = Float.MAX_VALUE;
		for(GuiElement item: potentialFocusables) {
			float dst;
			if(dir == Direction.Down || dir == Direction.Up) {
				dst = Math.abs(currentFocused.position.getY() - item.position.getY());
			} else {
				dst = Math.abs(currentFocused.position.getX() - item.position.getX());
			}

			if(dst < minDistance || (dst == minDistance && nearestItem.position.distance(currentFocused.position) > item.position
					.distance(currentFocused.position))) {
				minDistance = dst;
				nearestItem = item;
			}
		}
		return nearestItem;
	}
	/**
	 * An element counts only if it lies wholly beyond the focused element's edge, and touching
	 * edges count. Up means smaller y and Left means smaller x.
	 */
	private static boolean isInDirection(GuiElement currentFocused, GuiElement item, Direction direction) {
		boolean b = true;
		switch (direction) {
		case Up:
			b = item.position.getY() + item.getHeight()<= currentFocused.position.getY();
			break;
		case Down:
			b = item.position.getY() >= currentFocused.position.getY() + currentFocused.getHeight();
			break;
		case Left:
			b = item.position.getX() + item.getWidth()<= currentFocused.position.getX();
			break;
		case Right:
			b = item.position.getX() >= currentFocused.position.getX() + currentFocused.getWidth();
			break;
		default:
			throw new RuntimeException();
		}
		return b;
	}

	/**
	 * Both ends are inclusive, so ranges that only share an endpoint, such as 0 to 10 and 10 to
	 * 20, overlap.
	 */
	private static boolean overlaps(float a1, float a2, float b1, float b2) {
		return isBetween(a1, b1, b2 ) || isBetween(a2, b1 , b2) ||
		isBetween(b1, a1, a2) || isBetween(b2, a1, a2);
	}

	private static boolean isBetween(float a1, float b1, float b2) {
		return a1 >= b1 && a1 <= b2;
	}
	/**
	 * Every focused child gets its listener called with its own id, so each child must have a
	 * listener. With children but none focused, the first press only sets focus; a screen with no
	 * children reports its own id if it is a MenuListener.
	 */
	public final void activateFocused() {
		ArrayList<GuiElement> items = getChildren();
		boolean ok = false;
		for(int i = 0; i < items.size(); i++) {
			GuiElement item = items.get(i);
			if(item.focused) {
				item.listener.onButtonClicked(item.id);
				SoundToggler.play(SoundToggler.selectSound);
				ok = true;
			}
		}
		if(!ok && items.size() > 0) {
			focusFirst();
			SoundToggler.play(SoundToggler.moveSound);
		} else if(!ok && this instanceof MenuListener) {
			((MenuListener) this).onButtonClicked(id);
			SoundToggler.play(SoundToggler.selectSound);
		}
	}
	/**
	 * Does not clear focus on other children.
	 */
	public void focusFirst() {

		if(fallbackFocus != null) {
			fallbackFocus.focused = true;
		} else {

			ArrayList<GuiElement> items = getChildren();
			if(items.size() > 0) {
				items.get(0).focused = true;

			}
		}

	}

	/** Back was pressed while this screen was on top; true when the screen handled it. */
	public boolean onBack() {
		return false;
	}

	/** The screen is being replaced. */
	public void dismiss() {
		closed = true;
	}

	public void onHide() {}

	/** Whether the banner shown with this screen should be the large tablet banner. */
	public boolean wantsAds() {
		return false;
	}

	/** A select key went down: one press of the focused buttons, as a held touch gives each frame. */
	public final void onRelease() {
		// The pressed flag is set only for the duration of the call, so update will not keep
		// calling onPressedHeld on later frames.
		for (GuiElement item : getChildren()) {
			if (item.focused) {
				item.pressed = true;
				onPressedHeld();
				item.pressed = false;
			}
		}
	}

	/** Runs each frame while a button is held down. */
	public void onPressedHeld() {}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Returns after the first pressed child, so onPressedHeld runs at most once per frame
		// however many children are pressed.
		for (GuiElement item : getChildren()) {
			if (item.pressed) {
				onPressedHeld();
				return;
			}
		}
	}

	/**
	 * A screen's placement is passed to the screen manager's ad height lookup when a subclass
	 * works out its bottom margin.
	 */
	public enum AdPlacement {
		Top, Bottom, None
	}
}
