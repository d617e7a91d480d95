/*
 * Static logging front end around a CrashReporter. Once initLogging has stored the reporter and
 * set debugMode, the log and key methods forward text, custom key values and exceptions to it.
 * Before that, each call that checks debugMode does nothing, except logPrint, which writes to
 * Logcat when AppInfo allows logging. The static flags startupLogged and verCodeLogged make the
 * startup timestamp and the version codes go out once while they stay set. reportException can
 * also rethrow in debug or test builds so that errors surface at once.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;

import com.google.common.base.Throwables;

import dk.lantevik.androidapi16.MemoryInfoSdk16;
import dk.lantevik.resources.CloudPrefKey;
import dk.lantevik.resources.SettingsHolder;

import java.util.Date;

public class DebugLog {

	/**
	 * The logger used for the current session.
	 */
	public static CrashReporter logger;
	
	/**
	 * Set only by initLogging; while it is false every call guarded by it is skipped, so logger
	 * may still be null then.
	 */
	public static boolean debugMode;
	
	public static boolean startupLogged;
	
	public static boolean verCodeLogged;
	
	public static boolean appInitialized;
	
	public static boolean enforceInit = true;
	
	/**
	 * Throws when enforceInit is on and neither appInitialized nor debugMode has been set.
	 */
	public static void checkInitialized() {
		if (enforceInit && !appInitialized && !debugMode) {
			throw new IllegalStateException("Please initialize Crashlytics from Application");
		}
	}
	
	public static void logActivityMemory(Activity activity) {
		logMemoryInfo(activity);
	}
	
	public static void log(String log) {
		if (debugMode) {
			logger.log(log);
		}
		AppInfo.get().isLogEnabled();
	}
	
	public static void logApiLevel() {
		if (debugMode) {
			CrashReporter.getInstance().setStringKey("Api", Build.VERSION.SDK);
		}
	}
	
	public static void logBoolean(String name, boolean value) {
		if (debugMode) {
			logger.setBoolKey(name, value);
		}
	}
	
	/**
	 * Show the certificate key details.
	 */
	public static void logCertificate(Context context) {
		if (debugMode) {
			CrashReporter.getInstance().setStringKey("Certificate", CertificateUtils.getCertificateInfo(context));
		}
	}
	
	/**
	 * The first version code falls back to 0 when its key is absent. The last one comes from the
	 * cloud preference and is unboxed, so a null value there would throw. verCodeLogged then
	 * blocks every later call.
	 */
	public static void logVersionCodes(Context context, String firstVersionKey, CloudPrefKey lastVersionKey) {
		if (debugMode && !verCodeLogged) {
			PreferenceStore sharedPreferences = SettingsHolder.getDefaultPrefs();
			int verCode = 0;
			if (SettingsHolder.getDefaultPrefs().contains(firstVersionKey)) {
				verCode = sharedPreferences.getInt(firstVersionKey);
			}
			logInt("FirstVerCode", verCode);
			logInt("LastVerCode", (Integer) Preferences.get().getValue(lastVersionKey));
			verCodeLogged = true;
		}
	}
	
	/**
	 * Logs a warning.
	 * 
	 * @param warning the warning text.
	 */
	public static void logWarning(String tag, String warning) {
		logPrint(Log.WARN, tag, warning);
	}
	
	public static void logException(Throwable throwable) {
		if (debugMode) {
			logger.recordException(throwable);
		}
	}
	
	/**
	 * In debug mode the message becomes a crash-report breadcrumb made of the priority number, a
	 * slash, the tag and the text; for example, logWarning("Net", "slow") gives "5/Net slow",
	 * since Log.WARN is 5.
	 */
	public static void logPrint(int priority, String tag, String str) {
		if (debugMode) {
			log(priority + "/" + tag + " " + str);
		} else {
			AppInfo settings = AppInfo.get();
			if (settings.isLogEnabled()) {
				Log.println(priority, tag, str);
			}
		}
	}
	
	public static void logFloat(String name, float value) {
		if (debugMode) {
			logger.setFloatKey(name, value);
		}
	}
	

	
	/**
	 * Shows the game screen size.
	 * 
	 * @param viewWidth the view width.
	 * @param viewHeight the view height.
	 * @param gameWidth the game width.
	 * @param gameHeight the game height.
	 */
	public static void logGameScreen(int viewWidth, int viewHeight,
			float gameWidth, float gameHeight) {
		new StringBuilder().append("GameScreen viewWidth/viewHeight ").append(viewWidth).append("x").append(viewHeight);
		new StringBuilder().append("GameScreen gameWidth/gameHeight ").append(gameWidth).append("x").append(gameHeight);
		if (debugMode) {
			logInt("viewWidth", viewWidth);
			logInt("viewHeight", viewHeight);
			logFloat("gameWidth", gameWidth);
			logFloat("gameHeight", gameHeight);
		}
	}
	
	public static void logInt(String name, int value) {
		if (debugMode) {
			logger.setIntKey(name, value);
		}
	}
	
	public static void logCloudDeviceCount(int count) {
		if (debugMode) {
			logInt("cloudDeviceCount", count);
		}
	}
	
	/**
	 * Logs total device memory (only where MemoryInfoSdk16 reports the API available), the heap
	 * limit, the low-memory flag and the current private dirty memory.
	 */
	public static void logMemoryInfo(Activity activity) {
		if (debugMode) {
			ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(activity);
			if (MemoryInfoSdk16.isApiAvailable()) {
				long mem = MemoryInfoSdk16.getTotalMem(memoryInfo);
				String memCount = MemoryUtils.formatBytes(mem);
				logString("MemKernelTotal", memCount);
			}
			long max = Runtime.getRuntime().maxMemory();
			String memCount = MemoryUtils.formatBytes(max);
			logString("MemMaxAllow", memCount);
			boolean lowMemory = memoryInfo.lowMemory;
			logBoolean("MemLow", lowMemory);
			Debug.MemoryInfo memoryInfo2 = MemoryUtils.getDebugMemoryInfo(activity);
			// The three private-dirty counts are in kilobytes, so the sum times 1024 gives bytes;
			// for example, 10000 + 5000 + 1000 KB becomes 16,384,000 bytes. The 1024L keeps the
			// multiplication in long.
			long currMem = (memoryInfo2.dalvikPrivateDirty + memoryInfo2.nativePrivateDirty + memoryInfo2.otherPrivateDirty) * 1024L;
			String memCount2 = MemoryUtils.formatBytes(currMem);
			logString("MemUseTotal", memCount2);
		}
	}
	
	public static void logString(String name, String value) {
		if (debugMode) {
			logger.setStringKey(name, value);
		}
	}
	
	/**
	 * Always asks for a rethrow, so in debug or test builds the throwable escapes to the caller.
	 */
	public static void reportError(Throwable throwable) {
		reportException(throwable, true);
	}
	
	/**
	 * Records the throwable when in debug mode. A rethrow happens only when AppInfo exists, debug
	 * or test mode is on and rethrow is true: RuntimeException and Error are thrown unchanged, and
	 * anything else is wrapped in a RuntimeException. Otherwise the throwable is swallowed after
	 * any recording.
	 */
	public static void reportException(Throwable throwable, boolean rethrow) {
		AppInfo settings = AppInfo.get();
		if (debugMode) {
			logException(throwable);
		}
		if (settings != null && (settings.debugEnabled || settings.testMode)) {
			if (rethrow) {
				Throwables.propagateIfInstanceOf(throwable, RuntimeException.class);
				Throwables.propagateIfInstanceOf(throwable, Error.class);
				throw new RuntimeException(throwable);
			}
		}
	}
	
	/**
	 * Init the logging system.
	 */
	public static void initLogging(Context context) {
		if (enforceInit) {
			AppInfo settings2 = AppInfo.get();
			boolean logToLogiCat = settings2.debugEnabled;
		}
		// Order matters here: the reporter is enabled, started and stored in logger before
		// debugMode turns on, because every guarded helper below dereferences logger once
		// debugMode is true.
		CrashReporter.getInstance().setCollectionEnabled(true);
		CrashReporter.getInstance().start();
		logger = CrashReporter.getInstance();
		debugMode = true;
		logCertificate(context);
		logApiLevel();
		// The Secure android_id setting is stored as the DeviceId key.
		String str = Settings.Secure.getString(context.getContentResolver(), "android_id");
		logger.setStringKey("DeviceId", str);
		logger.setStringKey("isInstant", "" + (AppInfo.get().instant));
		// The timestamp is written in UTC with milliseconds, and only on the first call, since
		// startupLogged stays set afterwards.
		if (!startupLogged) {
			logger.log(Utility.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss.S", "UTC"));
			startupLogged = true;
		}
	}
}
