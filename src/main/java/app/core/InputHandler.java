/*
 * Hands touch input from the thread that delivers MotionEvents to the thread that calls poll,
 * through a list guarded by its own lock. handle queues copies of events. poll takes them all at
 * once and turns each into simple down, move or up calls on the screen manager. refresh recycles
 * whatever is left.
 */
package app.core;

import android.view.MotionEvent;

import dk.lantevik.slideandfly.glgui.ScreenManager;

import java.util.ArrayList;

/**
 * Collects the touch events the view receives and hands them to the screen manager on its own
 * frame; events still waiting when the screen or dialog changes are dropped.
 */
public class InputHandler {
    private final ScreenManager screenManager;
    private final ArrayList<MotionEvent> events = new ArrayList<MotionEvent>();

    public InputHandler(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    public void handle(MotionEvent event) {
        synchronized (events) {
            // A copy, because the framework may reuse the original after the listener returns.
            // Each copy is recycled later by poll or refresh.
            events.add(MotionEvent.obtain(event));
        }
    }

    public void refresh() {
        synchronized (events) {
            for (MotionEvent event : events) {
                event.recycle();
            }
            events.clear();
        }
    }

    public void poll() {
        MotionEvent[] pending;
        synchronized (events) {
            // The list is emptied under the lock and dispatched outside it, so handle is not
            // blocked while the screen manager works.
            pending = events.toArray(new MotionEvent[0]);
            events.clear();
        }
        for (MotionEvent event : pending) {
            dispatch(event);
            event.recycle();
        }
    }

    private void dispatch(MotionEvent event) {
        int masked = event.getActionMasked();
        if (masked == MotionEvent.ACTION_MOVE) {
            // A move event carries every pointer, so each pointer gets its own move report.
            for (int i = 0; i < event.getPointerCount(); i++) {
                send(MotionEvent.ACTION_MOVE, event, i);
            }
        } else if (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger going down reports only that finger, as a plain down.
            send(MotionEvent.ACTION_DOWN, event, event.getActionIndex());
        } else if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_POINTER_UP || masked == MotionEvent.ACTION_CANCEL) {
            // Cancel is reported like an up for the pointer at the action index. Any other action
            // is ignored.
            send(MotionEvent.ACTION_UP, event, event.getActionIndex());
        }
    }

    private void send(int action, MotionEvent event, int index) {
        // The pointer id, not the index, identifies a finger across events, since indices shift as
        // fingers lift.
        screenManager.onTouchEvent(action, event.getX(index), event.getY(index), event.getDownTime(), event.getPointerId(index));
    }
}
