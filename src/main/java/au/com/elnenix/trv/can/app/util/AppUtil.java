package au.com.elnenix.trv.can.app.util;

import android.content.Context;

import au.com.elnenix.trv.app.exception.TrvException;

import java.security.MessageDigest;

/** CAN TRV.
 */
public class AppUtil {

	/**
	 * The 40 hex characters of the SHA-1 of the context's package name; the data keys are cut
	 * from it.
	 */
	public static String getKeySource(Context context) throws TrvException {
		try {
			StringBuilder sb = new StringBuilder();
			// Each byte becomes two lower-case hex digits, zero-padded: 0x0a gives "0a".
			for (byte b : MessageDigest.getInstance("SHA-1").digest(context.getPackageName().getBytes("utf-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception ex) {
			// Any failure, such as a missing algorithm or charset, reaches the caller as
			// TrvException.
			throw new TrvException(ex);
		}
	}
}
