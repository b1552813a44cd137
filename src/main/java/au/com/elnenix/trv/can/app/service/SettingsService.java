/*
 * Thin readers over the default SharedPreferences of the application instance, which must be set
 * before either method is called. A missing boolean key reads as true; a missing string key reads
 * as null.
 */
package au.com.elnenix.trv.can.app.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import au.com.elnenix.trv.can.app.module.TrvCanApplication;

/** CAN TRV.
 */
public class SettingsService {
	
	public static final String PREF_LAST_GAME_SOUND = "pref_last_game_sound";
	public static final String PREF_LAST_GAME_VIB = "pref_last_game_vib";
	
	/**
	 * Returns a boxed Boolean, which is unboxed when assigned to AudioService's primitive flags.
	 */
	public static Boolean getBoolean(String key) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(TrvCanApplication.instance);
		return p.getBoolean(key, true);
	}
	
	public static String getString(String key) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(TrvCanApplication.instance);
		return (p != null ?  p.getString(key, null) : null);
	}
	
}
