/*
 * Parses stored scores. Records are separated by %, and each holds six @-separated fields: points,
 * timestamp, timeTaken, CountType constant name (for example SHORT, not its code), bonus and
 * category name.
 */
package au.com.elnenix.trv.app.service;

import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.Score;
import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.can.core.service.CanCategoryService;

import java.util.ArrayList;

public class ScoreService {

	public static ArrayList parseScores(String scoreStr, CanCategoryService categoryService) {
		ArrayList scoreList = new ArrayList();
		Score score = null;
		// A null or empty string gives an empty list. A record with too few fields or a bad number
		// or name throws an unchecked exception, which is not caught here.
		if (scoreStr != null && scoreStr.length() > 0) {
			String[] tempScoreArray = scoreStr.split("\\%");
			String[] scoreArray = null;
			for (int index = 0; index < tempScoreArray.length; index++) {
				if (tempScoreArray[index] != null) {
					scoreArray = tempScoreArray[index].split("\\@");
					score = new Score();
					score.points = Integer.parseInt(scoreArray[0]);
					score.timestamp =  Long.parseLong(scoreArray[1]);
					score.timeTaken =  Long.parseLong(scoreArray[2]);
					score.countType =  CountType.valueOf(scoreArray[3]);
					score.bonus =  Integer.parseInt(scoreArray[4]);
					score.category = CanCategory.valueOf(scoreArray[5]);
				} else {
					score = null;
				}
				scoreList.add(score);
			}

		}
		return scoreList;
	}
}
