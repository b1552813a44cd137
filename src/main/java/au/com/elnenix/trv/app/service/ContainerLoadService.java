package au.com.elnenix.trv.app.service;

import au.com.elnenix.trv.app.exception.TrvException;
import au.com.elnenix.trv.core.model.Category;
import au.com.elnenix.trv.core.model.TrvContainer;

/**
 * Service definition for loading of containers.
 *
 */
public interface ContainerLoadService{

	/**
	 * Load the {@link TrvContainer} for the {@link Category} specified. 
	 * 
	 * @return {@link TrvContainer}
	 */
	TrvContainer loadContainer(Category category) throws TrvException;

	/**
	 * @return Key used to unwrap the items of a {@link TrvContainer}
	 */
	byte[] getKey() throws TrvException;
	
}
