/*
 * Formats a date with a pattern in a time zone given by ID, using US-locale names and a new
 * formatter on every call.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Utility {
    private Utility() {
    }

    public static String formatDate(Date date, String pattern, String timeZone) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(date);
    }
}
