/*
 * Checks the three sources OnlineProperties reads from, in order: the values bundled with the app,
 * a download, and the copy a new instance reads back from storage; a malformed download must then
 * leave the kept values alone. The download comes from a file in a temporary folder that baseUrl
 * points at. The download helper waits on the background future and then drains the main looper,
 * so results posted back to the UI thread have landed before any assertion. Static state (the
 * singleton, baseUrl, Preferences.storage, the debug flag) is set by hand because it outlives a
 * single test.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.valdatro.slideandfly.R;

import dk.lantevik.resources.SettingsHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlinePropertiesTest {
    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    @Test
    public void loadsBundledThenDownloadedThenCachedAndKeepsThemOnAMalformedDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initialise(app);
        SettingsHolder.initialize(app);
        // Preferences are cleared and storage is replaced with a new SettingsCache, so no values
        // kept by an earlier test are read back.
        SettingsHolder.getDefaultPrefs().clear();
        Preferences.storage = new SettingsCache(app, false);
        // The singleton is dropped so the test does not start from an instance left over from
        // another test.
        OnlineProperties.instance = null;
        OnlineProperties.initialize(app.getResources(), "slideandfly.properties", R.string.staticOnlineProperty, false);
        OnlineProperties properties = OnlineProperties.getInstance();
        // With nothing downloaded yet, both numbers read -1.
        assertEquals(-1, properties.getMessageNumber());
        assertEquals(-1, properties.getExpiredVersionCode());

        File file = server.newFile("slideandfly.properties");
        // The .trial keys are the ones the message and message number are read from below.
        Files.write(file.toPath(), "message.trial=Hello\nmessageNumber.trial=3\nexpiredVersionCode=50\n".getBytes(StandardCharsets.ISO_8859_1));
        // A file: URI to the folder makes the download read the file just written.
        OnlineProperties.baseUrl = server.getRoot().toURI().toString();
        // A set-up activity is needed both to start the refresh and to host the message dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        download(properties, activity);
        assertEquals(3, properties.getMessageNumber());
        assertEquals(50, properties.getExpiredVersionCode());
        MessageHelper.showMessage(activity);
        assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A second instance built from the same storage must already have the message, so the
        // download was kept and not only held in memory.
        OnlineProperties.instance = null;
        OnlineProperties.initialize(app.getResources(), "slideandfly.properties", R.string.staticOnlineProperty, false);
        properties = OnlineProperties.getInstance();
        assertEquals("Hello", properties.getMessage());

        // a malformed download is dropped and the cached properties stay
        Files.write(file.toPath(), "message.trial=\\uZZZZ\n".getBytes(StandardCharsets.ISO_8859_1));
        // The flag is static, so it is set only around this download and cleared at once;
        // otherwise it would leak into later tests.
        DebugFlags.FORCE_ONLINE_REFRESH = true;
        download(properties, activity);
        DebugFlags.FORCE_ONLINE_REFRESH = false;
        assertEquals("Hello", properties.getMessage());
        assertEquals(3, properties.getMessageNumber());
    }

    /**
     * Starts a refresh and waits up to ten seconds for the downloader's future. Idling the main
     * looper then runs whatever the download posted back to the UI thread.
     */
    private static void download(OnlineProperties properties, Activity activity) throws Exception {
        properties.refresh(activity);
        properties.propertiesDownloader.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
