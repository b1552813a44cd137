package au.com.elnenix.trv.core.service;

import au.com.elnenix.trv.can.core.model.CanCategory;

public interface CategoryService {
	/**
	 * Looks up a CanCategory by its string form.
	 */
	public abstract CanCategory findCategory(String category);
}
