/*
 * Resolves a category by its exact, case-sensitive constant name; unknown names throw
 * IllegalArgumentException and null throws NullPointerException.
 */
package au.com.elnenix.trv.can.core.service;

import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.core.service.CategoryService;

/** CAN TRV.
 */
public class CanCategoryService implements CategoryService {
	
	@Override
	public final CanCategory findCategory(String name){
		return CanCategory.valueOf(name);
	}

}
