package app.prirorix.com;

import android.widget.ArrayAdapter;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The adapters that registered themselves (PeopleAdapter, AlbumAdapter). Held weakly, so a
 * registered adapter does not keep its activity alive.
 */
final class AdapterRegistry {

	private final Set<ArrayAdapter> adapters = Collections.newSetFromMap(new WeakHashMap<ArrayAdapter, Boolean>());

	void register(ArrayAdapter adapter) {
		adapters.add(adapter);
	}
}
