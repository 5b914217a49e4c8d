/*
 * Process-wide registry of two keyed callback maps: receivers for menu clicks, and NotifyEvent
 * listeners looked up by event name. Each key holds one callback, so registering a key again
 * replaces the old one. Notifying a key with nothing registered does nothing.
 */
package com.ixvinor.utils;

import java.util.HashMap;

public class NotifyCenter {
	public class NotifyEventCodec {
		public final static String UPDATE = "update";
	}

	private HashMap<String, NotifyReceiver> receivers = new HashMap<String, NotifyReceiver>();
	private HashMap<String, NotifyEvent> events = new HashMap<String, NotifyEvent>();

	private static NotifyCenter instance;

	/**
	 * Synchronized, and it rechecks null, so threads racing past getInstance's unsynchronized
	 * check create only one instance.
	 */
	private synchronized static void createInstance() {
		if (instance == null) {
			instance = new NotifyCenter();
		}
	}

	public static NotifyCenter getInstance() {
		if (instance == null) {
			createInstance();
		}

		return instance;
	}

	public interface NotifyReceiver {
		public void onClickMovieMenu();
	}

	public void addReceiver(String key, NotifyReceiver receiver) {
		receivers.put(key, receiver);
	}

	public void notifyClickMenu(String key) {
		if (receivers.containsKey(key))
			receivers.get(key).onClickMovieMenu();
	}

	public void removeReceiver(String key) {
		if (receivers.containsKey(key))
			receivers.remove(key);
	}

	public interface NotifyEvent {
		public void onNotify(String event, String id);
	}

	public void registerEvent(String key, NotifyEvent event) {
		events.put(key, event);
	}

	public void removeEvent(String key) {
		if (events.containsKey(key))
			events.remove(key);
	}

	public void notifyEvent(String event, String id) {
		if (events.containsKey(event))
			events.get(event).onNotify(event, id);
	}

}
