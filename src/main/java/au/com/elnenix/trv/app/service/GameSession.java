/*
 * Mutable state of one play-through: current item and index, game data, player details, counters
 * and timing. checkFinished reports whether the current index is the last item and records the
 * score's time taken at that point.
 */
package au.com.elnenix.trv.app.service;

import au.com.elnenix.trv.app.model.GameData;
import au.com.elnenix.trv.app.model.Result;
import au.com.elnenix.trv.app.model.Score;
import au.com.elnenix.trv.common.model.TrvItem;

public class GameSession {
	public TrvItem currentItem;
	public int currentIndex;
	public GameData gameData;
	public String playerName;
	public int level;
	public int errors;
	public Result result;
	public int hints;
	public boolean paused;
	public long startTime;
	public long elapsedTime;
	
	public final boolean checkFinished() {
		// Finished means currentIndex is the final position, which is index 9 for 10 items.
		// gameData, result and result.score must be set. timeTaken is written only while it is
		// still 0.
		boolean isFinished = currentIndex + 1 == gameData.getTrvItemList().size();
		if (isFinished) {
			Score score = result.score;
			if (score.timeTaken == 0) {
				score.timeTaken = System.currentTimeMillis() - startTime;
			}
		}
		return isFinished;
	}
}
