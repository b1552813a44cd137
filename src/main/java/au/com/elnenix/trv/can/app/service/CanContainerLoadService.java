/*
 * Loads a question container for a category from a raw resource and caches it by category, so
 * later calls return the same object. The category name is mapped to CanCategory to pick the
 * resource. The key is the first and last 16 characters of the key source, Base64-encoded and
 * passed to IOServiceProxy.readContainer. getKey builds a different key from other slices of the
 * same source.
 */
package au.com.elnenix.trv.can.app.service;

import android.content.res.Resources;
import android.util.Base64;

import au.com.elnenix.trv.app.exception.TrvException;
import au.com.elnenix.trv.app.service.ContainerLoadService;
import au.com.elnenix.trv.can.core.R;
import au.com.elnenix.trv.can.app.module.TrvCanApplication;
import au.com.elnenix.trv.can.app.util.AppUtil;
import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.core.model.Category;
import au.com.elnenix.trv.core.model.TrvContainer;
import au.com.elnenix.trv.core.service.IOServiceProxy;

import java.io.InputStream;
import java.util.HashMap;

/** CAN TRV.
 */
public class CanContainerLoadService implements ContainerLoadService {
	
	/**
	 * Keyed by the Category object; a plain HashMap, so two threads loading the same category at
	 * once can both read the resource.
	 */
	public final static HashMap containerCache = new HashMap();

	@Override
	public final TrvContainer loadContainer(Category category) throws TrvException {
		TrvContainer container = (TrvContainer) containerCache.get(category);
		if (container == null) {
	    	try {
	    		Resources res = TrvCanApplication.instance.getResources();
	    		InputStream is = null;
	    		final int resId;
	    		// valueOf throws IllegalArgumentException for names that are not CanCategory
	    		// constants; the catch below wraps it in a TrvException.
	    		CanCategory canCat = CanCategory.valueOf(category.name());
	    		switch (canCat) {
	    		case ART:
					resId = R.raw.art;
					break;
				case EVENTS:
					resId = R.raw.events;
					break;
				case GEO:
					resId = R.raw.geography;
					break;
				case NATURE:
					resId = R.raw.nature;
					break;
				case MIXED:
					resId = R.raw.misc;
					break;
				// Reached by IGNORED, which therefore fails with a "UC : " TrvException.
				default:
					resId = -1;
					break;
	    		}
	    		if (resId >= 0) {
	    			is = res.openRawResource(resId);
	    			String key = AppUtil.getKeySource(TrvCanApplication.instance);
	    			
	    			// Needs at least 16 characters. For a 40-character source the key is chars
	    			// 0-15 plus chars 24-39, 32 characters in all.
	    			int len = key.length();
	    			StringBuilder sb = new StringBuilder();
	    			sb.append(key.substring(0, 16));
	    			sb.append(key.subSequence(len - 16, len));
	    			container = IOServiceProxy.readContainer(is, Base64.encode(sb.toString().getBytes(), Base64.NO_WRAP));
	    			is.close();
	    		} else {
		    		throw new TrvException("UC : " + category);
	    		}
			} catch (Exception ex) {
				// Also re-wraps the TrvException thrown just above.
				throw new TrvException(ex);
			}
			// If readContainer returned null, null is stored, and the next call reads the resource
			// again.
			containerCache.put(category, container);
		}
		return container;
	}

	@Override
	public byte[] getKey() throws TrvException {
		String key = AppUtil.getKeySource(TrvCanApplication.instance);
		int len = key.length();
		StringBuilder sb = new StringBuilder();
		// Needs at least 32 characters. For length 40 this takes chars 16-31, then 16-23, then
		// 32-39, 32 characters in all.
		sb.append(key.substring(16, 32));
		sb.append(key.subSequence(len - 24, len - 16));
		sb.append(key.subSequence(len - 8, len));
		return Base64.encode(sb.toString().getBytes(), Base64.NO_WRAP);
	}
}
