package app.core;

import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * AdMob test devices.
 */
public class TestDevices {
	
	/**
	 * Filled once at class load. getTestDeviceIds hands out a read-only view of this list.
	 */
	public static final ArrayList<String> testDeviceIds = new ArrayList<String>();
	
	static {
        testDeviceIds.add("ED6DB96548055FA08F3927830AC44653");
        testDeviceIds.add("28EEEC3A192409A101D1AF597B0E26BA");
        testDeviceIds.add("172F8D20722C01DC4A219E69F752F2E6");        
        testDeviceIds.add("FCD8167CC2447AE9C1B88B47E948F412");
        testDeviceIds.add("2A053E6594F225D876979B98945F143D");
        testDeviceIds.add("9D5FB00C522DA80D28CF1CDE0EC5D0BE");
        testDeviceIds.add("CFD303F6F94EC10FA53A783A1E74D2AE");
        testDeviceIds.add("BAD217D601BCA6BA65051495D11F896F");
        testDeviceIds.add("B70B08EE7ED340245194C955F1B6907B");
        testDeviceIds.add("D557C20B806C040B8DDF45F6F7410626");
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
    }
	
	/**
	 * Return a list of test device Ids.
	 * 
	 * @return List of test device Ids.
	 */
	public static List<String> getTestDeviceIds() {
		// The view reflects later changes to the backing list rather than copying it.
		return Collections.unmodifiableList(testDeviceIds);
	}
	
	/**
	 * Check if we're in test mode (rather than deployment mode).
	 * 
	 * @return True if we're in test mode.
	 */
	public static boolean isTestMode() {
		// Test mode needs both the settings debug flag and the testAds flag.
		Settings2 settings = Settings2.getInstance();
		if (settings.debugEnabled && DebugFlags.testAds) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Apply the test devices to the AdMob request builder.
	 * 
	 * @param builder The AdMob builder object.
	 */
	public static void applyTestDevices(RequestConfiguration.Builder builder) {
		// Device ids are applied only in test mode, and otherwise the builder is left untouched.
		if (isTestMode()) {	
			DebugFlags.log("FpAds TestDevices", "WARNING Admob in test mode, on certain dev-phones - check before clicking ads - To find DeviceId search logcat info-log for 'to get test ads on this device.' - see also https://developers.google.com/admob/android/test-ads");
			builder.setTestDeviceIds(TestDevices.getTestDeviceIds());
		}
	}
}
