/*
 * Process-wide static holders for the current game data, last result and container loader, shared
 * across the app.
 */
package au.com.elnenix.trv.can.app.service;

import au.com.elnenix.trv.app.model.GameData;
import au.com.elnenix.trv.app.model.Result;

/** CAN TRV.
 */
public class SessionService {
	
	public static GameData gameData;
	public static Result lastResult;
	public static CanContainerLoadService containerLoadService;
	
}
