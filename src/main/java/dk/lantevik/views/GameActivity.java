package dk.lantevik.views;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.core.ConstantsHolder;
import app.core.DebugFlags;
import app.core.ResourceIds;
import app.core.TypefaceProvider;
import app.core.UpdateListener;

import com.valdatro.slideandfly.R;

import dk.lantevik.resources.SettingsHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity of the maker's games: sets up the backend and the preferences before anything else
 * runs, provides the game's fonts and keeps the lifecycle state the game reads.
 */
public abstract class GameActivity extends Activity implements TypefaceProvider {

    public enum DensityConfig {
        /** Views are sized by the screen's resolution, not by its dots per inch. */
        DENSITY_BY_RESOLUTION
    }

    public static final String initialVersionKey = "prefKeyFirstVersioncodeOfThisAppSeen";

    /**
     * getClass gives the subclass, so the tag names the concrete activity.
     */
    public final String lifecycleTag = getClass().getSimpleName();
    public final List<UpdateListener> updateListeners = new ArrayList<UpdateListener>();
    public ConstantsHolder constants;
    public ResourceIds resourceIds;
    public boolean gameStarted;
    public boolean active;
    /**
     * True once initialisation has started; it never goes back to false.
     */
    private boolean backendInitialised;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugFlags.logLifecycle(this, lifecycleTag, "onCreate");
        // Runs before any subclass code that follows super.onCreate, so settings and preferences
        // are ready for it.
        ensureBackendInitialised();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // active is true only between onResume and onPause.
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    public final void ensureBackendInitialised() {
        if (!backendInitialised) {
            // Set before the work so that a call made during initialisation does not start it
            // again.
            backendInitialised = true;
            initialiseBackendAndPreferences();
        }
    }

    protected void initialiseBackendAndPreferences() {
        // The application context, so the settings do not hold on to this activity.
        SettingsHolder.initialize(getApplicationContext());
        initialisePreferences();
    }

    protected void initialisePreferences() {
        SettingsHolder.getDefaultPrefs().setDefault(R.string.prefKeyFullscreen, true);
    }

    public void setResourceIds(ResourceIds ids) {
        resourceIds = ids;
    }

    public void setDensityConfig(DensityConfig config) {
        if (config == DensityConfig.DENSITY_BY_RESOLUTION) {
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Changes the shared metrics in place: the shorter side over 320, so 720x1280 gives
            // 2.25.
            metrics.density = Math.min(metrics.widthPixels, metrics.heightPixels) / 320f;
            // Equal to density, so text scales with the views and the user's font size setting is
            // dropped.
            metrics.scaledDensity = metrics.density;
        }
    }

    /** Closes the options menu so that it does not cover a dialog that is about to show. */
    public void prepareForDialog() {
        closeOptionsMenu();
    }
}
