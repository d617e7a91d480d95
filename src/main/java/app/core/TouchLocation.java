/*
 * Pairs a MotionEvent with the root view's window position, read from a two-element array as x at
 * index 0 and y at index 1. When DebugFlags.logTouchEvents is set, it builds a text that compares
 * the event's view and raw coordinates, each also adjusted by the root position.
 */
package app.core;

import android.view.MotionEvent;

public class TouchLocation {
    public final MotionEvent event;
    public final float rootX;
    public final float rootY;

    /**
     * rootLocation needs at least two elements, or this throws ArrayIndexOutOfBoundsException.
     */
    public TouchLocation(MotionEvent motionEvent, int[] rootLocation) {
        this.event = motionEvent;
        this.rootX = rootLocation[0];
        this.rootY = rootLocation[1];
        if (DebugFlags.logTouchEvents) {
            StringBuilder sb = new StringBuilder();
            sb.append("TouchEvent: RootView getLocationInWindow=");
            sb.append((int) this.rootX);
            sb.append(", ");
            sb.append((int) this.rootY);
            sb.append(", TouchEvent Window: ");
            sb.append((int) motionEvent.getX());
            sb.append("x");
            sb.append((int) motionEvent.getY());
            sb.append(", toRawDelta ");
            // Raw minus view coordinate gives the offset between screen and view positions; the
            // int cast truncates it before it is widened back to float.
            sb.append((float) (int) (motionEvent.getRawX() - motionEvent.getX()));
            sb.append(",");
            sb.append((float) (int) (motionEvent.getRawY() - motionEvent.getY()));
            sb.append(", TouchEvent Adjusted to window: ");
            sb.append((int) (motionEvent.getX() - this.rootX));
            sb.append("x");
            sb.append((int) (motionEvent.getY() - this.rootY));
            sb.append(", TouchEvent Adjusted to window based on raw: ");
            sb.append((int) (motionEvent.getRawX() - this.rootX));
            sb.append("x");
            sb.append((int) (motionEvent.getRawY() - this.rootY));
        }
    }
}
