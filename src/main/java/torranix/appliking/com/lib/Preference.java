/*
 * Static helpers over the app's default SharedPreferences, so every screen reads and writes the
 * same store; missing keys read as "" or 0.
 */
package torranix.appliking.com.lib;

import android.content.Context;
import android.preference.PreferenceManager;

/* SharedPreferences の読み書き */
public class Preference {

	/* 未設定なら "" */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static void setString(Context context, String key, String value) {
		// commit writes synchronously, so a read straight after a set sees the new value; its
		// success result is ignored.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/* 未設定なら 0 */
	public static int getInt(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
	}

	public static void setInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
}
