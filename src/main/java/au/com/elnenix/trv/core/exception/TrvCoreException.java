/*
 * A checked exception that wraps either an underlying cause or a plain message.
 */
package au.com.elnenix.trv.core.exception;

public class TrvCoreException extends Exception {

    public TrvCoreException(Throwable e) {
        super(e);
    }

    public TrvCoreException( String message ) {
        super(message);
    }

}
