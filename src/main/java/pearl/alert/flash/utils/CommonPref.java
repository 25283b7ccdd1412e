/*
 * Reads and writes three int settings (theme number, vibrate-mode flag, silent-mode flag) in a
 * private preferences file named after the app's package. Each getter returns 0 when the key was
 * never written, and each setter writes with commit, which saves synchronously before returning.
 */
package pearl.alert.flash.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPref {

	private static String THEMES_PREF = "themes_pref";
	private static String VIBRATE_PREF = "vibratemode_pref";
	private static String SILENT_PREF = "silentmode_pref";
	
	/**
	 * The theme number is read back by CommonUtility.getTypeface to pick a font.
	 */
	public static void setThemesPref(Context context, int no) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		sharedPreferences.edit().putInt(THEMES_PREF, no).commit();
	}
	public static int getThemesPref(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreferences.getInt(THEMES_PREF, 0);
	}
	
	public static void setVibratePref(Context context, int no) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		sharedPreferences.edit().putInt(VIBRATE_PREF, no).commit();
	}
	/**
	 * 0, the default, lets calls and SMS flash in vibrate mode; any other stored value suppresses
	 * it.
	 */
	public static int getVibratePref(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreferences.getInt(VIBRATE_PREF, 0);
	}
	
	public static void setSilentPref(Context context, int no) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		sharedPreferences.edit().putInt(SILENT_PREF, no).commit();
	}
	/**
	 * Same rule as the vibrate value, for silent mode.
	 */
	public static int getSilentPref(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharedPreferences.getInt(SILENT_PREF, 0);
	}
	
}
