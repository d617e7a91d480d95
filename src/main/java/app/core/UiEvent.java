package app.core;

import android.os.Bundle;

/**
 * The data sent with a UI event.
 */
public class UiEvent {
    public final Bundle data;

    public UiEvent() {
        // An event without data still carries an empty Bundle, never null.
        this(new Bundle());
    }

    public UiEvent(Bundle data) {
        this.data = data;
    }
}
