package au.com.elnenix.trv.app.service;

import au.com.elnenix.trv.core.exception.TrvCoreException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandomService{

	/**
	 * Created lazily on first use, and it can be set from outside to give repeatable picks.
	 */
	public static Random random;

	/**
	 * Pick specified {@code count} of distinct entities from the {@code totalCount} range.
	 *
	 * @param count Number of entities to pick
	 * @param totalCount Entity count range.
	 * @return List of count specified, random and distinct entities.
	 * @throws TrvCoreException when the count is greater than total count, distinct randomisation impossible.
	 */
	public static ArrayList pickDistinct(int count, int totalCount) throws TrvCoreException {
		// This check stops the loop below from running forever. With totalCount 0, a count above 0
		// throws, and a count of 0 returns an empty list.
		if(count > totalCount){
			throw new TrvCoreException("Invalid Size/Max values");
		}
		Set<Integer> indexSet=new HashSet<Integer>();
		while(indexSet.size() < count){
			if(random==null){
				random=new Random();
			}
			// Duplicates are discarded by the set, so the loop keeps drawing until count distinct
			// values exist.
			indexSet.add(random.nextInt(totalCount));
		}
		// Order follows HashSet iteration, not the order of the draws.
		return new ArrayList(indexSet);
	}
}
