/*
 * Checked exception for the app layer, built from a message, a cause, or both.
 */
package au.com.elnenix.trv.app.exception;

public class TrvException extends Exception {
    public TrvException(String str) {
        super(str);
    }

    public TrvException(String str, Throwable th) {
        super(str, th);
    }

    public TrvException(Throwable th) {
        super(th);
    }
}
