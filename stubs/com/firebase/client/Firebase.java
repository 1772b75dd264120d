/*
 * Stand-in for com.firebase.client.Firebase (legacy Firebase client), written from the calls in
 * AchievementsActivity. Nothing connects anywhere: values are kept on this machine in one
 * serialized file per url host, "firebase-<host>.ser", in the directory named by the system
 * property "firebase.stub.dir", or else in java.io.tmpdir (the app's cache directory on Android).
 */
package com.firebase.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.HashMap;

public class Firebase {

	public interface CompletionListener {
		void onComplete(FirebaseError error, Firebase ref);
	}

	private static final Object LOCK = new Object();

	final String host;
	final String path;

	public Firebase(String url) {
		URI uri = URI.create(url);
		this.host = uri.getHost();
		String p = uri.getPath() == null ? "" : uri.getPath();
		while (p.startsWith("/")) p = p.substring(1);
		while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
		this.path = p;
	}

	private Firebase(String host, String path) {
		this.host = host;
		this.path = path;
	}

	public Firebase child(String name) {
		return new Firebase(host, path.isEmpty() ? name : path + "/" + name);
	}

	/** Stores the value with its priority under this path, replacing an earlier one. */
	public void setValue(Object value, Object priority, final CompletionListener listener) {
		synchronized (LOCK) {
			HashMap<String, Object[]> store = load(host);
			// The priority must be a Number here, or this cast throws; the real client also
			// accepts string priorities.
			store.put(path, new Object[]{value, ((Number) priority).doubleValue()});
			save(host, store);
		}
		final Firebase ref = this;
		// The listener is called on a new thread and never with an error; on Android the real
		// client reports completion on the main thread once the server answers.
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(null, ref);
			}
		}).start();
	}

	public Query startAt(double start) {
		return new Query(host, path, start, Integer.MAX_VALUE);
	}

	static File file(String host) {
		String dir = System.getProperty("firebase.stub.dir", System.getProperty("java.io.tmpdir"));
		return new File(dir, "firebase-" + host + ".ser");
	}

	@SuppressWarnings("unchecked")
	static HashMap<String, Object[]> load(String host) {
		synchronized (LOCK) {
			File f = file(host);
			if (!f.exists()) return new HashMap<String, Object[]>();
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
				return (HashMap<String, Object[]>) in.readObject();
			} catch (Exception e) {
				return new HashMap<String, Object[]>();
			}
		}
	}

	private static void save(String host, HashMap<String, Object[]> store) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(host)))) {
			out.writeObject(store);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
