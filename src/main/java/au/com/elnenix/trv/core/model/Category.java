/*
 * A serializable contract for a category exposing its name, title and description.
 */
package au.com.elnenix.trv.core.model;

import java.io.Serializable;

public interface Category extends Serializable {
    public String name();
    public String getTitle();
    public String getDescription();
}
