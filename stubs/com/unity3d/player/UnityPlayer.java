// Stand-in for the Unity engine's player, which cannot be had here: it holds the current activity
// and writes each message it would deliver to a Unity object as one log line under "UnityPlayer".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	/**
	 * Null until a test sets it; Unity's player sets it itself.
	 */
	public static Activity currentActivity;
	
	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
	}
}
