/*
 * Holds no members, and its private constructor blocks creating instances.
 */
package au.com.elnenix.trv.common.model;

public class TrvItemBuilder {

    private TrvItemBuilder() {
    }

}
