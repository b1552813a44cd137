/*
 * Logs reported exceptions at error level under the application class name, using a short context
 * string as the message.
 */
package au.com.elnenix.trv.can.app.util;

import android.util.Log;

import au.com.elnenix.trv.can.app.module.TrvCanApplication;

/** CAN TRV.
 */
public class ReportHelper {
    
	public static final String TAG = TrvCanApplication.class.getName();
	
    public static void report(String cont, Exception ex) {
    	Log.e(TAG, cont, ex);
    }

}
