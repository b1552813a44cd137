/*
 * Maps each category to an integer count, held in a public, mutable HashMap. Equality and hashing
 * rest solely on that map, so two instances with the same entries are equal.
 */
package au.com.elnenix.trv.app.model;

import au.com.elnenix.trv.core.model.Category;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GameType {

	public final HashMap<Category, Integer> categoryCounts = new HashMap<Category, Integer>();

	public final Set<Category> getCategories() {
		return this.categoryCounts.keySet();
	}

	public final int getCount(Category category) {
		// The category must be a key: for an absent one get returns null, and unboxing that to int
		// throws NullPointerException.
		return this.categoryCounts.get(category);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other == null || this.getClass() != other.getClass()) {
			return false;
		} else {
			GameType gameType = (GameType) other;
			Map counts = this.categoryCounts;
			HashMap otherCounts = gameType.categoryCounts;
			if (counts != null) {
				if (!counts.equals(otherCounts)) {
					return false;
				}
			} else if (otherCounts != null) {
				return false;
			}

			return true;
		}
	}

	@Override
	public final int hashCode() {
		Map m = this.categoryCounts;
		return m != null ? m.hashCode() : 0;
	}
}
