/*
 * Application subclass that publishes itself through the static instance field, then applies
 * preference defaults, loads audio settings and initialises UI helpers at startup. On termination
 * it frees the preloaded media players. Startup failures are logged rather than rethrown, so the
 * app keeps running with whatever state was set before the failure.
 */
package au.com.elnenix.trv.can.app.module;

import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;

import au.com.elnenix.trv.can.core.R;
import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.util.AudioUtil;
import au.com.elnenix.trv.can.app.util.ReportHelper;
import au.com.elnenix.trv.can.app.util.UiHelper;

/** CAN TRV.
 */
public class TrvCanApplication extends Application {
	
	public static TrvCanApplication instance;
    
	@Override 
	public void onCreate() {
		super.onCreate();
		// Set before the try block because AudioService, SettingsService and AudioUtil all read
		// TrvCanApplication.instance as their context.
		instance = this;
		try {
			// With readAgain true, defaults from preferences.xml are applied to keys that have no
			// value yet; values the user already stored are kept.
			PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
			// touching the tag initialises ReportHelper early
			String tag = ReportHelper.TAG;
			// Runs after the defaults are applied, so the sound and vibration flags read stored
			// values on first launch.
			AudioService.loadSettings();
			UiHelper.init();
		} catch (Exception ex) {
			Log.e(TrvCanApplication.class.getName(), "onCreate", ex);
		}
	}
	
    @Override
    public final void onTerminate() {
    	// Uses the same monitor that the static synchronized AudioService.loadSettings holds, so
    	// releasing the players cannot interleave with a preload started from there.
    	synchronized (AudioService.class) {
    		try {
    			AudioUtil.release();
    		} catch (Exception ex) {
        		ReportHelper.report("AS_d", ex);
    		}
    		
		}
    	super.onTerminate();
    }
}
