/*
 * Both values are read once, when the class loads.
 */
package app.core;

import android.os.Build;

public final class BuildInfo {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final String buildId = Build.ID;

    private BuildInfo() {
    }
}
