/*
 * Exposes device facts and a native alert dialog to a Unity game. Each getter reads from
 * UnityPlayer.currentActivity, the package manager, the default Locale or Build, and returns a
 * plain string or int. The package lookups fall back to null or 0 on failure. showNativePopup
 * posts a NativePopupRunnable to the UI thread, and a button press reports back to Unity by
 * UnitySendMessage to a fixed receiver object and method. Every public call goes through log,
 * which writes only while debugLogEnabled is true.
 */
package com.draderel.unityplugin.deviceutility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Locale;

public class DeviceUtilityBridgeAndroid implements DialogInterface.OnClickListener
{
	
	/**
	 * Name of the Unity GameObject that gets button callbacks, and the scene needs an object with
	 * exactly this name for UnitySendMessage to reach it.
	 */
	private final String CALLBACK_RECEIVER_NAME = "DeviceUtility Receiver";
	private final String CALLBACK_alertViewDidDismissWithButtonIndex = "_callback_alertViewDidDismissWithButtonIndex";
	private final String PARAMETER_SEPARATOR = ";";
	public boolean debugLogEnabled =  false;
	
	private void log(String msg)
	{
		if(debugLogEnabled)
		{
			Log.i("DeviceUtility Android Bridge", msg);
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		log("onClick");
		// Only the button index goes back here, with no cookie, e.g. which = -1 becomes "-1".
		String callback = String.format("%d", which);
		UnityPlayer.UnitySendMessage(CALLBACK_RECEIVER_NAME, CALLBACK_alertViewDidDismissWithButtonIndex, callback);
	}
	
	/**
	 * Carries one popup's settings onto the UI thread and also listens to its buttons, so the
	 * cookie given to showNativePopup is still at hand when the user answers.
	 */
	private class NativePopupRunnable implements Runnable, DialogInterface.OnClickListener
	{

		public NativePopupRunnable(int cookie, String title, String message, String dismissButton, String addButton1, String addButton2)
		{
			_cookie = cookie;
			_title = title;
			_message = message;
			_dismissButton = dismissButton;
			_positiveButton = addButton1;
			_neutralButton = addButton2;
		}
		
		private int _cookie = 0;
		private String _title;
		private String _message;
		private String _dismissButton;
		private String _positiveButton;
		private String _neutralButton;
	
		public void run()
		{
			AlertDialog.Builder dlgb = new AlertDialog.Builder(UnityPlayer.currentActivity);
			dlgb.setTitle(_title);
			dlgb.setMessage(_message);
			dlgb.setNegativeButton(_dismissButton, this);
			
			// Not cancelable, so back or an outside touch can't close it, and it closes through a
			// button press that reports to Unity.
			dlgb.setCancelable(false);
			
			if(_positiveButton != null)
				dlgb.setPositiveButton(_positiveButton, this);

			if(_neutralButton != null)
				dlgb.setNeutralButton(_neutralButton, this);
						
			dlgb.show();
		}

		public void onClick(DialogInterface dialog, int which)
		{
			log("onClick");
			// Sends cookie and button index joined by the separator, e.g. cookie 7 and the
			// negative button (-2) give "7;-2", so Unity can match the answer to its request.
			String callback = String.format("%d%s%d",_cookie, PARAMETER_SEPARATOR, which);
			UnityPlayer.UnitySendMessage(CALLBACK_RECEIVER_NAME, CALLBACK_alertViewDidDismissWithButtonIndex, callback);
		}
	}
	
	public void setDeviceUtilityDebugEnabled(boolean val)
	{
		debugLogEnabled = val;
		log("setDeviceUtilityDebugEnabled");
	}
	
	public String getUserDataPath()
	{
		log("getUserDataPath");
		return UnityPlayer.currentActivity.getFilesDir().getAbsolutePath();
	}
	
	public String getCachePath()
	{
		log("getCachePath");
		return UnityPlayer.currentActivity.getCacheDir().getAbsolutePath();
	}
	
	public String getDeviceIdentifier()
	{
		log("getDeviceIdentifier");
		return Settings.Secure.getString(UnityPlayer.currentActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public String getBundleVersion()
	{
		log("getBundleVersion");
		String version = null;
		
		try
		{
			Context ctx = UnityPlayer.currentActivity.getApplicationContext();
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return version;
	}
	
	public String getLocale()
	{
		log("getLocale");
		Locale l = Locale.getDefault();
		String languageString = l.getLanguage().toLowerCase(Locale.US);
		
		// Gives "en-US" for English in the US, just "en" when the country is empty, and "" when
		// the language code is not two letters.
		if(languageString.length() == 2)
		{
			// Language code is valid!
			String countryCode = l.getCountry().toUpperCase(Locale.US);
			if(countryCode.length() == 2)
			{
				// Country code is valid!
				languageString = languageString + "-" + countryCode;
			}
		}
		else
		{
			// Invalid language code
			languageString = "";
		}
		
		return languageString;
	}
	
	public String getOSVersion()
	{
		log("getOSVersion");
		return Build.VERSION.RELEASE;
	}
	
	public void showNativePopup(int cookie, String title, String message, String dismissButton, String addButton1, String addButton2)
	{
		log("showNativePopup");
		// Dialogs must be built on the UI thread, so this returns at once and the dialog appears
		// later.
		UnityPlayer.currentActivity.runOnUiThread(new NativePopupRunnable(cookie, title, message, dismissButton, addButton1, addButton2));
	}

	public String getAndroidExternalSavePath()
	{
		log("getAndroidExternalSavePath");
		File path = UnityPlayer.currentActivity.getExternalFilesDir(null);
		
		String pathString = null;
		
		// getExternalFilesDir gives null when shared storage is unavailable, and then null goes
		// back to the caller.
		if(path != null)
			pathString = path.getAbsolutePath();
		
		return pathString;
	}
	
	public int getAndroidApiLevel()
	{
		log("getAndroidApiLevel");
		return Build.VERSION.SDK_INT;
	}

	public int getAndroidVersionCode()
	{
		log("getAndroidVersionCode");
		int version = 0;
		
		try
		{
			Context ctx = UnityPlayer.currentActivity.getApplicationContext();
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

	    return version;
	}
}
