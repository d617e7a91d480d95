/*
 * Keeps one process-wide set of remote key/value settings, with typed lookups and derived message
 * and expiry fields. The constructor seeds the set from a cached preference string and falls back
 * to a compiled string resource when that parses empty, then applies it. refresh starts a
 * PropertiesDownloader for baseUrl plus path, at most about once a day unless debug mode or a
 * forcing flag is on. Its post-execute step applies, caches and marks loading finished.
 * applyProperties recomputes the derived fields under the object lock, then notifies a copy of the
 * listener list outside that lock.
 */
package app.core;

import android.app.Activity;
import android.content.res.Resources;

import com.google.common.base.Strings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class OnlineProperties {
   /**
    * Set only by initialize and null until then; volatile so threads calling getInstance see the
    * fully constructed object.
    */
   public static volatile OnlineProperties instance = null;
   /**
    * Joined directly with path in refresh, so it needs a trailing slash; the JVM system property
    * onlineProperties.baseUrl overrides it.
    */
   public static String baseUrl = System.getProperty("onlineProperties.baseUrl", "https://gamestudio.example/");
   /**
    * Selects the ".full" or ".trial" key suffix in applyProperties.
    */
   public final boolean full;
   public int expiredVersionCode;
   public int expiredVersionCodeWarning;
   public int expiredVersionCodeReset;
   public String expiredUrl;
   public String expiredTitle;
   public String expiredMessage;
   public String message;
   public String message2;
   public String message2Url;
   public String message2ButtonName;
   public int messageNumber;
   public boolean messageGoToMarket;
   public int messageMinVersionCode;
   public int messageMaxVersionCode;
   /**
    * Holds OnlinePropertiesListener entries and is guarded by this object's lock; notification
    * iterates a copy, not this list.
    */
   public final List listeners;
   public final String path;
   public Properties properties;
   public boolean finishedLoading;
   public PropertiesDownloader propertiesDownloader;
   public boolean refreshing;
   /**
    * Epoch milliseconds of the last successful cache write, read from preferences; refresh
    * compares it against a 24-hour window of 86,400,000 ms.
    */
   public long lastRefreshTime;

   public static OnlineProperties getInstance() {
      return instance;
   }

   /**
    * Must run on the main thread. Only the first call builds the instance, and later calls ignore
    * their arguments, yet every call drops all registered listeners, so listeners must be added
    * again afterwards.
    */
   public static void initialize(Resources resources, String path, int resId, boolean full) {
      ThreadGuard.assertMain();
      if (instance == null) {
         instance = new OnlineProperties(resources, path, resId, full);
      }

      instance.clearListeners();
   }

   private OnlineProperties(Resources resources, String path, int resId, boolean full) {
      // The -1 thresholds and the Integer.MAX_VALUE upper bound match the defaults applyProperties
      // uses when keys are absent, meaning no expiry and no version limit.
      this.expiredVersionCode = -1;
      this.expiredVersionCodeWarning = -1;
      this.expiredVersionCodeReset = -1;
      this.expiredUrl = "";
      this.expiredTitle = "";
      this.expiredMessage = "";
      this.message = "";
      this.message2 = "";
      this.message2Url = "";
      this.message2ButtonName = "";
      this.messageNumber = -1;
      this.messageGoToMarket = false;
      this.messageMinVersionCode = -1;
      this.messageMaxVersionCode = Integer.MAX_VALUE;
      this.listeners = new ArrayList();
      this.path = path;
      this.full = full;
      Preferences prefs = Preferences.get();
      // The cast unboxes to long, so the stored preference must be a non-null Long.
      this.lastRefreshTime = (Long) prefs.getValue(PrefKeys.offlinePropsTimestampPref);
      String cached = (String)prefs.getValue(PrefKeys.onlinePropertiesPref);
      this.properties = this.parseProperties(cached, "Cached OnlineProperties: ");
      // A cache that is empty or failed to parse falls back to the string resource resId, so a
      // first launch still starts from a shipped baseline.
      if (this.properties.isEmpty()) {
         String compiled = resources.getString(resId);
         this.properties = this.parseProperties(compiled, "Static compiled OnlineProperties: ");
      }

      // finishedLoading stays false here; only a successful download in applyDownloaded sets it.
      this.applyProperties(this.properties, false);
      if (DebugFlags.VERBOSE_LOGGING) {
		new StringBuilder().append("Loaded cached online properties: ").append(this.properties).append("");
      }

   }

   /**
    * Example: a last refresh 90,000,000 ms ago exceeds 86,400,000 and starts a download; one
    * 3,600,000 ms ago is skipped unless debug mode or FORCE_ONLINE_REFRESH is on.
    */
   public void refresh(Activity activity) {
      ThreadGuard.assertMain();
      long now = System.currentTimeMillis();
      long passed = now - this.lastRefreshTime;
      boolean doRefresh = passed > 86400000L;
      if (DebugFlags.VERBOSE_LOGGING) {
		new StringBuilder().append("onlineproperties.refresh(), time passed:").append((float)passed / 1000.0F).append("s, doRefresh=").append(doRefresh).append(", doItAnyway=").append(DebugFlags.FORCE_ONLINE_REFRESH);
      }

      if (doRefresh || AppInfo.get().debugMode || DebugFlags.FORCE_ONLINE_REFRESH) {
         PropertiesDownloader propertiesDownloader;
         // Both flags change together under the same lock that the synchronized getters and
         // waitForRefresh use.
         synchronized(this) {
            this.setRefreshing(true);
            this.setFinishedLoading(false);
         }

         propertiesDownloader = this.propertiesDownloader = new PropertiesDownloader();
         // allows another attempt after five minutes unless the download succeeds
         this.lastRefreshTime = System.currentTimeMillis() - 86100000L;
         // The downloader reads only the first array element as the URL.
         propertiesDownloader.execute(activity, new String[]{baseUrl + this.path});
      }

   }

   /**
    * Reads .properties text through the platform default charset, so propertiesString must be
    * non-null. On an IOException the partial result is discarded and an empty set returned, which
    * the constructor treats as a cache miss.
    */
   public final Properties parseProperties(String propertiesString, String logMessage) {
      Properties properties = new Properties();
      ByteArrayInputStream stream = new ByteArrayInputStream(propertiesString.getBytes());

      try {
         properties.load(stream);
      } catch (IOException e) {
         DebugFlags.error("GameStudio", "failed loading cached online properties", e);
         properties = new Properties();
      }

      if (DebugFlags.VERBOSE_LOGGING) {
         new StringBuilder().append(logMessage).append(properties);
      }

      return properties;
   }

   /**
    * True only when the second message, its button name and its link are all non-empty.
    */
   public boolean hasMessage2() {
      return !Strings.isNullOrEmpty(this.message2) && !Strings.isNullOrEmpty(this.message2ButtonName) && !Strings.isNullOrEmpty(this.message2Url);
   }

   /**
    * The new listener is called once right away, while the lock is held, so it sees values applied
    * before it registered.
    */
   public synchronized void addListener(OnlinePropertiesListener listener) {
      this.listeners.add(listener);
      listener.onPropertiesUpdated(this);
   }

   public final synchronized void clearListeners() {
      this.listeners.clear();
   }

   public synchronized boolean getBoolean(String key, boolean defaultValue) {
      // Booleans are read as integers: "1" or "2" gives true and "0" gives false, while "true"
      // fails to parse and yields the default.
      return this.getIntProperty(this.properties, key, defaultValue?1:0, true) != 0;
   }

   public String getExpiredMessage() {
      return this.expiredMessage;
   }

   public String getExpiredTitle() {
      return this.expiredTitle;
   }

   public String getExpiredUrl() {
      return this.expiredUrl;
   }

   public synchronized int getExpiredVersionCode() {
      return this.expiredVersionCode;
   }

   public synchronized int getExpiredVersionCodeWarning() {
      return this.expiredVersionCodeWarning;
   }

   public synchronized int getInt(String key, int defaultValue) {
      return this.getIntProperty(this.properties, key, defaultValue, true);
   }

   /**
    * Same lookup as getInt, but a missing key is never reported.
    */
   public synchronized int getIntQuiet(String key, int defaultValue) {
      return this.getIntProperty(this.properties, key, defaultValue, false);
   }

   public synchronized String getMessage() {
      return this.message;
   }

   public String getMessage2() {
      return this.message2;
   }

   public String getMessage2ButtonName() {
      return this.message2ButtonName;
   }

   public String getMessage2Url() {
      return this.message2Url;
   }

   public synchronized boolean isMessageGoToMarket() {
      return this.messageGoToMarket;
   }

   public synchronized int getMessageNumber() {
      return this.messageNumber;
   }

   public synchronized String getString(String key, String defaultVal) {
      return this.properties.getProperty(key, defaultVal);
   }

   public synchronized boolean isFinishedLoading() {
      if (DebugFlags.TRACE_LOGGING) {
         DebugFlags.debug("GameStudio", "onlineProps.isFinishedLoading " + this.finishedLoading);
      }

      return this.finishedLoading;
   }

   public final synchronized void setFinishedLoading(boolean finishedLoading) {
      this.finishedLoading = finishedLoading;
   }

   public final synchronized void setRefreshing(boolean refreshing) {
      this.refreshing = refreshing;
   }

   /**
    * Blocks the caller for up to timeout milliseconds while holding this object's lock, but only
    * while a download is in flight. A timeout, execution failure or interruption is ignored, so
    * callers should check isFinishedLoading afterwards.
    */
   public synchronized void waitForRefresh(long timeout) {
      if (this.refreshing) {
         try {
            this.propertiesDownloader.get(timeout, TimeUnit.MILLISECONDS);
         } catch (TimeoutException | ExecutionException | InterruptedException e) {
         }
      }

   }

   /**
    * Needs a completed download, not just cached or compiled values, before fpHighScoreEnabled
    * counts; a missing key gives false.
    */
   public boolean isHighScoreEnabled() {
      return this.isFinishedLoading() && this.getBoolean("fpHighScoreEnabled", false);
   }

   /**
    * With full true, the message text comes from "message.full", otherwise from "message.trial";
    * the three expiry version codes use unsuffixed keys shared by both editions.
    */
   public final void applyProperties(Properties properties, boolean downloaded) {
      String suffix;
      List<OnlinePropertiesListener> listenersCopy;
      synchronized(this) {
         this.properties = properties;
         if (this.full) {
            suffix = ".full";
         } else {
            suffix = ".trial";
         }

         this.message = this.trimOrNull(properties.getProperty("message" + suffix, ""));
         this.message2 = this.trimOrNull(properties.getProperty("message2" + suffix, ""));
         this.message2Url = this.trimOrNull(properties.getProperty("message2.url" + suffix, ""));
         this.message2ButtonName = this.trimOrNull(properties.getProperty("message2.buttonname" + suffix, ""));
         this.messageNumber = this.getIntProperty(properties, "messageNumber" + suffix, -1, false);
         this.messageGoToMarket = getBooleanProperty(properties, "messageGoToMarket" + suffix);
         this.messageMinVersionCode = this.getIntProperty(properties, "messageMinVersionCode" + suffix, -1, false);
         this.messageMaxVersionCode = this.getIntProperty(properties, "messageMaxVersionCode" + suffix, Integer.MAX_VALUE, false);
         // Clears every message field when there is no text or the running versionCode lies
         // outside [min, max]; for example min 40, max 50 and versionCode 52 hide the message
         // because 50 < 52.
         if (this.message == null || "".equals(this.message) || this.messageMinVersionCode > AppInfo.get().versionCode || this.messageMaxVersionCode < AppInfo.get().versionCode) {
            this.messageNumber = -1;
            this.message = "";
            this.message2 = "";
            this.message2ButtonName = "";
            this.message2Url = "";
         }

         this.expiredTitle = this.trimOrNull(properties.getProperty("expired.title" + suffix, ""));
         this.expiredMessage = this.trimOrNull(properties.getProperty("expired.message" + suffix, ""));
         this.expiredUrl = this.trimOrNull(properties.getProperty("expired.url" + suffix, ""));
         this.expiredVersionCode = this.getIntProperty(properties, "expiredVersionCode", -1, false);
         this.expiredVersionCodeWarning = this.getIntProperty(properties, "expiredVersionCodeWarning", -1, false);
         this.expiredVersionCodeReset = this.getIntProperty(properties, "expiredVersionCodeReset", -1, false);
         // Copying inside the lock lets callbacks run outside it, so a listener can add or clear
         // listeners without a ConcurrentModificationException.
         listenersCopy = new ArrayList(this.listeners);
      }

      // Listener callbacks must happen on the main thread; the check runs only after the fields
      // are already updated.
      ThreadGuard.assertMain();
      Iterator<OnlinePropertiesListener> iterator = listenersCopy.iterator();

      while(iterator.hasNext()) {
         iterator.next().onPropertiesUpdated(this);
      }

   }

   /**
    * Writes the set in .properties format to the preference the constructor reads back, then
    * stamps lastRefreshTime so the next refresh waits a full day. If store throws, neither
    * preference is written.
    */
   public final void cacheProperties(Properties properties) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         properties.store(stream, null);
         stream.flush();
         String stored = stream.toString();
         Preferences.get().setValue(PrefKeys.onlinePropertiesPref, stored);
         this.lastRefreshTime = System.currentTimeMillis();
         Preferences.get().setValue(PrefKeys.offlinePropsTimestampPref, this.lastRefreshTime);
         if(DebugFlags.VERBOSE_LOGGING) {
			new StringBuilder().append("Received new online properties and stored in cache: ").append(stored.replaceAll("\n", "\\\\n"));
         }
      } catch (IOException e) {
         DebugFlags.error("GameStudio", "failed loading cached online properties", e);
      }

   }

   public static boolean getBooleanProperty(Properties properties, String key) {
      // Only "true", in any case and with surrounding spaces trimmed, gives true; a missing key
      // passes null, which parseBoolean treats as false.
      return Boolean.parseBoolean(trimOrNull(properties.getProperty(key)));
   }

   /**
    * Returns the trimmed integer, or defaultValue when the key is missing, empty or not an int;
    * for example " 42 " gives 42, while "4x" gives the default and may log a warning. A missing
    * key is reported only when warnIfMissing, debug mode and info logging are all on.
    */
   public static int getIntProperty(Properties properties, String key, int defaultValue, boolean warnIfMissing) {
      String s = properties.getProperty(key);
      if(s != null && !"".equals(s)) {
         try {
            defaultValue = Integer.parseInt(s.trim());
         } catch (NumberFormatException e) {
            if(DebugFlags.ERROR_LOGGING || AppInfo.get().debugMode) {
				DebugFlags.warn("GameStudio", "Invalid value for online property: " + key + ", value was:" + s + ", defaultvalue=" + defaultValue);
            }
         }
      } else if(warnIfMissing && AppInfo.get().debugMode && DebugFlags.INFO_LOGGING) {
		DebugFlags.warn("GameStudio", "Missing online property: " + key + ", defaultvalue=" + defaultValue);
      }

      return defaultValue;
   }

   public static String trimOrNull(String string) {
      return string != null?string.trim():null;
   }

   /**
    * doInBackground fetches and parses the file, and onPostExecute passes the result, which may be
    * null, to applyDownloaded, which requires the main thread.
    */
   public class PropertiesDownloader extends BackgroundTask {
      /**
       * Every failure yields null instead of throwing, so callers see failure only as a null
       * result.
       */
      public Properties fetchProperties(String... paths) {
         try {
            // The new name stays on this thread after the task ends.
            Thread.currentThread().setName("NetworkThreadPoolExecutor-OnlineProp");
            String file = paths[0];
            if(DebugFlags.INFO_LOGGING) {
               new StringBuilder().append("Using online-property file: ").append(file);
            }

            return this.downloadProperties(file);
         } catch (IOException e) {
            boolean logErrors = DebugFlags.ERROR_LOGGING;
         } catch (Exception e) {
            if(DebugFlags.ERROR_LOGGING) {
               DebugFlags.error("GameStudio", "Error ocurred fetching online-property file", e);
            }
         }

         return null;
      }

      /**
       * refreshing is cleared even when the download failed, but finishedLoading then stays false
       * and lastRefreshTime keeps its five-minutes-before-due value, so refresh can retry soon. On
       * success, listeners notified inside applyProperties still see isFinishedLoading false,
       * because the flag is set last.
       */
      public void applyDownloaded(Properties properties) {
         ThreadGuard.assertMain();
         OnlineProperties.this.setRefreshing(false);
         if(properties != null) {
            OnlineProperties.this.applyProperties(properties, true);
            OnlineProperties.this.cacheProperties(properties);
            OnlineProperties.this.setFinishedLoading(true);
            if(DebugFlags.INFO_LOGGING) {
				new StringBuilder().append("Downloaded online properties: ").append(properties);
            }
         }

      }

      /**
       * Opens the URL with default connection settings and closes the stream in finally even if
       * parsing throws; an IOException propagates to fetchProperties.
       */
      public final Properties downloadProperties(String address) throws IOException {
         URL url = new URL(address);
         Properties properties = new Properties();
         InputStream stream = url.openStream();

         try {
            properties.load(stream);
         } finally {
            stream.close();
         }

         return properties;
      }

	   @Override
	   public Object doInBackground(Object[] object) {
			// The cast requires the execute arguments to be a String[], as refresh supplies.
			return this.fetchProperties((String[]) object);
	   }

	   @Override
	   public void onPostExecute(Object object) {
			this.applyDownloaded((Properties) object);		
	   }
   }
}
