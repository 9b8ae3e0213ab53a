/*
 * Keeps named attributes in a synchronized HashMap, so each single get, put or remove takes the
 * map's lock.
 */
package velvinor.core.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Context的通用实现，数据保存在Map中
 */
public class CommonContext implements Context {

	private Map<String, Object> attributes = Collections
			.synchronizedMap(new HashMap<String, Object>());

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	public Collection<String> getAttributeNames() {
		// Iterating a synchronized map's key set needs the map's own lock. The copy is a snapshot
		// that later puts and removes do not change.
		synchronized (attributes) {
			return new ArrayList<String>(attributes.keySet());
		}
	}

	public void clear() {
		attributes.clear();
	}
}
