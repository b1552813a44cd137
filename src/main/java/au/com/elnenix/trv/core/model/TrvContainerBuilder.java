package au.com.elnenix.trv.core.model;

/**
 * The constructor is private and there are no members, so this class cannot be instantiated.
 */
public class TrvContainerBuilder {

    private TrvContainerBuilder() {
    }
}
