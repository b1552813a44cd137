/*
 * Declares no members, so it holds no state or behaviour.
 */
package au.com.elnenix.trv.app.service;

public class CountTypeService {
}
