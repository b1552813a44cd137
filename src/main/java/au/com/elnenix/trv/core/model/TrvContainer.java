/*
 * A serializable holder that pairs one Category with a list of TrvItem records. Items start as an
 * empty list and can be appended to or replaced wholesale. Two containers are equal only when they
 * share the very same Category instance and have equal item lists.
 */
package au.com.elnenix.trv.core.model;

import au.com.elnenix.trv.common.model.TrvItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrvContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    private Category category;
    private List<TrvItem> items;

    public TrvContainer(final Category category) {
        super();
        this.category = category;
        this.items = new ArrayList<TrvItem>();
    }

    public void addTrvItems(final List<TrvItem> items) {
        // Appends to the current list. A null argument makes addAll throw NullPointerException,
        // and so would a null list set through setItems.
        this.items.addAll(items);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final TrvContainer that = (TrvContainer) o;

        // Categories are compared by reference, not by equals, so only a shared Category object
        // counts as a match.
        if (category != that.category) {
            return false;
        }

        if (items != null ? !items.equals(that.items) : that.items != null) {
            return false;
        }

        return true;
    }

    public Category getCategory() {
        return category;
    }

    public List<TrvItem> getItems() {
        return items;
    }

    @Override
    public int hashCode() {
        int result = (category != null) ? category.hashCode() : 0;
        result = (31 * result) + ((items != null) ? items.hashCode() : 0);

        return result;
    }

    /**
     * Stores the given list rather than a copy; it may be null, which equals and hashCode both
     * tolerate.
     */
    public void setItems(final List<TrvItem> items) {
        this.items = items;
    }
}
