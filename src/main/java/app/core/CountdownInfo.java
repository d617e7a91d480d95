package app.core;

import java.util.Locale;

/**
 * A time left, shown as hours, minutes and seconds.
 */
public final class CountdownInfo {
    private int remainingMs;

    public void setRemainingTime(int remainingMs) {
        this.remainingMs = remainingMs;
    }

    @Override
    public String toString() {
        // Negative times show as 0:00:00. E.g. 3723000 ms shows 1:02:03.
        int seconds = Math.max(0, remainingMs / 1000);
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
