/*
 * Forwards analytics calls from Unity to the Flurry SDK, one wrapper per call, each first logging
 * its name when debugLogEnabled is true. Parameter events arrive as parallel key and value arrays,
 * which makeParamMap turns into the map Flurry takes. startSession copies debugLogEnabled into
 * Flurry's own log settings, so the flag must be set before the session starts, and it calls init
 * before onStartSession on the current Unity activity.
 */
package com.draderel.unityplugin.flurry;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class FlurryBridgeAndroid
{	
	public boolean debugLogEnabled =  false;
	
	private void log(String msg)
	{
		if(debugLogEnabled)
			Log.i("Flurry Android Bridge", "FlurryBridgeAndroid: " + msg);
	}
	
	/**
	 * Pairs keys[i] with values[i], so values needs at least as many entries as keys. A null array
	 * on either side gives an empty map, and a repeated key keeps its last value.
	 */
	private HashMap<String, String> makeParamMap(String[] keys, String[] values)
	{
		HashMap<String, String> pmap = new HashMap<String, String>();
		
		if(keys != null && values != null)
			for(int i = 0; i < keys.length; i++)
				pmap.put(keys[i], values[i]);
		
		return pmap;
	}
	
	public void setAppVersion(String appVersion)
	{
		log("setAppVersion");
		FlurryAgent.setVersionName(appVersion);
	}
	
	public void startSession(String appID, boolean crashReportingEnabled)
	{
		log("startSession");
		FlurryAgent.setCaptureUncaughtExceptions(crashReportingEnabled);
		FlurryAgent.setLogEnabled(debugLogEnabled);
		FlurryAgent.setLogLevel(99);
		FlurryAgent.setLogEvents(debugLogEnabled);
		
		FlurryAgent.init(UnityPlayer.currentActivity, appID);		
		FlurryAgent.onStartSession(UnityPlayer.currentActivity);
	}
	
	public void endSession()
	{
		log("endSession");
		FlurryAgent.onEndSession(UnityPlayer.currentActivity);
	}
	
	public void logEvent(String eventName)
	{
		log("logEvent");
		
		FlurryAgent.logEvent(eventName);
	}
	
	public void logEventTimed(String eventName, boolean timed)
	{
		log("logEventTimed");
		FlurryAgent.logEvent(eventName, timed);
	}
	
	public void logEventWithParameters(String eventName, String[] keys, String[] values)
	{
		log("logEventWithParameters");

		FlurryAgent.logEvent(eventName, makeParamMap(keys, values));
	}

	public void logEventTimedWithParameters(String eventName, String[] keys, String[] values, boolean timed)
	{
		log("logEventTimedWithParameters");
		FlurryAgent.logEvent(eventName, makeParamMap(keys, values), timed);
	}
	
	public void endTimedEventWithParameters(String eventName, String[] keys, String[] values)
	{
		log("endTimedEventWithParameters");
		FlurryAgent.endTimedEvent(eventName, makeParamMap(keys, values));
	}
	
	public void logError(String errorID, String message)
	{
		log("logError");
	    FlurryAgent.onError(errorID, message, "");
	}
	
	public void setUserID(String userID)
	{
		log("setUserID");
		FlurryAgent.setUserId(userID);
	}
	
	public void setAge(int age)
	{
		log("setAge");
		FlurryAgent.setAge(age);
	}
	
	public void setGender(String gender)
	{
		log("setGender");
	    // Only the first byte of gender in the platform's default encoding reaches Flurry, so
	    // gender must be non-empty, e.g. "m" sends the byte for m.
	    FlurryAgent.setGender(gender.getBytes()[0]);
	}
}
