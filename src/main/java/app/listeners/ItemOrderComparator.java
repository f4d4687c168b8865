package app.listeners;

import app.model2.Category;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;

/**
 * The element type depends on kind: GroupSelection for 0, Category for 1 and 2, otherwise String
 * keys into the Map<String, Calendar> held in data; other types throw ClassCastException.
 */
public final class ItemOrderComparator implements Comparator {

	public final int kind;
	public final Object data;

	public ItemOrderComparator(int kind, Object data){
		this.kind = kind;
    	this.data = data;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		switch (kind) {
			case 0:
				GroupSelection item1 = (GroupSelection) object1;
				GroupSelection item2 = (GroupSelection) object2;
                // Selected entries sort before unselected ones, and ties go by ascending position,
                // with a null item or position treated as 0.
                if (item1.selected != item2.selected)
                	return Boolean.valueOf(item2.selected).compareTo(item1.selected);

				Integer order1 = (item1.item == null || item1.item.position == null) ? 0 : item1.item.position;
				Integer order2 = (item2.item == null || item2.item.position == null) ? 0 : item2.item.position;

				return order1.compareTo(order2);

			case 1:
				return compareByNumber((Category) object1, (Category) object2);
			case 2:
				return compareByNumber((Category) object1, (Category) object2);
			default:
				String key1 = (String) object1;
				String key2 = (String) object2;
				Map<String, Calendar> map = (Map<String, Calendar>) this.data;
				// Later dates sort first and keys with no date sort last. Ties go by key, so only a
				// key compares 0 with itself and the TreeMap that ARecovery_file fills keeps each file.
				Calendar date1 = map.get(key1);
				Calendar date2 = map.get(key2);
				int order = date1 == null || date2 == null
					? (date1 == null ? 1 : 0) - (date2 == null ? 1 : 0)
					: date2.compareTo(date1);

				return order != 0 ? order : key1.compareTo(key2);
		}
	}
                    
    public final int compareByNumber(Category item1, Category item2) {
    	switch (kind) {
		case 1:
			// A null position on either side makes the two compare equal.
			return item1.position != null && item2.position != null ? item1.position.compareTo(item2.position) : 0;
		default:
			return item1.position != null && item2.position != null ? item1.position.compareTo(item2.position) : 0;
		}
    }
}
