/*
 * Stand-in for com.firebase.client.Query (legacy Firebase client): a priority-ordered read of the
 * children of one path from the local store kept by the Firebase stand-in.
 */
package com.firebase.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {

	final String host;
	final String path;
	final double start;
	final int limit;

	Query(String host, String path, double start, int limit) {
		this.host = host;
		this.path = path;
		this.start = start;
		this.limit = limit;
	}

	public Query limit(int limit) {
		return new Query(host, path, start, limit);
	}

	/**
	 * Calls onChildAdded once per stored child of this path whose priority is at least the start
	 * value, by priority ascending (ties by key), at most limit children.
	 */
	public void addChildEventListener(ChildEventListener listener) {
		HashMap<String, Object[]> store = Firebase.load(host);
		String prefix = path.isEmpty() ? "" : path + "/";
		final Map<String, Object[]> children = new HashMap<String, Object[]>();
		for (Map.Entry<String, Object[]> e : store.entrySet()) {
			String key = e.getKey();
			if (key.startsWith(prefix) && key.length() > prefix.length()
					&& key.indexOf('/', prefix.length()) < 0 && (Double) e.getValue()[1] >= start)
				children.put(key.substring(prefix.length()), e.getValue());
		}
		List<String> keys = new ArrayList<String>(children.keySet());
		Collections.sort(keys, new Comparator<String>() {
			@Override
			public int compare(String k1, String k2) {
				int c = Double.compare((Double) children.get(k1)[1], (Double) children.get(k2)[1]);
				return c != 0 ? c : k1.compareTo(k2);
			}
		});
		String previous = null;
		// Children are delivered once, synchronously, from what the file holds now; the real
		// client keeps the listener attached and also reports later changes asynchronously.
		for (int i = 0; i < keys.size() && i < limit; i++) {
			listener.onChildAdded(new DataSnapshot(children.get(keys.get(i))[0]), previous);
			previous = keys.get(i);
		}
	}
}
