/*
 * Drives both plug-in bridges from start to finish under Robolectric, as the engine would. It
 * makes a real test activity current, reads every device getter and runs one popup round trip,
 * then takes a Flurry session from start to end. Nothing is asserted: the results go to standard
 * output, along with the log line FlurryAgent or UnityPlayer writes for each call it receives.
 */
package com.draderel.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.draderel.unityplugin.deviceutility.DeviceUtilityBridgeAndroid;
import com.draderel.unityplugin.flurry.FlurryBridgeAndroid;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: creates both plug-ins, calls each of their methods once and prints what
 * comes back. Run it with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run()
	{
		// Sends Log output, including the bridges' debug lines, to standard output so it appears
		// next to the printed results.
		ShadowLog.stream = System.out;
		// The bridges read UnityPlayer.currentActivity when called, so it must be set before the
		// first call.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		
		DeviceUtilityBridgeAndroid device = new DeviceUtilityBridgeAndroid();
		device.setDeviceUtilityDebugEnabled(true);
		System.out.println("getUserDataPath: " + device.getUserDataPath());
		System.out.println("getCachePath: " + device.getCachePath());
		System.out.println("getAndroidExternalSavePath: " + device.getAndroidExternalSavePath());
		System.out.println("getDeviceIdentifier: " + device.getDeviceIdentifier());
		System.out.println("getBundleVersion: " + device.getBundleVersion());
		System.out.println("getAndroidVersionCode: " + device.getAndroidVersionCode());
		System.out.println("getLocale: " + device.getLocale());
		System.out.println("getOSVersion: " + device.getOSVersion());
		System.out.println("getAndroidApiLevel: " + device.getAndroidApiLevel());
		device.showNativePopup(7, "Save game", "Overwrite the saved game?", "Cancel", "Overwrite", "Save as new");
		// Presses Overwrite, the positive button. Once the main looper is idled, the reply
		// carrying cookie 7 and index -1 is logged.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		
		FlurryBridgeAndroid flurry = new FlurryBridgeAndroid();
		// Must be set before startSession, which is when the bridge reads this flag.
		flurry.debugLogEnabled = true;
		flurry.setAppVersion("1.0");
		flurry.startSession("SAMPLE_APP_ID", true);
		flurry.setUserID("player-42");
		flurry.setAge(31);
		flurry.setGender("female");
		flurry.logEvent("level_start");
		flurry.logEventTimed("boss_fight", true);
		flurry.logEventWithParameters("level_end", new String[] { "level", "score" }, new String[] { "3", "200" });
		flurry.logEventTimedWithParameters("cutscene", new String[] { "id" }, new String[] { "intro" }, true);
		flurry.endTimedEventWithParameters("cutscene", new String[] { "skipped" }, new String[] { "no" });
		flurry.logError("save_failed", "disk full");
		flurry.endSession();
	}
}
