/*
 * Declares a public class named Log with no fields or methods.
 */
package au.com.elnenix.trv.common.util;

public class Log {

}
