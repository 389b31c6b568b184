// Stand-in for the Flurry Analytics SDK, which cannot be had here: each call writes what it received
// as one log line under "FlurryAgent", and nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent
{
	private static void received(String call, Object... args)
	{
		StringBuilder line = new StringBuilder(call).append("(");
		for(int i = 0; i < args.length; i++)
			line.append(i > 0 ? ", " : "").append(args[i]);
		Log.i("FlurryAgent", line.append(")").toString());
	}
	
	public static void setVersionName(String versionName)
	{
		received("setVersionName", versionName);
	}
	
	public static void setCaptureUncaughtExceptions(boolean capture)
	{
		received("setCaptureUncaughtExceptions", capture);
	}
	
	public static void setLogEnabled(boolean enabled)
	{
		// setLogEnabled(false) does not stop the lines this stub writes, whereas in the Flurry SDK
		// it turns off the SDK's own log output.
		received("setLogEnabled", enabled);
	}
	
	public static void setLogLevel(int level)
	{
		received("setLogLevel", level);
	}
	
	public static void setLogEvents(boolean logEvents)
	{
		received("setLogEvents", logEvents);
	}
	
	public static void init(Context context, String apiKey)
	{
		received("init", context, apiKey);
	}
	
	public static void onStartSession(Context context)
	{
		received("onStartSession", context);
	}
	
	public static void onEndSession(Context context)
	{
		received("onEndSession", context);
	}
	
	public static void logEvent(String eventId)
	{
		received("logEvent", eventId);
	}
	
	public static void logEvent(String eventId, boolean timed)
	{
		received("logEvent", eventId, timed);
	}
	
	public static void logEvent(String eventId, Map<String, String> parameters)
	{
		received("logEvent", eventId, parameters);
	}
	
	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed)
	{
		received("logEvent", eventId, parameters, timed);
	}
	
	public static void endTimedEvent(String eventId, Map<String, String> parameters)
	{
		received("endTimedEvent", eventId, parameters);
	}
	
	public static void onError(String errorId, String message, String errorClass)
	{
		received("onError", errorId, message, errorClass);
	}
	
	public static void setUserId(String userId)
	{
		received("setUserId", userId);
	}
	
	public static void setAge(int age)
	{
		received("setAge", age);
	}
	
	public static void setGender(byte gender)
	{
		received("setGender", gender);
	}
}
