package tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores small values in the app's SharedPreferences.
 */
public class FilesManager {
	/**
	 * @return the value stored under key in the preferences file name, or "" when none was stored
	 */
	public static Object loadShared(Context context, String name, String key) {
		// Declared Object, but this always returns a String.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}
	public static void saveShared(Context context, String name, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes to storage on the calling thread before returning.
		editor.commit();
	}
}
