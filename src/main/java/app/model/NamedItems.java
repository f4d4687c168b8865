/*
 * Keeps a name and a list of items, both stored as passed to the constructor, and runs a static
 * block once when the class loads.
 */
package app.model;

import com.google.android.gms.internal.measurement.o1_2;

import java.util.Collections;
import java.util.List;

/**
 * A name together with a list of items.
 */
public final class NamedItems
{
	public final static int defaultValue = 0;

	public final String name;
	public final List items;

	static
	{
		Collections.unmodifiableList((List) new o1_2(14, null).n);
	}

	public NamedItems(String name, List items)
	{
		this.name = name;
		this.items = items;
	}
}
