/*
 * Keeps one lazily built record of the installed package's version, read from the package manager
 * on the first get. It also carries mutable run switches, which all start false and are set from
 * outside this class.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version of the game and its run switches.
 */
public final class AppInfo {
    private static AppInfo instance;

    public final int versionCode;
    public final String versionName;
    public boolean debugMode;
    public boolean debug;
    public boolean debugEnabled;
    public boolean isVerbose;
    public boolean testMode;
    public boolean instant;
    public boolean showSecondaryFps;

    private AppInfo(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * Synchronized so that two threads cannot both build the instance. ContextHolder.initialise
     * must have run first, because the lookup goes through its context.
     */
    public static synchronized AppInfo get() {
        if (instance == null) {
            try {
                PackageInfo info = ContextHolder.context.getPackageManager().getPackageInfo(ContextHolder.context.getPackageName(), 0);
                instance = new AppInfo(info.versionCode, info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // A miss on the game's own package name is treated as a broken state and is not
                // handled.
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * Reads debugEnabled only; debug, debugMode and isVerbose play no part here.
     */
    public boolean isLogEnabled() {
        return debugEnabled;
    }
}
