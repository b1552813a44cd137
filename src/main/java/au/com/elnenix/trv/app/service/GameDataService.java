package au.com.elnenix.trv.app.service;

import au.com.elnenix.trv.app.exception.TrvException;
import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.GameData;
import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.common.model.TrvItem;
import au.com.elnenix.trv.core.model.Category;
import au.com.elnenix.trv.core.model.TrvContainer;
import au.com.elnenix.trv.core.util.CoreWrapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Domain level service responsible for {@link GameData} operations.
 *
 */
public class GameDataService {

	/**
	 * Create/Construct {@link GameData} from {@link GameType} and {@link CountType} specified.<br/>
	 * Randomly pick the items from each category according to the count assigned to it.<br/>
	 * If all categories are assigned the same count, each count is reset to 10.
	 * 
	 * @param containerLoadService service of type {@link ContainerLoadService} to load the container.
	 * @return the constructed {@link GameData}
	 * @throws TrvException When any underlying exception occurs in data constructions or any invalid inputs.
	 */
	public static GameData createGameData(CountType countType, GameType gameType, ContainerLoadService containerLoadService) throws TrvException {
		List<TrvItem> trvItemList = new ArrayList<TrvItem>();
		try {
			List items = trvItemList;

			// Check whether every category has the same count.
			boolean isAllGameTypePricesSame = false;
			int firstGameTypePriceValue = Integer.MIN_VALUE;
			// The first category sets the reference count, and with no categories the flag stays
			// false.
			Iterator entry = gameType.categoryCounts.keySet().iterator();
			while(entry.hasNext()) {
				Category category = (Category) entry.next();
				if (firstGameTypePriceValue == Integer.MIN_VALUE) {
					firstGameTypePriceValue = gameType.getCount(category);
					isAllGameTypePricesSame = true;
				}
				isAllGameTypePricesSame &= (firstGameTypePriceValue == gameType.getCount(category));
			}
			// This mutates the caller's GameType in place, so every count becomes 10 and the
			// change stays after the method returns.
			if(isAllGameTypePricesSame) {
				Integer newVal = 10;
				for(Category category : gameType.categoryCounts.keySet()) {
					gameType.categoryCounts.put(category, newVal);
				}
			}

			//Distribute count across categories based on their price.
			HashMap componentCountMap = allocateCounts(countType, gameType);
			// Fill list with randomly selected trv Items.
			for(Category category : (Set<Category>) componentCountMap.keySet()) {
				TrvContainer trvContainer = containerLoadService.loadContainer(category);
				// Throws when a category is allocated more items than its container holds, and
				// that is wrapped in TrvException below.
				List<Integer> indexList = RandomService.pickDistinct((Integer) componentCountMap.get(category), trvContainer.getItems().size());
				for (int indexItr : indexList) {
					trvItemList.add(trvContainer.getItems().get(indexItr));
				}
			}
			int countItr = countType.getCount();
			// Rounding in allocateCounts can allocate more items than the total, so the list is
			// cut to the first countType.getCount() items.
			if (trvItemList.size() > countItr) {
				// subList is a view over trvItemList, so trvItemList must not be changed before
				// decryptItems reads it.
				items = trvItemList.subList(0, countItr);
			}
			trvItemList = CoreWrapUtil.decryptItems(items, containerLoadService.getKey());
		} catch (Exception e) {
			throw new TrvException(e);
		}
		// Shuffling is needed because items are grouped by category until this point.
		Collections.shuffle(trvItemList);
		GameData gameData = new GameData();
		gameData.setCountType(countType);
		gameData.setGameType(gameType);
		gameData.setTrvItemList(trvItemList);
		return gameData;
	}

	/**
	 * Allocate the counts specified in {@link GameType} to all the categories.<br/>
	 * Any remainder left by rounding is added to the category with the highest count.
	 * 
	 * @return map of {@link Category} to their count.
	 */
	public static HashMap allocateCounts(CountType countType,
			GameType gameType) {
		HashMap countMap = new HashMap();
		int sum_componentPriceValue = 0;
		int actual_componentPriceValue = 0;
		for (Category category : gameType.getCategories()) {
			int categoryPriceValue = gameType.getCount(category);
			actual_componentPriceValue += categoryPriceValue;
		}
		Set<Category> categorys = gameType.categoryCounts.keySet();
		for (Category category : categorys) {
			int categoryPriceValue = gameType.getCount(category);
			// The float ratio rounds to the nearest whole count. For example, with weights 1 and 2
			// and a total of 10, 1/3*10 rounds to 3 and 2/3*10 rounds to 7.
			int componentCount = Math.round((float) categoryPriceValue / actual_componentPriceValue
					* countType.getCount());
			// Every category with a positive weight gets at least one item, even if this makes the
			// sum go over the total.
			if (componentCount == 0 && categoryPriceValue > 0) {
				componentCount = 1;
			}
			sum_componentPriceValue += componentCount;
			countMap.put(category, componentCount);
		}
		// If the allocated total falls short, add the rest to the highest category
		if (sum_componentPriceValue < countType.getCount()) {
			Category highestCategory = GameTypeService.findLargestCategory(gameType);
			countMap.put(highestCategory, (countType.getCount() - sum_componentPriceValue) + 
					(Integer) countMap.get(highestCategory));
		}
		return countMap;
	}
	
}
