/*
 * Holds sound and vibration flags read from preferences and plays user feedback as a 125 ms
 * vibration and the snd_2 clip. loadSettings must run before playFeedback, because both flags stay
 * false until loaded and AudioUtil.play needs its players preloaded.
 */
package au.com.elnenix.trv.can.app.service;

import android.content.Context;
import android.os.Vibrator;

import au.com.elnenix.trv.can.core.R;
import au.com.elnenix.trv.can.app.module.TrvCanApplication;
import au.com.elnenix.trv.can.app.util.AudioUtil;
import au.com.elnenix.trv.can.app.util.ReportHelper;

/** CAN TRV.
 */
public class AudioService {
	
	public static boolean soundEnabled;
	public static boolean vibrationEnabled;
	
	public static synchronized void loadSettings() {
		try {
			// If preload throws, neither flag is read and both keep their previous values.
			AudioUtil.preload();
			soundEnabled = SettingsService.getBoolean(SettingsService.PREF_LAST_GAME_SOUND);
			vibrationEnabled = SettingsService.getBoolean(SettingsService.PREF_LAST_GAME_VIB);
		} catch (Exception ex) {
    		ReportHelper.report("AS_i", ex);
		}
	}
	
	public static void playFeedback() {
		if (vibrationEnabled) {
    		// Locks the same monitor that AudioUtil.preload and release hold.
    		synchronized (AudioUtil.class) {
    			Vibrator vibrator = (Vibrator) TrvCanApplication.instance.getSystemService(Context.VIBRATOR_SERVICE);
    			vibrator.vibrate(125);
			}
		}
		
		if (soundEnabled) {
			AudioUtil.play(R.raw.snd_2);
		}
	}
}
