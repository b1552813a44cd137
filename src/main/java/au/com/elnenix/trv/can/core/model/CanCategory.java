/*
 * Question categories, each with a display title and description. Constant names must match the
 * Category.name() values that CanContainerLoadService and CanCategoryService look up with valueOf.
 * IGNORED has no resource and fails to load.
 */
package au.com.elnenix.trv.can.core.model;

import au.com.elnenix.trv.core.model.Category;

public enum CanCategory implements Category {
	
	MIXED("Potpourri", "Mix of several assorted topics"),
	GEO("Geography", "Cities, rivers, capitals etc."),
	ART("Art & Media", "Movies, TV, music, books etc."),
	NATURE("Nature", "Animals, flora & fauna"),
	EVENTS("Sports & Events", "Games, politics, history etc."),
	IGNORED("Ignored", "IGNORED");
	
	private static final long serialVersionUID = 1L;
	private String title;
	private String description;

	CanCategory(String title, String description) {
		this.title = title;
		this.description = description;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
