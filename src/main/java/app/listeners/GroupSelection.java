/*
 * Immutable pair fixed at construction. toString prints the category's own toString after the id
 * label, not a numeric id.
 */
package app.listeners;

import app.model2.Category;

/**
 * Pairs a Category with its selected state for sorting with ItemOrderComparator kind 0.
 */
public final class GroupSelection {

	public final Category item;
	public final boolean selected;

	public GroupSelection(Category item, boolean selected) {
		this.item = item;
		this.selected = selected;
	}

	@Override
    public final String toString() {
        return "[id:" + item + ", " + selected + "]";
	}
}
