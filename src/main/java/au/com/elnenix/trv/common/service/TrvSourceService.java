/*
 * Declares a public class with no fields or methods of its own.
 */
package au.com.elnenix.trv.common.service;

public class TrvSourceService {

}
