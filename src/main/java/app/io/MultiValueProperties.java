/*
 * Stores a list of strings under one key as numbered entries key.0, key.1 and so on in a
 * Properties table. Reads stop at the first missing index, so every write rewrites the whole list
 * to keep the numbers contiguous.
 */
package app.io;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public final class MultiValueProperties extends Properties {

	public final void putValues(String key, String[] values){
		// Old entries are cleared first, so a shorter array leaves no stale higher indexes behind.
		removeValues(key);
		for (int n = 0; n < values.length; n++)
			put((key + "." + n), values[n]);
	}
	
	public final boolean hasValues(String key){
		Object value = get((key + "." + 0));
		return (value != null) ? true : false;
	}
	
	private List getValueList(String key){
		int n = 0;
		List values  = new ArrayList();
		String value;
		// Collects key.0, key.1 and onward until the first gap; with only key.0 and key.2 present,
		// just key.0 is returned.
		do {
			value = (String) get((key + "." + n));
			if (value != null) {
				values.add(value);
				n++;
			}
		} while (value != null);
		return values;
	}
	
	public final String[] getValues(String key){
		List values = getValueList(key);
		return (String[]) values.toArray(new String[values.size()]);
	}
	
	public final void removeValues(String key){
		int n = 0;
		while (containsKey((key + "." + n))) {
			remove(key + "." + n);
			n++;
		}
	}
	
	public final void addValue(String key, String value){
		// Removing first drops any copies, so the value ends up once, at the end: adding b to [a,
		// b, c] gives [a, c, b].
		removeValue(key, value);
		List values = getValueList(key);
		values.add(value);
		removeValues(key);
		putValues(key, (String[]) values.toArray(new String[values.size()]));
	}
	
	public final void removeValue(String key, String value){
		List items = getValueList(key);
		List filteredItems = new ArrayList();
		// Clears all numbered entries before rewriting the filtered list; every copy equal to the
		// value is dropped.
		removeValues(key);
		for (Iterator it = items.iterator(); it.hasNext();) {
			String item = (String) it.next();
			if (!item.equals(value)) {
				filteredItems.add(item);
			}
		}
		putValues(key, (String[]) filteredItems.toArray(new String[filteredItems.size()]));
	}
}
