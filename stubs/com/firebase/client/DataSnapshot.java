/*
 * Stand-in for com.firebase.client.DataSnapshot (legacy Firebase client): one stored value.
 */
package com.firebase.client;

public class DataSnapshot {

	private final Object value;

	DataSnapshot(Object value) {
		this.value = value;
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		// Ignores the type; the real client converts the data to it.
		return (T) value;
	}
}
