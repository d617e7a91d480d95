package app.core;

/**
 * The date format the player chose in the system settings.
 */
public final class DateFormatHelper {
    /**
     * Null until setDateFormat runs.
     */
    public static String dateFormat;

    private DateFormatHelper() {
    }

    public static void setDateFormat(String format) {
        dateFormat = format;
    }
}
