/*
 * Converts a GameType to and from a compact text form and finds its category with the largest
 * count. serialize writes each entry as name|count, joined by $ and in the map's iteration order.
 * parse reverses this, resolving each name through the given CategoryService.
 */
package au.com.elnenix.trv.app.service;

import au.com.elnenix.trv.app.exception.TrvException;
import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.core.model.Category;
import au.com.elnenix.trv.core.service.CategoryService;

import java.util.ArrayList;
import java.util.Set;

public class GameTypeService {

	public static String serialize(GameType gameType) throws TrvException {
		try {
			StringBuilder builder = new StringBuilder();
			Set<Category> catSet = gameType.categoryCounts.keySet();
			for (Category catItr : catSet) {
				builder.append(String.format( "%s%s%d", catItr.name(), "|", gameType.getCount(catItr)));
				builder.append( "$");
			}
			// Drops the $ left after the last entry, and an empty map yields an empty string. For
			// example, counts 3 and 5 for categories NAME1 and NAME2 give NAME1|3$NAME2|5.
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			return builder.toString();
		} catch (Exception exp) {
			throw new TrvException("Invalid gameType data: " + gameType, exp);
		}
	}

	public static GameType parse(String gameTypeStr, CategoryService categoryService) throws TrvException {
		GameType gameType = null;
		// Null or empty input is rejected with TrvException. A segment without a | or with a
		// non-numeric count instead throws an unchecked exception from array indexing or parseInt.
		if (gameTypeStr != null && gameTypeStr.length() > 0) {
			gameType = new GameType();
			String[] tempCatArray = gameTypeStr.split("\\$");
			String[] catArray = null;
			for (String tempCat : tempCatArray) {
				catArray = tempCat.split("\\|");
				CanCategory category =  categoryService.findCategory(catArray[0]);
				Integer count = Integer.parseInt(catArray[1]);
				gameType.categoryCounts.put(category, count);
			}
		} else {
			throw new TrvException("Invalid gameType str: " + gameTypeStr);
		}
		return gameType;
	}

	/**
	 * Find the {@link Category} with the highest count in the specified {@link GameType}.
	 * 
	 * @return {@link Category} with the highest count.
	 */
	public static Category findLargestCategory(GameType gameType) {
		Set<Category> categories = gameType.getCategories();
		ArrayList<Category> categoryArray = new ArrayList(categories);
		// Starts from the first category in iteration order, so an empty GameType makes get(0)
		// throw. Only a strictly larger count replaces the current choice, so ties keep the
		// earliest category.
		Category highestCategory = categoryArray.get(0);
		int highestPrice = gameType.getCount(highestCategory);
		for (Category category : categories) {
			int categoryPrice = gameType.getCount(category);
			if (categoryPrice > highestPrice) {
				highestPrice = categoryPrice;
				highestCategory = category;
			}
		}
		return highestCategory;
	}
}
