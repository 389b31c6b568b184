/*
 * Checks that FlurryBridgeAndroid turns each engine call into the right FlurryAgent calls, by
 * reading back, in order, the lines FlurryAgent logs under its tag. Each test gets a fresh
 * activity as UnityPlayer.currentActivity. The session lines include that activity's toString
 * because the context is passed on.
 */
package com.draderel.unityplugin.flurry;

import static org.junit.Assert.*;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlurryBridgeAndroidTest
{
	private Activity activity;
	private FlurryBridgeAndroid bridge;
	
	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		bridge = new FlurryBridgeAndroid();
	}
	
	/** What Flurry received, one call a line, in order. */
	private List<String> received()
	{
		List<String> calls = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			calls.add(item.msg);
		return calls;
	}
	
	@Test
	public void sessionTakesDebugLoggingAsItIsAtStart()
	{
		bridge.debugLogEnabled = true;
		bridge.startSession("APPKEY", false);
		// Turning the flag off after start changes nothing until the next startSession, which logs
		// setLogEnabled(false) and setLogEvents(false). The second startSession argument becomes
		// setCaptureUncaughtExceptions.
		bridge.debugLogEnabled = false;
		bridge.endSession();
		bridge.startSession("APPKEY", true);
		String a = activity.toString();
		assertEquals(List.of(
				"setCaptureUncaughtExceptions(false)", "setLogEnabled(true)", "setLogLevel(99)", "setLogEvents(true)",
				"init(" + a + ", APPKEY)", "onStartSession(" + a + ")", "onEndSession(" + a + ")",
				"setCaptureUncaughtExceptions(true)", "setLogEnabled(false)", "setLogLevel(99)", "setLogEvents(false)",
				"init(" + a + ", APPKEY)", "onStartSession(" + a + ")"), received());
	}
	
	@Test
	public void userDataIsHandedOn()
	{
		bridge.setAppVersion("2.1");
		bridge.setUserID("player-42");
		bridge.setAge(31);
		// Only the first character counts, passed as its character code: "f" and "female" both
		// give 102, and "m" gives 109.
		bridge.setGender("f");
		bridge.setGender("female");
		bridge.setGender("m");
		assertEquals(List.of("setVersionName(2.1)", "setUserId(player-42)", "setAge(31)",
				"setGender(102)", "setGender(102)", "setGender(109)"), received());
	}
	
	@Test
	public void eventsCarryNameAndTimedFlag()
	{
		bridge.logEvent("level_start");
		bridge.logEventTimed("boss_fight", true);
		bridge.logEventTimed("menu", false);
		assertEquals(List.of("logEvent(level_start)", "logEvent(boss_fight, true)", "logEvent(menu, false)"), received());
	}
	
	@Test
	public void parametersPairKeysWithValues()
	{
		// The duplicate key keeps its last value, 3, and the extra value "unused" has no key, so
		// it is dropped.
		String[] keys = { "level", "level", "score" };
		String[] values = { "1", "3", "200", "unused" };
		bridge.logEventWithParameters("level_end", keys, values);
		bridge.logEventTimedWithParameters("boss_fight", new String[] { "boss" }, new String[] { "dragon" }, true);
		// A null value array yields an empty map, as a null key array does below.
		bridge.endTimedEventWithParameters("boss_fight", new String[] { "won" }, null);
		bridge.logEventWithParameters("quit", null, values);
		List<String> calls = received();
		// The test does not fix the order of map entries, so either order is accepted.
		assertTrue(calls.get(0), calls.get(0).equals("logEvent(level_end, {level=3, score=200})")
				|| calls.get(0).equals("logEvent(level_end, {score=200, level=3})"));
		assertEquals(List.of("logEvent(boss_fight, {boss=dragon}, true)", "endTimedEvent(boss_fight, {})", "logEvent(quit, {})"),
				calls.subList(1, 4));
	}
	
	@Test
	public void errorCarriesIdAndMessage()
	{
		bridge.logError("save_failed", "disk full");
		// The error class is passed as an empty string, which leaves nothing before the closing
		// parenthesis.
		assertEquals(List.of("onError(save_failed, disk full, )"), received());
	}
}
