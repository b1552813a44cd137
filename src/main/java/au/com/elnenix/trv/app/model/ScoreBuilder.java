/*
 * Has only a private constructor, so it cannot be created from outside.
 */
package au.com.elnenix.trv.app.model;

public class ScoreBuilder {
	
	private ScoreBuilder() {
		
	}
	
}
