// Stand-in for the Crashlytics crash reporter: accepts the keys, log lines and exceptions and drops them.
package app.core;

public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public void setCollectionEnabled(boolean enabled) {
    }

    public void start() {
    }

    public void log(String message) {
    }

    public void setStringKey(String key, String value) {
    }

    public void setBoolKey(String key, boolean value) {
    }

    public void setIntKey(String key, int value) {
    }

    public void setFloatKey(String key, float value) {
    }

    public void recordException(Throwable throwable) {
    }
}
