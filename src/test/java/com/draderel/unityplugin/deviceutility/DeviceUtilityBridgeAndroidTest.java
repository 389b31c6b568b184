/*
 * Checks each DeviceUtilityBridgeAndroid method against what Robolectric's platform reports for
 * the activity that setUp makes current. Popup replies are checked by reading the last message
 * UnityPlayer logged. A reply goes to the DeviceUtility Receiver object, and its text is the
 * popup's cookie and the pressed button's constant joined by a semicolon. When onClick is called
 * on the bridge directly, the text is the constant alone.
 */
package com.draderel.unityplugin.deviceutility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilityBridgeAndroidTest
{
	/**
	 * %s is filled with the reply text, for example "7;-2".
	 */
	private static final String REPLY = "DeviceUtility Receiver._callback_alertViewDidDismissWithButtonIndex(%s)";
	private Activity activity;
	private DeviceUtilityBridgeAndroid bridge;
	
	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		bridge = new DeviceUtilityBridgeAndroid();
	}
	
	/**
	 * Throws if no message has been sent yet, since get(-1) is out of range on an empty list.
	 */
	private String lastReply()
	{
		List<ShadowLog.LogItem> replies = ShadowLog.getLogsForTag("UnityPlayer");
		return replies.get(replies.size() - 1).msg;
	}
	
	@Test
	public void debugLoggingFollowsSetting()
	{
		bridge.setDeviceUtilityDebugEnabled(true);
		bridge.getOSVersion();
		bridge.setDeviceUtilityDebugEnabled(false);
		bridge.getOSVersion();
		List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("DeviceUtility Android Bridge");
		assertEquals(2, lines.size());
		// Only two lines appear: the enabling call logs itself, and after disabling, neither that
		// call nor the second getOSVersion is logged.
		assertEquals("setDeviceUtilityDebugEnabled", lines.get(0).msg);
		assertEquals("getOSVersion", lines.get(1).msg);
	}
	
	@Test
	public void userDataAndCachePathsAreTheActivityFolders()
	{
		assertEquals(activity.getFilesDir().getAbsolutePath(), bridge.getUserDataPath());
		assertEquals(activity.getCacheDir().getAbsolutePath(), bridge.getCachePath());
	}
	
	@Test
	public void externalSavePathIsNullWithoutSharedStorage()
	{
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), bridge.getAndroidExternalSavePath());
		// Replacing the activity after the bridge was built still changes the result, which shows
		// the bridge reads currentActivity at each call.
		UnityPlayer.currentActivity = new Activity()
		{
			@Override
			public File getExternalFilesDir(String type)
			{
				return null;
			}
		};
		assertNull(bridge.getAndroidExternalSavePath());
	}
	
	@Test
	public void deviceIdentifierIsTheAndroidId()
	{
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", bridge.getDeviceIdentifier());
	}
	
	@Test
	public void versionsComeFromTheManifest()
	{
		assertEquals("1.0", bridge.getBundleVersion());
		assertEquals(1, bridge.getAndroidVersionCode());
	}
	
	@Test
	public void localeNeedsTwoLetterCodes()
	{
		// Locale lowercases the language and uppercases the country, so DE/at becomes de-AT. The
		// three-digit region 419 is dropped, leaving "es", and the three-letter language haw gives
		// an empty string.
		Locale.setDefault(new Locale("DE", "at"));
		assertEquals("de-AT", bridge.getLocale());
		Locale.setDefault(new Locale("es", "419"));
		assertEquals("es", bridge.getLocale());
		Locale.setDefault(new Locale("haw", "US"));
		assertEquals("", bridge.getLocale());
	}
	
	@Test
	public void osVersionAndApiLevelAreThePlatforms()
	{
		assertEquals(Build.VERSION.RELEASE, bridge.getOSVersion());
		// The 35 is fixed, so this passes only while the tests run against API level 35.
		assertEquals(35, bridge.getAndroidApiLevel());
	}
	
	@Test
	public void popupButtonsReplyWithCookieAndIndex()
	{
		// Each pair is a button and the index expected in the reply, which equals Android's button
		// constant.
		int[][] clicks = { { AlertDialog.BUTTON_NEGATIVE, -2 }, { AlertDialog.BUTTON_POSITIVE, -1 }, { AlertDialog.BUTTON_NEUTRAL, -3 } };
		for(int[] click : clicks)
		{
			bridge.showNativePopup(7, "Title", "Message", "Close", "Yes", "Maybe");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Title", shadowOf(dialog).getTitle().toString());
			assertEquals("Message", shadowOf(dialog).getMessage().toString());
			assertFalse(shadowOf(dialog).isCancelable());
			dialog.getButton(click[0]).performClick();
			// Runs whatever the click posted to the main looper before the reply is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(String.format(REPLY, "7;" + click[1]), lastReply());
		}
		
		bridge.showNativePopup(8, "Title", "Message", "Close", null, "Maybe");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With no positive text, the dialog hides that button, while the neutral one still replies
		// with -3.
		assertEquals(android.view.View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Maybe", neutral.getText().toString());
		neutral.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(String.format(REPLY, "8;-3"), lastReply());
	}
	
	@Test
	public void bridgeClickSendsTheIndexAlone()
	{
		bridge.onClick(null, AlertDialog.BUTTON_POSITIVE);
		assertEquals(String.format(REPLY, "-1"), lastReply());
	}
}
