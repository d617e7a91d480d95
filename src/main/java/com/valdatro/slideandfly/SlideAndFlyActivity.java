/*
 * Main game activity. onCreate migrates old settings, builds the main layout and the GL surface
 * with its renderer, and wires the game and surface controllers. The static initialiseGame records
 * version and launch counts, starts initialisation and loading, and queues a timed callback on the
 * surface. initialiseGameAndShowMain shows the main screen and then sets the inherited gameStarted
 * flag. That flag decides where key, touch, focus and activity-result events go: to default
 * handling before it is set, and to the back listeners, game controller and ScreenManager after.
 * Lifecycle callbacks suspend, resume or destroy the music player, and sign-in callbacks keep
 * GLRegistry.signedIn up to date.
 */
package com.valdatro.slideandfly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.google.android.gms.analytics.HitBuilders;
import com.google.common.collect.Lists;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import app.core.LoadingImageListener;
import app.core.PurchaseButtonListener;
import app.core.DialogCloseListener;
import app.core.InitialisationTask;
import app.core.InitialisedCallback;
import app.core.SignInCallback;
import app.core.ShowMainTask;
import dk.lantevik.slideandfly.achievements.AchievementLevels;
import app.core.ConstantsHolder;
import app.core.Game;
import dk.lantevik.slideandfly.glgui.ScreenManager;
import app.core.EventDispatcher;
import app.core.GameController;
import dk.lantevik.slideandfly.multiplayer.MultiPlayerController;
import app.core.Initialiser;
import app.core.SoundToggler;
import app.core.BuildInfo;
import app.core.TimedRunnable;
import app.core.ResourceIds;
import app.core.SurfaceController;
import app.core.GooglePlayServicesCheck;
import app.core.DialogTextHelper;
import app.core.ExpiredDialogListener;
import app.core.Toaster;
import app.core.MessageHelper;
import app.core.GameDialogBuilder;
import app.core.HashInitialiser;
import app.core.DateFormatHelper;
import app.core.Logger;
import app.core.LocationHelper;
import dk.lantevik.opengl.GameGlView;
import app.core.AppInfo;
import app.core.Preferences;
import app.core.CloudSync;
import app.core.SettingsCache;
import app.core.OnlineProperties;
import app.core.PrefKeys;
import app.core.GamePrefs;
import app.core.ContextHolder;
import app.core.HashUtils;
import app.core.UrlUtil;
import app.core.HashHolder;
import app.core.AndroidPreferences;
import app.core.AdManager;
import app.core.AnalyticsTracker;
import app.core.DebugLog;
import app.core.FontUtils;
import app.core.DebugFlags;
import app.core.Counter;
import app.core.BackPressListener;
import app.core.UpdateListener;
import app.core.LoadingImageView;
import app.core.ActivityInitialiser;
import app.core.GameServicesHolder;

import dk.lantevik.gameservices.basegameutils.GoogleGameActivity;
import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.opengl.ContextParameters;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.resources.SettingsHolder;
import dk.lantevik.views.GameActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SlideAndFlyActivity extends GoogleGameActivity {
    public static boolean debugEnabled;
    /**
     * Number of Dialogs constants, fixed when the class loads; with the enum below this is 4.
     */
    public static final int dialogCount = SlideAndFlyActivity.Dialogs.values().length;

    public GameController gameController;
    public SurfaceController surfaceController;
    public EventDispatcher eventHandler;

    /**
     * Asset name read only by getTypeface on its first call; changing it after the typeface is
     * cached has no effect for this activity.
     */
    public static String fontFileName = "blkchcry_modified_numbers.ttf";

    /**
     * Lazily created by getTypeface and reused for the body and title typefaces.
     */
    private Typeface typeface;
    /**
     * Asked in list order on a back press; the first listener that returns true consumes the key,
     * and the rest are not asked.
     */
    private final List<BackPressListener> keyListeners = new ArrayList<BackPressListener>();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    public final Handler handler = new Handler();

    public SlideAndFlyActivity() {
        super(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the platform onCreate and before any of this activity's own state is
        // set up.
        ActivityInitialiser.initialise(this);

        Logger.setText("");
        constants = ConstantsHolder.defaults;
        eventHandler = new EventDispatcher(this);
        // onDestroy calls the same reset, so each activity instance both starts and ends with
        // reset game state.
        Game.resetAll();
        AnalyticsTracker.activity = this;

        setResourceIds(ResourceIds.instance);

        Context ctx = getBaseContext();
        ContextHolder.initialise(ctx.getApplicationContext());

        // Version of the running install, compared below with the version stored by the last run
        // to decide which migrations apply.
        int currentVersionCode = AppInfo.get().versionCode;
        Resources r = getResources();
        String fileName = ContextHolder.context.getString(R.string.onlinePropertyFileName);
        // OnlineProperties is set up here, before onPrepareOptionsMenu, showDialogs or
        // initialiseGameAndShowMain read OnlineProperties.instance.
        OnlineProperties.initialize(r, fileName, R.string.staticOnlineProperty, GLRegistry.isFullVersion());
        AndroidPreferences defaultPrefs = SettingsHolder.getDefaultPrefs();

        // if previous installation is older, migrate the settings
        int previousVersionCode = Preferences.get().getValue(PrefKeys.previousVersionPref);
        // A stored value of 0 means no earlier run recorded a version, so nothing migrates. With a
        // current version of 120: a previous version of 95 runs both blocks, 100 runs only the
        // second, and 110 runs neither.
        if(previousVersionCode > 0 && previousVersionCode < currentVersionCode) {
            if(previousVersionCode <= 97) {
                AndroidPreferences targetPrefs = SettingsHolder.getDefaultPrefs();
                // Moves the settings from the non-backupable store into the default store.
                SettingsHolder.copyPrefs(SettingsHolder.getNonBackupablePrefs(), targetPrefs);
                // the copy cleared the store's own keys: set the store up again on the copied settings
                Preferences.storage = new SettingsCache(ctx, false);
                // Writes the old version back into the rebuilt store so the second block is still
                // decided by it; initialiseGame replaces it with the current version later.
                Preferences.get().setValue(PrefKeys.previousVersionPref, previousVersionCode);
            }

            if(previousVersionCode <= 106) {
                final Preferences store = Preferences.get();
                final Counter realGameCount = store.getValue(PrefKeys.gamesPlayedPref);

                // carry over the games-played count from the old preference
                final int count = defaultPrefs.getInt("prefKeyNumberOfGamesPlayed", 0);
                // Only copies when the new counter is still 0 and the legacy key holds a positive
                // count. For example, a legacy count of 12 with a new count of 0 adds a counter of
                // 12, while a new count of 3 is left as is, so the count is not doubled.
                if(realGameCount.intValue() == 0 && count > 0) {
                    store.addCounter(PrefKeys.gamesPlayedPref, new Counter(count));
                }
            }
        }

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ViewGroup mainView = (ViewGroup) View.inflate(getBaseContext(), R.layout.mainview, null);
        // The typeface is applied to the whole inflated tree before it becomes the content view.
        FontUtils.applyTypeface(mainView, getTypeface());

        setContentView(mainView);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        MusicPlayer.initialize(this);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // initialiseGame initialises the helper again, there with the application context.
        LocationHelper.initialise(locationManager, new Geocoder(this, Locale.ENGLISH), this);

        surfaceController = new SurfaceController(this, (ViewStub) findViewById(R.id.surface));
        // The game controller gets the same surface controller that key, touch and focus events
        // use later.
        gameController = new GameController(ctx, this, surfaceController);

        // inflate the GL surface and start its renderer
        SurfaceController surface = surfaceController;
        MultiPlayerController settings = gameController.settings;
        // The order matters: the screen manager is built on the inflated view, and the renderer
        // needs both the view and the screen manager before start is called.
        surface.surfaceView = (GLSurfaceView) surface.viewStub.inflate();
        surface.screenManager = ScreenManager.create(surface.surfaceView, settings);
        surface.renderer = new GameGlView(surface.surfaceView, surface.context, surface.screenManager, settings, 480, ContextParameters.Orientation.LANDSCAPE);
        surface.renderer.start();
        // Tells the new surface view directly that it has focus, without waiting for a window
        // focus callback.
        surface.surfaceView.onWindowFocusChanged(true);

        LoadingImageView loadingImage = (LoadingImageView) findViewById(R.id.loadingImage);
        LoadingImageListener loadingImageListener = new LoadingImageListener(this, this);
        loadingImage.setListener(loadingImageListener);

        // Stays false until onSignInSucceeded sets it; onSignInFailed and onGameStopped clear it
        // again.
        GLRegistry.signedIn = false;
    }


    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        // The view comes from the superclass and is returned as is; the intent's data is only
        // read.
        final View view = super.onCreateView(name, context, attrs);
        final Uri data = getIntent().getData();
        if (data != null) {
            String requestIdParam = data.getQueryParameter("request_ids");
            if(requestIdParam != null) {
                final String requestIds = "Request ids: " + requestIdParam;
            }
        }
        return view;
    }

    /**
     * Static, so it can run without this activity. Everything inside is guarded by
     * SettingsHolder.isInitialised, so a call after the first full setup does nothing. The context
     * holder comes first, then the settings and preference storage, which the version, level,
     * highscore and hash setup after them rely on. Initialiser runs last.
     */
    public static void initialiseBackend(Context ctx) {
        if (!SettingsHolder.isInitialised())
        {
            ContextHolder.initialise(ctx);
            SettingsHolder.initialize(ctx);
            // Preference storage that already exists, such as one onCreate rebuilt during
            // migration, is kept.
            if (!Preferences.isInitialised()) {
                Preferences.storage = new SettingsCache(ctx, false);
            }
            PrefKeys.initPreviousVersion(AppInfo.get());
            GamePrefs.initMaxLevels();
            HighscorePreferenceManager.initialise();
            HashInitialiser.initialise();
            // A key is built only when none is held yet, so an existing key is never replaced.
            if (HashHolder.key == null) {
                byte[] initV = null;
                byte[] str;
                try {
                    str = "".getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    if (DebugFlags.enabled) {
                        DebugFlags.log("StudioLog", "UTF-8 encoding not supported on this platform", e);
                    }
                    throw new IllegalStateException("&error=UTF8_Not_Available");
                }
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    md5.reset();
                    md5.update(str);
                    initV = md5.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                String secretKey = UrlUtil.toHex(initV);
                // An MD5 digest is 16 bytes, which is 32 hex characters; any other length stops
                // initialisation with an exception.
                if (secretKey.length() != 32) {
                    throw new RuntimeException("computation!!" + secretKey.length());
                }
                HashHolder.key = HashUtils.createKey(secretKey, "");
            }
            Initialiser.initialise();
        }
    }

    @Override
    protected final void initialiseBackendAndPreferences() {
        Context context = getApplicationContext();
        initialiseBackend(context);
        initialisePreferences();
    }

    @Override
    protected final void initialisePreferences() {
        // SettingsHolder may already be set up by initialiseBackend; here it is initialised again
        // before the superclass preferences.
        SettingsHolder.initialize(getApplicationContext());
        super.initialisePreferences();
        // These keys are read with getBoolean by the options menu and by the sound and music
        // toggles.
        SettingsHolder.getDefaultPrefs().setDefault(R.string.prefKeySoundOn, true);
        SettingsHolder.getDefaultPrefs().setDefault(R.string.prefKeyGamePlayMusicOn, true);
        SettingsHolder.getDefaultPrefs().setDefault(R.string.prefKeyShowFPS, false);
        SettingsHolder.getDefaultPrefs().setDefault(R.string.prefKeyShowAchCnts, true);
        SettingsHolder.getDefaultPrefs().setDefault(R.string.prefKeyShowDiamondCounter, true);
        SettingsHolder.getDefaultPrefs().setDefault(R.string.prefKeyCreateNextRealmInBackground, true);
    }

    @Override
    public final Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), fontFileName);
        }
        return typeface;
    }

    @Override
    public final Typeface getTitleTypeface() {
        return getTypeface();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Each item's id is its MenuItems ordinal (0, 1 and 2), which onOptionsItemSelected maps
        // back with values(). MENU_COMPLETE_CURRENT_ACHIEVEMENTS is never added.
        menu.add(Menu.NONE, SlideAndFlyActivity.MenuItems.MENU_MESSAGE.ordinal(), Menu.NONE, R.string.menu_message);
        // The sound and music titles start empty; onPrepareOptionsMenu sets them each time the
        // menu opens.
        menu.add(Menu.NONE, SlideAndFlyActivity.MenuItems.MENU_ALL_SOUND.ordinal(), Menu.NONE, "");
        menu.add(Menu.NONE, SlideAndFlyActivity.MenuItems.MENU_MUSIC.ordinal(), Menu.NONE, "");
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The message item is shown only when online properties are loaded and the message number
        // is 0 or more; for example, -1 hides it.
        final boolean visible = OnlineProperties.instance != null
                && OnlineProperties.instance.getMessageNumber() >= 0;

        final MenuItem msgMenu = menu.findItem(SlideAndFlyActivity.MenuItems.MENU_MESSAGE.ordinal());
        msgMenu.setVisible(visible);

        final MenuItem soundMenuItem = menu.findItem(SlideAndFlyActivity.MenuItems.MENU_ALL_SOUND.ordinal());
        // The title names the action, not the state: with sound on, the item offers to disable it.
        final int soundTitleResId = SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeySoundOn) ? R.string.menu_sound_effects_disable
                : R.string.menu_sound_effects_enable;
        soundMenuItem.setTitle(soundTitleResId);

        final MenuItem musicMenuItem = menu.findItem(SlideAndFlyActivity.MenuItems.MENU_MUSIC.ordinal());
        final int musicTitleResId = SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeyGamePlayMusicOn) ? R.string.menu_music_disable
                : R.string.menu_music_enable;
        musicMenuItem.setTitle(musicTitleResId);
        // The music item is hidden while all sound is off, so music can only be toggled while
        // sound is on.
        musicMenuItem.setVisible(SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeySoundOn));

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Ids are split into ranges: 1000 and above store the item title as the number font, 100
        // to 999 store it as the font, and lower ids are MenuItems ordinals. For example, id 1002
        // saves its title under "NumberFontName".
        if (item.getItemId() >= 1000) {
            final String s = item.getTitle().toString();
            SettingsHolder.getDefaultPrefs().putString("NumberFontName", s);
        } else if (item.getItemId() >= 100) {
            final String s = item.getTitle().toString();
            SettingsHolder.getDefaultPrefs().putString("FontName", s);
        } else {
            SlideAndFlyActivity.MenuItems menuItems = SlideAndFlyActivity.MenuItems.values()[item.getItemId()];
            switch (menuItems) {
            case MENU_MUSIC: {
                // Flips the stored flag, then reloads the music asynchronously so the new setting
                // takes effect.
                boolean isOn = !SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeyGamePlayMusicOn);
                SettingsHolder.getDefaultPrefs().putBoolean(R.string.prefKeyGamePlayMusicOn, isOn);
                MusicPlayer musicPlayer = MusicPlayer.getInstance();
                if (musicPlayer != null) { musicPlayer.loadAsync(); }
                return true;
            }
            case MENU_ALL_SOUND: {
                boolean isOn = !SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeySoundOn);
                SettingsHolder.getDefaultPrefs().putBoolean(R.string.prefKeySoundOn, isOn);
                MusicPlayer musicPlayer = MusicPlayer.getInstance();
                // SoundToggler and the reload are updated only when a music player exists; the
                // flag is saved either way.
                if (musicPlayer != null) {
                    SoundToggler.setEnabled(isOn);
                    musicPlayer.loadAsync();
                }
                return true;
            }
            case MENU_MESSAGE: {
                MessageHelper.showMessage(this);
                return true;
            }
            case MENU_COMPLETE_CURRENT_ACHIEVEMENTS: {
                return true;
            }
            default:
                break;
            }
        }
        // Reached for font items and unmatched enum values; the handled menu items return true
        // above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the game controller only once the game has started.
        if(gameStarted) {
            gameController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is suspended before the game controller pauses; onResume undoes both in the same
        // order.
        MusicPlayer.getInstance().suspend();
        gameController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicPlayer.getInstance().unsuspend();
        gameController.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop destroys the music player, so a restart reloads the music, but only once the game
        // has started.
        if(gameStarted) {
            MusicPlayer.getInstance().loadAsync();
        }

        if (AnalyticsTracker.isEnabled()) {
            try {
                // Sends a screen view with custom dimension 1 set to the build id and dimension 2
                // set to the version name. Any failure is reported and does not stop onStart.
                getTracker().send(
                        new HitBuilders.ScreenViewBuilder()
                                .setCustomDimension(1, "" + BuildInfo.buildId)
                                .setCustomDimension(2, "" + AppInfo.get().versionName)
                                .build()
                );
                AnalyticsTracker.activity = this;
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
        // Attached again on every start.
        Logger.instance.attach(this);
    }

    @Override
    protected void onStop() {
        // The player is destroyed, and cloud data is saved, before the platform onStop runs.
        MusicPlayer.destroy();
        // Cloud sync
        CloudSync.getInstance();
        CloudSync.save(this);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass has finished destroying the activity.
        Game.resetAll();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
        // Until initialiseGameAndShowMain sets gameStarted, every key gets the default handling.
        if(!gameStarted) {
            return super.onKeyDown(keyCode, msg);
        }

        // Only the first event of a press is handled here; repeats of a held back key drop to the
        // ScreenManager branch below. The key is always consumed. If no listener and no game
        // controller handles it, the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) && msg.getRepeatCount() == 0) {
            for (final BackPressListener listener : keyListeners) {
                if (listener.onBackPressed()) {
                    return true;
                }
            }

            if(gameController != null && !gameController.onBackPressed()) {
                finish();
            }
            return true;
        }

        // system and media keys go to the game controller first, then to the default handling
        switch (keyCode) {
        case KeyEvent.KEYCODE_HOME:
        case KeyEvent.KEYCODE_CALL:
        case KeyEvent.KEYCODE_ENDCALL:
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_POWER:
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_NOTIFICATION:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        case KeyEvent.KEYCODE_MEDIA_STOP:
        case KeyEvent.KEYCODE_MEDIA_NEXT:
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
        case KeyEvent.KEYCODE_MEDIA_REWIND:
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
        case KeyEvent.KEYCODE_MUTE:
            // The game controller gets the first chance at these system and media keys; if it
            // returns false, the default handling runs.
            return gameController != null && gameController.onKeyDown(keyCode) ? true : super.onKeyDown(keyCode, msg);
        }

        // All other keys go to the ScreenManager with the event's action, followed by a render
        // request. The key counts as consumed even when no ScreenManager exists.
        if(gameStarted) {
            if(ScreenManager.getInstance() != null) {
                ScreenManager.getInstance().onKeyEvent(keyCode, msg.getAction());
                surfaceController.requestRender();
            }
            return true;
        }

        return gameController != null && gameController.onKeyDown(keyCode) ? true : super.onKeyDown(keyCode, msg);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent msg) {
        if(!gameStarted) {
            return super.onKeyUp(keyCode, msg);
        }

        // On key up, system and media keys skip the game controller and always get the default
        // handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_HOME:
        case KeyEvent.KEYCODE_CALL:
        case KeyEvent.KEYCODE_ENDCALL:
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_POWER:
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_NOTIFICATION:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        case KeyEvent.KEYCODE_MEDIA_STOP:
        case KeyEvent.KEYCODE_MEDIA_NEXT:
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
        case KeyEvent.KEYCODE_MEDIA_REWIND:
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
        case KeyEvent.KEYCODE_MUTE:
            return super.onKeyUp(keyCode, msg);
        }

        if(gameStarted) {
            if(ScreenManager.getInstance() != null) {
                ScreenManager.getInstance().onKeyEvent(keyCode, msg.getAction());
                surfaceController.requestRender();
            }
            return true;
        }

        return super.onKeyUp(keyCode, msg);
    }

    @Override
    public boolean onTrackballEvent(final MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Touches reach the ScreenManager only after the game has started and while the activity
        // is not finishing. The superclass result is returned either way.
        if (gameStarted && !isFinishing()) {
            ScreenManager.getInstance().onTouch(event);
            surfaceController.requestRender();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (gameStarted) {
            // Refreshes the surface on every focus gain or loss once the game has started.
            surfaceController.refresh();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Releases the memory held through GLRegistry when the system reports low memory.
        GLRegistry.releaseMemory();
    }

    /**
     * Static, and needs OnlineProperties.instance to be loaded. A dialog is shown when the
     * installed version is at or below the warning version or the expired version. The dialog type
     * is fixed to EXPIRED_DIALOG.
     */
    public static void showDialogs(SlideAndFlyActivity activity) {
        OnlineProperties op = OnlineProperties.instance;

        int expiredVersion = op.getExpiredVersionCode();
        int newVersion = op.getExpiredVersionCodeWarning();

        int versionCode = AppInfo.get().versionCode;

        if(versionCode <= newVersion || versionCode <= expiredVersion) {
            final SlideAndFlyActivity.Dialogs t = SlideAndFlyActivity.Dialogs.EXPIRED_DIALOG;
            final OnlineProperties op1 = OnlineProperties.instance;
            try {
                switch (t) {
                case LICENSE_INVALID_DIALOG:
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle(R.string.unlicensed_dialog_title);
                    alert.setMessage(R.string.unlicensed_server_error_dialog_body);
                    alert.setPositiveButton(R.string.button_purchase, new PurchaseButtonListener(activity));
                    alert.setNegativeButton(R.string.button_close, new DialogCloseListener(activity));
                    alert.show();
                    break;

                case DIALOG_IMPORTED_SETTINGS_FROM_OTHER_APP:
                    String title1 = "Progress Imported";
                    String body1 = "We imported your progress from the free version of Dragon, Fly! You can now uninstall that version if you like.";
                    new GameDialogBuilder(activity, true).setTitle(title1).setMessage(body1).show();
                    break;

                case DIALOG_NEW_COLOR_FOR_YOU:
                    String title2 = "New Quests and Color";
                    body1 = "We have added a bunch of new quests. Note that your dragon's level has changed to fit into the new ladder. Enjoy!";
                    new GameDialogBuilder(activity, false).setTitle(title2).setMessage(body1).withImage().show();
                    break;

                case EXPIRED_DIALOG:
                    // For example, with warning 125 and expired 110, version 120 passes the check
                    // above and 110 < 120 gives true, so the warning text is used. Version 105
                    // gives false, so the plain update text is used.
                    boolean forceOldVersion = op1.getExpiredVersionCode() < AppInfo.get().versionCode;
                    String title = op1.expiredTitle;
                    String text = op1.expiredMessage;
                    String link = op1.expiredUrl;

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);

                    // The title and body come from DialogTextHelper, given the online text and a
                    // resource id for the string.
                    String finalTitle = DialogTextHelper.getText(activity, title, R.string.expired_title);
                    builder.setTitle(finalTitle);

                    String finalMessage = DialogTextHelper.getText(activity, text, forceOldVersion ? R.string.expired_pleaseupdate_warning : R.string.expired_pleaseupdate);
                    builder.setMessage(finalMessage);
                    // The dialog cannot be cancelled. Its only button hands the link and the flag
                    // to ExpiredDialogListener.
                    builder.setCancelable(false);

                    builder.setPositiveButton(R.string.button_ok, new ExpiredDialogListener(link, activity, forceOldVersion));
                    builder.show();
                    break;
                default:
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime failures while building or showing the dialog are reported, not thrown.
                DebugLog.reportError(e);
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The player may be null after onStop destroyed it. Each of these four start methods asks
        // it to pause after a delay before the new activity starts.
        if(MusicPlayer.getInstance() != null) {
            MusicPlayer.getInstance().requestPauseOnDelay();
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        if(MusicPlayer.getInstance() != null) {
            MusicPlayer.getInstance().requestPauseOnDelay();
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        if(MusicPlayer.getInstance() != null) {
            MusicPlayer.getInstance().requestPauseOnDelay();
        }
        super.startActivityFromChild(child, intent, requestCode);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        if(MusicPlayer.getInstance() != null) {
            MusicPlayer.getInstance().requestPauseOnDelay();
        }
        return super.startActivityIfNeeded(intent, requestCode);
    }

    @Override
    public final void onGameStopped() {
        super.onGameStopped();
        // Cleared after the superclass has handled the stop.
        GLRegistry.signedIn = false;
    }

    @Override
    public final void onSignInFailed() {
        // The toast appears only when the helper has recorded a failure; the flag is cleared
        // either way.
        if (gameHelper.signInFailure != null) {
            Toaster.show("Sign in to google services failed");
        }
        GLRegistry.signedIn = false;
        super.onSignInFailed();
    }

    @Override
    public final void onSignInSucceeded() {
        // Game services are connected with the API client and the multiplayer settings before
        // anything else happens.
        GameServicesHolder.instance.connect(getApiClient(), gameController.settings);
        GLRegistry.signedIn = true;
        // When an invitation is pending, only the invitation is accepted. The cloud load, the
        // signed-in event and the superclass callback are skipped.
        if(getInvitation() != null) {
            gameController.settings.acceptInvitation(getInvitation());
        } else {
            CloudSync.getInstance().load(this, new SignInCallback(this));
            eventHandler.onSignedIn();
            super.onSignInSucceeded();
        }
    }

    /** Asks the ads for a new banner. */
    public void refreshAds() {
        AdManager.get().refresh();
    }

    public static void initialiseGameAndShowMain(SlideAndFlyActivity activity) {
        // Does nothing more if the activity is finishing once the backend has been made sure of.
        DebugFlags.logLifecycle(activity, activity.lifecycleTag, "delayedInitialiseShowMain");
        activity.ensureBackendInitialised();
        if(!activity.isFinishing()) {
            int newVersion = OnlineProperties.instance.getMessageNumber();
            boolean disablePrompts = false;
            AndroidPreferences defaultPrefs = SettingsHolder.getDefaultPrefs();
            // For example, an online message number of 7 with a stored 5 shows the message, stores
            // 7 and disables prompts on the main screen. A value of -1 clears the stored version,
            // and an equal or lower value does nothing.
            if(newVersion > defaultPrefs.getMessageVersion()) {
                // the message for the newer version is shown now
                disablePrompts = true;
                MessageHelper.showMessage(activity);
                defaultPrefs.setMessageVersion(newVersion);
            } else if(newVersion == -1) {
                defaultPrefs.clearMessageVersion();
            }

            activity.gameController.showMain(disablePrompts);
            new ShowMainTask(activity).start(activity);

            GLRegistry.initialise();

            // Set only after the main screen and GLRegistry are ready; from here on, input events
            // are routed to the game.
            activity.gameStarted = true;
            if (activity.active && !activity.isFinishing()) {
                // Iterates over a copy, so a listener can change updateListeners while it runs.
                for (final UpdateListener updateListener : Lists.newArrayList(activity.updateListeners)) {
                    updateListener.onUpdate();
                }
            }
        }
    }

    /**
     * Static setup that runs before the main screen is shown. It records versions, starts
     * initialisation and loading, and then queues a timed callback so that loading takes at least
     * a minimum time.
     */
    public static void initialiseGame(SlideAndFlyActivity activity) {
        DebugFlags.logLifecycle(activity, activity.lifecycleTag, "delayedInitialise");
        activity.ensureBackendInitialised();
        long uptimeMs1 = SystemClock.uptimeMillis();

        Context appContext = activity.getApplicationContext();
        int currentVersionCode = AppInfo.get().versionCode;
        {
            AndroidPreferences defaultPrefs = SettingsHolder.getDefaultPrefs();
            // Done only once per install: the version recorded by the last run, or 0, is saved
            // under initialVersionKey before it is overwritten below.
            if (!defaultPrefs.contains(initialVersionKey)) {
                final int previousVersionCode = Preferences.get().getValue(PrefKeys.previousVersionPref);

                defaultPrefs.putInt(initialVersionKey, previousVersionCode);
                "__".equals(Logger.getText());
                Logger.instance.show(Logger.getText().toUpperCase(Locale.US) + "", 5);
            }
            // From now on, the stored previous version is the current one. The next onCreate
            // compares against it, so each migration runs only once.
            Preferences.get().setValue(PrefKeys.previousVersionPref, currentVersionCode);
            // Counts one more start on every call.
            Preferences.get().addInt(PrefKeys.localActStartsPref, 1);

            new InitialisationTask(activity, appContext).start(activity);

            activity.gameController.initialise();

            // download the online properties at most once a day
            OnlineProperties.getInstance().refresh(activity);
        }
        GLRegistry.activity = activity;
        ContentResolver cr = activity.getContentResolver();
        String dateFormat = Settings.System.getString(cr, Settings.System.DATE_FORMAT);
        DateFormatHelper.setDateFormat(dateFormat);
        LocationManager locationMg = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        LocationHelper.initialise(locationMg, new Geocoder(appContext, Locale.ENGLISH), appContext);

        activity.gameController.startLoading();
        // Players with fewer than 5 games get a 6000 ms minimum; everyone else gets 3000 ms.
        final int waitTimeInMs = ((Counter) Preferences.get().getValue(
                PrefKeys.gamesPlayedPref)).intValue() < 5 ? 6000 : 3000;
        AnalyticsTracker.trackEvent("started_df", "ach_level:" + AchievementLevels.getLevel(), GooglePlayServicesCheck.isUsingGoogle() ? "using_google" : "not_using_google", 1L, activity);
        long uptimeMs2 = SystemClock.uptimeMillis();
        // wait out the rest of the loading time before showing the main screen
        final int realWaitTime = (int) Math.max(0, waitTimeInMs - (uptimeMs2 - uptimeMs1));
        final TimedRunnable timedRunnable = new TimedRunnable(activity, realWaitTime, 8000, new InitialisedCallback(activity));
        // The callback is queued on the surface controller, not on the handler field.
        activity.surfaceController.queue(timedRunnable);
    }

    /**
     * Ordinals are used as menu item ids. Reordering the constants changes the ids, and there must
     * be fewer than 100 of them, or onOptionsItemSelected treats them as font items.
     */
    public enum MenuItems {
        MENU_MESSAGE,
        MENU_ALL_SOUND,
        MENU_MUSIC,
        MENU_COMPLETE_CURRENT_ACHIEVEMENTS
    }

    /**
     * Its size sets dialogCount.
     */
    public enum Dialogs {
        EXPIRED_DIALOG,
        DIALOG_IMPORTED_SETTINGS_FROM_OTHER_APP,
        LICENSE_INVALID_DIALOG,
        DIALOG_NEW_COLOR_FOR_YOU
    }
}
